package app.sketch

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.sketch.SketchFragment
import com.xiaopo.flying.sticker.DrawableSticker
import extensions.showErrorToast

/**
 * Receives the picture to trace: hides the loading spinner, keeps the drawable for Reset and
 * Original, and puts it on the sticker view over the camera picture.
 */
class DrawableLoadTarget(private val fragment: SketchFragment) : CustomTarget<Drawable>() {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        fragment.view ?: return
        fragment.binding.progressLoading.visibility = View.GONE
        fragment.loadedDrawable = resource
        fragment.binding.stickerView.addSticker(DrawableSticker(resource))
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        fragment.view ?: return
        fragment.binding.progressLoading.visibility = View.GONE
        fragment.showErrorToast()
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}
