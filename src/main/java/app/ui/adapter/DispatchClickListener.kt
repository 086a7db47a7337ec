/*
 * One click listener class serves several kinds of row. kind picks which holder type target is
 * cast to and which of that holder's callbacks receives payload. Kinds 0, 1 and 2 go to the device
 * photo, pack see-more and photo holder callbacks, and any other kind falls through so the click
 * does nothing.
 */
package app.ui.adapter

import android.view.View
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.DevicePhoto
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.PackModel

class DispatchClickListener(
    val kind: Int,
    val target: Any,
    val payload: Any
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (this.kind) {
            0 -> {
                val devicePhotoViewHolder = this.target as DevicePhotoViewHolder
                val devicePhoto = this.payload as DevicePhoto
                devicePhotoViewHolder.onItemPhotoClick.invoke(devicePhoto)
            }
            1 -> {
                val packViewHolder = this.target as PackViewHolder
                val packModel = this.payload as PackModel
                packViewHolder.onCLickSeeMore.invoke(packModel)
            }
            2 -> {
                val photoHolder = this.target as PhotoHolder
                // The photo holder callback takes a String payload, not a model object.
                val text = this.payload as String
                photoHolder.onItemPhotoClick.invoke(text)
            }
            // Kinds 3 and others (ad SDK and dialog-chain pieces) are in
            // DispatchClickListenerMergedRoles.kt while their classes are out of the build.
        }
    }
}
