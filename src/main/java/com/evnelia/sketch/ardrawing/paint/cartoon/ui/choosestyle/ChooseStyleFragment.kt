/*
 * Shows a screen where the user picks one of two drawing styles, SKETCH or TRACE, saves the choice
 * and can open a guide behind a full-screen ad. setupViews sets up the Lottie guides and the click
 * handlers, and it loads two native ads. updateStyleSelection keeps the styleType field in step
 * with both cards' stroke color, check icon and animation. The save button writes the style's
 * ordinal to shared preferences and sends ApplyStyleClick to an activity-scoped view model. The
 * fragment collects that view model's events, and on SaveStyle it pops the back stack and then
 * runs the full-screen ad callback. inflateBinding builds the binding by hand and throws if any
 * expected view is missing.
 */
package com.evnelia.sketch.ardrawing.paint.cartoon.ui.choosestyle

import support.ViewFinder
import base.BaseFragment
import style.ChooseStyleViewModel
import analytics.Analytics
import app.util2.MultiHelper
import extensions.loadAdWithCallback
import extensions.loadNativeAd
import extensions.navigateTo
import databinding.ChooseStyleBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.airbnb.lottie.LottieAnimationView
import com.veltelix.ads.NativeAdView
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.DrawingStyle
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.StyleType
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView

class ChooseStyleFragment : BaseFragment<ChooseStyleBinding>(){

    /**
     * The view model is scoped to the activity, so its events are shared with other fragments
     * there. It is lazy, so requireActivity runs only on first use, after the fragment is
     * attached.
     */
    private val styleViewModel by lazy { ViewModelProvider(requireActivity())[ChooseStyleViewModel::class.java] }

    /**
     * Holds the current choice: only updateStyleSelection writes it, and the save button reads it.
     */
    private var styleType = StyleType.SKETCH

    override fun setupViews() {
        Analytics.logEvent(context, "choose_style_show")
        if(MultiHelper(22).getBoolean("show_full_screen_app_draw_cartoon")){
            // Toolbar insets are applied only when the app draws full screen.
            setupBackButton(binding!!.toolbar)
        }
        // The two style constants supply the animation resources for the two guide cards.
        val styleAdapter = DrawingStyle.Companion
        val sketchStyle = styleAdapter.SKETCH_STYLE
        val traceStyle = styleAdapter.TRACE_STYLE
        binding!!.apply {
            imageSketchGuide.setAnimation(sketchStyle.animationRes)
            imageTraceGuide.setAnimation(traceStyle.animationRes)
        }

        // Selecting SKETCH before any click sets styleType and the card visuals, so saving works
        // even if the user never taps a card.
        updateStyleSelection(StyleType.SKETCH)
        binding!!.style1.setOnClickListener {
            updateStyleSelection(StyleType.SKETCH)
        }
        binding!!.style2.setOnClickListener {
            updateStyleSelection(StyleType.TRACE)
        }
        binding!!.buttonSave.setOnClickListener{
            // The ordinal is stored, not the name, so reordering the StyleType constants would
            // change what saved values mean.
            prefsHolder.sharedPreferences.value.edit().putInt(KEY_SELECTED_STYLE, styleType.ordinal).apply()
            styleViewModel.sendEvent(ChooseStyleEvent.ApplyStyleClick(styleType.ordinal))
        }

        // Collection runs in the view lifecycle's scope, so it stops when the view is destroyed
        // even though the view model lives on with the activity.
        viewLifecycleOwner.lifecycleScope.launch { styleViewModel.events.collect {
            when(it){
                // SaveStyle is the only event handled here; any other event is ignored.
                SaveStyle -> {
                    // A failed pop is swallowed, and the ad action still runs.
                    runCatching { parentFragmentManager.popBackStack() }
                    loadAdWithCallback("full_draw") {
                        // The reopen-ad counter is reset to 0 only once the ad callback runs.
                        prefsHolder.sharedPreferences.value.edit().putInt(KEY_COUNT_REOPEN_AD_RESUME, 0).apply()
                    }
                }
            }
        } }

        // Tapping the guide text shows a full-screen ad first; navigation to the language screen
        // happens inside its callback.
        binding!!.textSketchGuide.setOnClickListener {
            loadAdWithCallback("full_draw") {
                navigateTo(R.id.action_chooseStyleFragment_to_languageFragment, null)
            }
        }

        // Two separate native ad slots are each loaded with their own placement key.
        loadNativeAd(binding!!.nativeAdView, "native_option")

        loadNativeAd(binding!!.nativeAd, "native_view_select_mode")
    }

