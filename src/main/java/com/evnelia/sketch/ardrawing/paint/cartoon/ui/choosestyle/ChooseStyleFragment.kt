package com.evnelia.sketch.ardrawing.paint.cartoon.ui.choosestyle

import views.ViewFinder
import base.BaseBindingFragment
import style.ChooseStyleViewModel
import delegate.ViewModelDelegate
import analytics.Analytics
import device.ScreenConfig
import databinding.ChooseStyleBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.commit
import com.airbnb.lottie.LottieAnimationView
import com.veltelix.ads.NativeAdView
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.DrawingStyle
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.StyleType
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView

class ChooseStyleFragment : BaseBindingFragment<ChooseStyleBinding>(){

    private val styleViewModel by ViewModelDelegate(ChooseStyleViewModel::class) { requireActivity() }

    /**
     * This builds only on first access and reads binding!!, so that access must happen while the
     * view exists.
     */
    private val toolbarLazy = lazy {
        Toolbar().apply {
            layoutParams = binding!!.toolbar.layoutParams.apply {
                height = 0
            }
            include(
                IncludeConfig(
                    text = "Choose Style",
                    hideIconSetting = false,
                    navigationIcon = R.drawable.ic_back_light,
                    onClickNavigationIcon = { parentFragmentManager.popBackStack() }
                )
            )
        }
    }

    private val nativeAdLazy = lazy {
        NativeAdLoader.init(
            this,
            false,
            checkLoadAds = { Prefs.showLanguageNative }
        )
    }

    private var styleType = StyleType.SKETCH

