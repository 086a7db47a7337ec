/*
 * Receives a Glide-loaded Drawable for the lesson fragment. It hides the loading indicator, shows
 * the image in the sticker view and keeps it in placeholderDrawable.
 */
package lesson

import android.graphics.drawable.Drawable
import android.view.View
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.lesson.SketchLessonFragment
import com.xiaopo.flying.sticker.DrawableSticker
import com.xiaopo.flying.sticker.Sticker
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class LessonImageTarget(val fragment: SketchLessonFragment) : CustomTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        fragment.apply {
            binding?.progressLoading?.visibility=View.GONE
            // An empty sticker view gets a new centred sticker; otherwise replace is used, so a
            // later load does not add a second sticker.
            if (binding?.stickerView?.stickerCount==0){
                binding?.stickerView?.let {
                    it.addSticker(DrawableSticker(resource),Sticker.Position.CENTER)
                }
            }
            else{
                binding?.stickerView?.let {
                    it.replace(DrawableSticker(resource),true)
                }
            }
            placeholderDrawable=resource
        }
    }

    /**
     * Nothing is released here, so placeholderDrawable keeps the last image.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
