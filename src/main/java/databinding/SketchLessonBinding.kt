/*
 * Inflates fragment_sketch_lesson and collects its camera preview, sticker view, opacity slider,
 * banner, step text, buttons and panels into one object, with the video guide and static guide
 * views grouped in two small nested holders. inflate resolves each id from the inflated root and
 * passes the views to the constructor by position, so a missing id stops inflation with an
 * exception instead of yielding a half-built binding.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.camera.view.PreviewView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.google.android.material.slider.Slider
import com.xiaopo.flying.sticker.StickerView

/** View binding of fragment_sketch_lesson: the camera picture, the step image and the controls. */
class SketchLessonBinding(
    private val rootView: FrameLayout,
    val cameraView: PreviewView,
    val stickerView: StickerView,
    val sliderAlpha: Slider,
    val banner: ViewGroup,
    val textStep: TextView,
    val buttonBack: View,
    val buttonCapture: View,
    val buttonCloseTakePhoto: View,
    val buttonFlash: View,
    val buttonFlash2: View,
    val buttonRevertCamera: View,
    val buttonGuide: View,
    val buttonComplete: View,
    val buttonLock: View,
    val buttonFlip: View,
    val buttonReset: View,
    val buttonExtend: View,
    val buttonNext: View,
    val buttonPrevious: View,
    val backgroundNext: View,
    val backgroundPrevious: View,
    val linearLayoutTop: View,
    val layoutOptions: View,
    val layoutTakePhoto: View,
    val layoutSteps: View,
    val progressLoading: View,
    val layoutVideoGuide: VideoGuide,
    val layoutGuide: Guide
) : ViewBinding {

    /**
     * Returns the FrameLayout root that the lesson screen attaches.
     */
    override fun getRoot(): FrameLayout = rootView

    /** The GIF guide, shown when is_show_video_guide is on. */
    class VideoGuide(val gifGuideSketch: ImageView, val videoGuideButton: View, val videoGuideContainer: View) {
        /**
         * The container view doubles as the holder's root, so callers can show or hide the guide
         * through this one view.
         */
        val root: View get() = videoGuideContainer
    }

    /** The static guide. */
    class Guide(val guideImage: View, val guideContainer: View) {
        val root: View get() = guideContainer
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SketchLessonBinding {
            val v = inflater.inflate(R.layout.fragment_sketch_lesson, parent, attachToParent)
            // Generic, so each call takes the type of its constructor slot; an absent id throws
            // with its resource name.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(v, id)
                ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(id))
            // Arguments are positional, and most slots are plain View, so two swapped find calls
            // still compile but bind the wrong buttons; keep this list in the constructor's order.
            // The nested guide views are looked up from the same root as the rest.
            return SketchLessonBinding(
                v as FrameLayout, find(R.id.cameraView), find(R.id.stickerView), find(R.id.sliderAlpha), find(R.id.banner),
                find(R.id.textStep), find(R.id.buttonBack), find(R.id.buttonCapture), find(R.id.buttonCloseTakePhoto),
                find(R.id.buttonFlash), find(R.id.buttonFlash2), find(R.id.buttonRevertCamera), find(R.id.buttonGuide),
                find(R.id.buttonComplete), find(R.id.buttonLock), find(R.id.buttonFlip), find(R.id.buttonReset),
                find(R.id.buttonExtend), find(R.id.buttonNext), find(R.id.buttonPrevious), find(R.id.backgroundNext),
                find(R.id.backgroundPrevious), find(R.id.linearLayoutTop), find(R.id.layoutOptions), find(R.id.layoutTakePhoto),
                find(R.id.layoutSteps), find(R.id.progressLoading),
                VideoGuide(find(R.id.gifGuideSketch), find(R.id.videoGuideButton), find(R.id.videoGuideContainer)),
                Guide(find(R.id.guideImage), find(R.id.guideContainer))
            )
        }
    }
}