    /**
     * Example: with TRACE, selectStyle is false, so style1 turns white, the sketch check is hidden
     * and its animation is stopped and reset; style2 gets the checked color, the trace check shows
     * and its animation plays.
     */
    private fun updateStyleSelection(styleType: StyleType) {
        this.styleType = styleType
        // Only SKETCH selects the first card; any other StyleType, TRACE included, selects the
        // second.
        val selectStyle = styleType == StyleType.SKETCH
        binding!!.apply {
            style1.strokeColor = if (selectStyle) requireContext().getColor(R.color.checked_btn) else requireContext().getColor(
                R.color.white)
            iconCheckSketch.visibility = if (selectStyle) View.VISIBLE else View.GONE
            if (selectStyle) {
                imageSketchGuide.playAnimation()
            } else {
                imageSketchGuide.cancelAnimation()
                // Returning to progress 0 leaves the stopped card on its first frame rather than
                // where the animation was cut off.
                imageSketchGuide.setProgress(0f)
            }

            style2.strokeColor = if (!selectStyle) requireContext().getColor(R.color.checked_btn) else requireContext().getColor(
                R.color.white)
            iconCheckTrace.visibility = if (selectStyle) View.GONE else View.VISIBLE
            if (!selectStyle) {
                imageTraceGuide.playAnimation()
            } else {
                imageTraceGuide.cancelAnimation()
                imageTraceGuide.setProgress(0f)
            }
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ChooseStyleBinding {
        val rootView = inflater.inflate(R.layout.choose_style, container, false)
        // The helper returns Nothing, so it can sit after ?: and every val below is typed
        // non-null; the message names the missing resource.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id)))
        val buttonSave: ImageView = ViewFinder.findChildViewById(R.id.buttonSave, rootView) as ImageView? ?: missingView(R.id.buttonSave)
        val textSketchGuide: TextView = ViewFinder.findChildViewById(R.id.textSketchGuide, rootView) as TextView? ?: missingView(R.id.textSketchGuide)
        val style1: MaterialCardView = ViewFinder.findChildViewById(R.id.style1, rootView) as MaterialCardView? ?: missingView(R.id.style1)
        val style2: MaterialCardView = ViewFinder.findChildViewById(R.id.style2, rootView) as MaterialCardView? ?: missingView(R.id.style2)
        // These views are not passed to the binding, but they are still required: if any is
        // absent, inflation throws.
        ViewFinder.findChildViewById(R.id.textStyle1, rootView) as MaterialTextView? ?: missingView(R.id.textStyle1)
        ViewFinder.findChildViewById(R.id.textStyle2, rootView) as MaterialTextView? ?: missingView(R.id.textStyle2)
        val iconCheckSketch: ImageView = ViewFinder.findChildViewById(R.id.iconCheckSketch, rootView) as ImageView? ?: missingView(R.id.iconCheckSketch)
        val iconCheckTrace: ImageView = ViewFinder.findChildViewById(R.id.iconCheckTrace, rootView) as ImageView? ?: missingView(R.id.iconCheckTrace)
        ViewFinder.findChildViewById(R.id.tvSelect1, rootView) as LinearLayout? ?: missingView(R.id.tvSelect1)
        val imageSketchGuide: LottieAnimationView = ViewFinder.findChildViewById(R.id.imageSketchGuide, rootView) as LottieAnimationView? ?: missingView(R.id.imageSketchGuide)
        val imageTraceGuide: LottieAnimationView = ViewFinder.findChildViewById(R.id.imageTraceGuide, rootView) as LottieAnimationView? ?: missingView(R.id.imageTraceGuide)
        val nativeAd: NativeAdView = ViewFinder.findChildViewById(R.id.nativeAd, rootView) as NativeAdView? ?: missingView(R.id.nativeAd)
        val nativeAdView: NativeAdView = ViewFinder.findChildViewById(R.id.nativeAdView, rootView) as NativeAdView? ?: missingView(R.id.nativeAdView)
        ViewFinder.findChildViewById(R.id.tvNameLanguage, rootView) as MaterialTextView? ?: missingView(R.id.tvNameLanguage)
        ViewFinder.findChildViewById(R.id.codeLanguage, rootView) as MaterialTextView? ?: missingView(R.id.codeLanguage)
        ViewFinder.findChildViewById(R.id.countryCode, rootView) as MaterialTextView? ?: missingView(R.id.countryCode)
        val toolbar: ConstraintLayout = ViewFinder.findChildViewById(R.id.toolbar, rootView) as ConstraintLayout? ?: missingView(R.id.toolbar)

        // Arguments are positional and must follow ChooseStyleBinding's constructor order.
        return ChooseStyleBinding(
            rootView as ConstraintLayout,  // ⚠️ ép lại về ConstraintLayout
            buttonSave,
            textSketchGuide,
            style1,
            style2,
            iconCheckSketch,
            iconCheckTrace,
            imageSketchGuide,
            imageTraceGuide,
            nativeAd,
            nativeAdView,
            toolbar
        )
    }

    companion object {
        /**
         * The keys are public constants, so other code can read the same preferences.
         */
        const val KEY_SELECTED_STYLE = "selected_style"
        const val KEY_COUNT_REOPEN_AD_RESUME = "count_reopen_ad_resume"
    }
}
