/*
 * Glide target for the trace picture: a loaded drawable is stored on the fragment and passed to
 * showSketch, while a failure hides the loading spinner and shows an error toast.
 */
package sketch

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.trace.TraceFragment
import extensions.showErrorToast

/** Receives the trace screen's picture (kind 2), kept for the screen and shown on its sticker view. */
class DrawableTarget(private val fragment: TraceFragment, @Suppress("unused") private val kind: Int) :
    CustomTarget<Drawable>() {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        // A result that arrives after the fragment's view is gone is dropped, so no view code
        // runs.
        fragment.view ?: return
        fragment.sketchDrawable = resource
        fragment.showSketch(resource)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        fragment.view ?: return
        fragment.binding.progressLoading.visibility = View.GONE
        fragment.showErrorToast()
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}