    override fun setupViews() {
        Analytics.logEvent(this, "choose_style_show")
        if(ScreenConfig.isEdgeToEdge()){
            // Toolbar insets are applied only when the screen config reports edge-to-edge.
            applyInsets(binding!!.toolbar)
        }
        val styleAdapter = DrawingStyle.Companion
        val sketchStyle = styleAdapter.SKETCH_STYLE
        val traceStyle = styleAdapter.TRACE_STYLE
        binding!!.apply {
            imageSketchGuide.setAnimation(sketchStyle.animationRes)
            imageTraceGuide.setAnimation(traceStyle.animationRes)
        }

        // This matches the styleType default, so strokes and check icons are correct before the
        // first click.
        updateStyleSelection(StyleType.SKETCH)
        binding!!.style1.setOnClickListener {
            updateStyleSelection(StyleType.SKETCH)
        }
        binding!!.style2.setOnClickListener {
            updateStyleSelection(StyleType.TRACE)
        }
        binding!!.buttonSave.setOnClickListener{
            // The enum ordinal is stored and sent, so reordering StyleType entries changes what
            // saved values mean.
            Prefs.addSelectedStyle = styleType.ordinal
            styleViewModel.sendEvent(ChooseStyleEvent.ApplyStyleClick(styleType.ordinal))
        }

        Analytics.collectEvents(this) {
            when(it){
                SaveStyle -> {
                    // A failed pop is swallowed, and the ad action and DrawFragment add still run.
                    tryOrNull { parentFragmentManager.popBackStack() }
                    initInterAdAction {
                        Prefs.countReOpenAdResume = 0
                        parentFragmentManager.commit{
                            DrawFragment.newInstance(
                                cameraFacing = LENS_FACING_BACK,
                            ).let {
                                // The fragment is added into R.id.container, tagged with its class
                                // simple name.
                                add(R.id.container, it, DrawFragment::class.java.simpleName)
                            }
                        }
                    }
                }
            }
        }

        binding!!.textSketchGuide.setOnClickListener {
            initInterAdAction(sdkAdState = SdkAdState.OPEN_LAYOUT) {
                R.id.action_chooseStyleFragment_to_languageFragment
            }
        }

        // The two native ad views load under separate placement keys: "native_option" here and
        // "native_view_select_mode" below.
        Analytics.loadNativeAd(this, binding!!.nativeAdView, null,"native_option")

        Analytics.loadNativeAd(this, binding!!.nativeAd, null,"native_view_select_mode")
    }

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
                imageSketchGuide.e()
            } else {
                imageSketchGuide.c()
                // Progress 0 returns the deselected guide to its first frame.
                imageSketchGuide.setProgress(0f)
            }

            style2.strokeColor = if (!selectStyle) requireContext().getColor(R.color.checked_btn) else requireContext().getColor(
                R.color.white)
            // This is the inverse of iconCheckSketch's rule, so exactly one check icon is visible
            // at a time.
            iconCheckTrace.visibility = if (selectStyle) View.GONE else View.VISIBLE
            if (!selectStyle) {
                imageTraceGuide.e()
            } else {
                imageTraceGuide.c()
                imageTraceGuide.setProgress(0f)
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ChooseStyleBinding {
        val rootView = inflater.inflate(R.layout.choose_style, container, false)
        // Returns Nothing, so each `?:` below keeps a non-null type; the message shows the
        // resource name, not the raw ID.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id)))
        // A plain `as` cast to a nullable type lets null through to missingView, but a view of the
        // wrong class throws ClassCastException instead of the missing-view error.
        val buttonSave: ImageView = ViewFinder.find(R.id.buttonSave, rootView) as ImageView? ?: missingView(R.id.buttonSave)
        val textSketchGuide: TextView = ViewFinder.find(R.id.textSketchGuide, rootView) as TextView? ?: missingView(R.id.textSketchGuide)
        val style1: MaterialCardView = ViewFinder.find(R.id.style1, rootView) as MaterialCardView? ?: missingView(R.id.style1)
        val style2: MaterialCardView = ViewFinder.find(R.id.style2, rootView) as MaterialCardView? ?: missingView(R.id.style2)
        ViewFinder.find(R.id.textStyle1, rootView) as MaterialTextView? ?: missingView(R.id.textStyle1)
        ViewFinder.find(R.id.textStyle2, rootView) as MaterialTextView? ?: missingView(R.id.textStyle2)
        val iconCheckSketch: ImageView = ViewFinder.find(R.id.iconCheckSketch, rootView) as ImageView? ?: missingView(R.id.iconCheckSketch)
        val iconCheckTrace: ImageView = ViewFinder.find(R.id.iconCheckTrace, rootView) as ImageView? ?: missingView(R.id.iconCheckTrace)
        ViewFinder.find(R.id.tvSelect1, rootView) as LinearLayout? ?: missingView(R.id.tvSelect1)
        val imageSketchGuide: LottieAnimationView = ViewFinder.find(R.id.imageSketchGuide, rootView) as LottieAnimationView? ?: missingView(R.id.imageSketchGuide)
        val imageTraceGuide: LottieAnimationView = ViewFinder.find(R.id.imageTraceGuide, rootView) as LottieAnimationView? ?: missingView(R.id.imageTraceGuide)
        val nativeAd: NativeAdView = ViewFinder.find(R.id.nativeAd, rootView) as NativeAdView? ?: missingView(R.id.nativeAd)
        val nativeAdView: NativeAdView = ViewFinder.find(R.id.nativeAdView, rootView) as NativeAdView? ?: missingView(R.id.nativeAdView)
        ViewFinder.find(R.id.tvNameLanguage, rootView) as MaterialTextView? ?: missingView(R.id.tvNameLanguage)
        ViewFinder.find(R.id.codeLanguage, rootView) as MaterialTextView? ?: missingView(R.id.codeLanguage)
        ViewFinder.find(R.id.countryCode, rootView) as MaterialTextView? ?: missingView(R.id.countryCode)
        val toolbar: ConstraintLayout = ViewFinder.find(R.id.toolbar, rootView) as ConstraintLayout? ?: missingView(R.id.toolbar)

        // inflate ran with attachToRoot false, so rootView is the layout's own root; this cast
        // throws unless choose_style.xml has a ConstraintLayout at its root.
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
}
