/*
 * Inflates the sketch screen, a camera preview under a sticker layer with its controls, and binds
 * thirty views plus three included sections. One private lookup extension serves both the screen
 * root and each section, so ids resolve within whichever subtree it is called on. inflate first
 * finds each include's root and hands it to VideoGuide, Guide or TextArt. Their property
 * initializers then run their own lookups during construction, and any missing id aborts the whole
 * inflate.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.google.android.material.slider.Slider
import com.veltelix.ads.NativeAdView
import com.xiaopo.flying.sticker.StickerView

/**
 * Searches only the receiver's descendants, never the receiver itself. A null result becomes
 * NullPointerException naming the id, and a cast at the call site enforces the expected type.
 */
private fun <T : View> View.find(id: Int): T = ViewBindings.findChildViewById(this, id)
    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

/** View binding of fragment_sketch: the camera picture, the sketch over it and the controls. */
class FragmentSketchBinding(
    private val rootView: FrameLayout,
    val previewView: PreviewView,
    val stickerView: StickerView,
    val textStickerContainer: ConstraintLayout,
    val layoutGuideZoom: View,
    val linearLayoutTop: View,
    val buttonBack: View,
    val buttonGuide: View,
    val buttonTextArt: View,
    val buttonFlash: View,
    val buttonRecord: View,
    val buttonStopRecord: TextView,
    val buttonComplete: View,
    val layoutOptions: View,
    val buttonLock: View,
    val buttonFlip: View,
    val buttonReset: View,
    val buttonOriginal: View,
    val buttonExtend: View,
    val layoutAdjustAlpha: View,
    val sliderAlpha: Slider,
    val layoutTakePhoto: View,
    val buttonCapture: View,
    val buttonFlash2: View,
    val buttonRevertCamera: View,
    val buttonCloseTakePhoto: View,
    val progressLoading: View,
    val banner: RelativeLayout,
    val nativeAdView: NativeAdView,
    val nativeAdView2: NativeAdView,
    val nativeAdViewCL: NativeAdView,
    val layoutVideoGuide: VideoGuide,
    val layoutGuide: Guide,
    val layoutTextArt: TextArt
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    /** The included GIF guide. */
    class VideoGuide(val root: View) {
        /**
         * Scoped to the GIF guide's subtree, so this buttonClose is distinct from Guide's even
         * though both use R.id.buttonClose. A screen-wide lookup would return whichever came
         * first.
         */
        val gifGuideSketch: ImageView = root.find(R.id.gifGuideSketch)
        val buttonClose: View = root.find(R.id.buttonClose)
        val layoutContent: View = root.find(R.id.layoutContent)
    }

    /** The included static guide. */
    class Guide(val root: View) {
        /**
         * Uses the same ids as VideoGuide's buttonClose and layoutContent but resolves them inside
         * this include only.
         */
        val buttonClose: View = root.find(R.id.buttonClose)
        val layoutContent: View = root.find(R.id.layoutContent)
    }

    /** The included text-art panel. */
    class TextArt(val root: View) {
        /**
         * Initializers run top to bottom when TextArt is constructed. The first absent id throws,
         * and no TextArt is created.
         */
        val editTextType: EditText = root.find(R.id.editTextType)
        /**
         * Typed TextView while editTextType is EditText, so a view of the wrong class here fails
         * with ClassCastException.
         */
        val edtText: TextView = root.find(R.id.edtText)
        val buttonApply: View = root.find(R.id.buttonApply)
        val buttonDelete: View = root.find(R.id.buttonDelete)
        val buttonCancel: View = root.find(R.id.buttonCancel)
        val buttonFont: View = root.find(R.id.buttonFont)
        val buttonText: View = root.find(R.id.buttonText)
        val buttonSave: View = root.find(R.id.buttonSave)
        val fontTab: View = root.find(R.id.fontTab)
        val textTab: View = root.find(R.id.textTab)
        val textArtContainer: View = root.find(R.id.textArtContainer)
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSketchBinding {
            // With attachToParent true, the inflater returns parent, so the FrameLayout cast and
            // every lookup act on parent.
            val v = inflater.inflate(R.layout.fragment_sketch, parent, attachToParent)
            // Thirty-three positional arguments, most typed View, must follow the constructor
            // order. Swapping two View parameters still compiles but binds the wrong control. The
            // include roots are looked up here and then wrapped.
            return FragmentSketchBinding(
                v as FrameLayout, v.find(R.id.previewView), v.find(R.id.stickerView), v.find(R.id.textStickerContainer),
                v.find(R.id.layoutGuideZoom), v.find(R.id.linearLayoutTop), v.find(R.id.buttonBack), v.find(R.id.buttonGuide),
                v.find(R.id.buttonTextArt), v.find(R.id.buttonFlash), v.find(R.id.buttonRecord), v.find(R.id.buttonStopRecord),
                v.find(R.id.buttonComplete), v.find(R.id.layoutOptions), v.find(R.id.buttonLock), v.find(R.id.buttonFlip),
                v.find(R.id.buttonReset), v.find(R.id.buttonOriginal), v.find(R.id.buttonExtend), v.find(R.id.layoutAdjustAlpha),
                v.find(R.id.sliderAlpha), v.find(R.id.layoutTakePhoto), v.find(R.id.buttonCapture), v.find(R.id.buttonFlash2),
                v.find(R.id.buttonRevertCamera), v.find(R.id.buttonCloseTakePhoto), v.find(R.id.progressLoading),
                v.find(R.id.banner), v.find(R.id.nativeAdView), v.find(R.id.nativeAdView2), v.find(R.id.nativeAdViewCL),
                VideoGuide(v.find(R.id.layoutVideoGuide)), Guide(v.find(R.id.layoutGuide)), TextArt(v.find(R.id.layoutTextArt))
            )
        }
    }
}
