package app.ui.adapter

import android.app.Dialog
import android.view.View
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.DevicePhoto
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.PackModel
import com.inmobi.media.D7
import com.inmobi.media.d8_2

/**
 * One listener class serves several screens. kind decides how target and payload are cast, and a
 * mismatch throws ClassCastException at click time, not at construction.
 */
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
                val text = this.payload as String
                photoHolder.itemClick.invoke(text)
            }
            3 -> {
                d8_2.a(this.target as d8_2, this.payload as D7, view)
            }
            else -> {
                // Every kind other than 0 to 3 lands here.
                val dialog: Dialog = this.target as ei.a_2
                val chainTask = this.payload as fi.a_2
                // The dialog is dismissed before the follow-up action runs.
                dialog.dismiss()
                chainTask.a()
            }
        }
    }
}
