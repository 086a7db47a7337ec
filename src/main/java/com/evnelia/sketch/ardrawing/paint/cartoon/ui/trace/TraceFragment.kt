package com.evnelia.sketch.ardrawing.paint.cartoon.ui.trace

import F.K_2

import ads.AdsManager

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.core.CameraSelector
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.navArgs

import base.BaseFragment

import com.airbnb.lottie.LottieAnimationView
import com.veltelix.ads.NativeAdView
import com.bumptech.glide.Glide
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.SlideDirection
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.SlideType
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.TypePhoto
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.slider.Slider
import com.google.android.material.textview.MaterialTextView
import com.google.common.util.concurrent.ListenableFuture
import com.xiaopo.flying.sticker.DrawableSticker
import com.xiaopo.flying.sticker.StickerView

import common.AnalyticsHelper
import common.LayoutTutorialBinding

import config.RemoteConfigHelper

import databinding.FragmentTraceBinding

import di.ViewModelInitializer

import dialogs.ExitDialog
import dialogs.RateDialog

import extensions.closeScreen
import extensions.handleOnBackPressed
import extensions.hasBackStackEntry
import extensions.loadBanner
import extensions.logEvent
import extensions.navigateUpSafely
import extensions.setSafeClickListener
import extensions.slideView

import formatters.SliderLabelFormatter

import gestures.TouchHandler

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import observers.ObserverAdapter

import owners.FragmentOwnerProducer

import sketch.DrawableTarget
import sketch.SliderChangeListener

import trace.ShowGuideCoroutine
import trace.TraceAction
import trace.TraceBackCallback
import trace.TraceClickListener
import trace.TraceFragmentArgs
import trace.TraceResultCallback
import trace.TraceTask

import utils.AdUtils
import utils.AppPreferences
import utils.DisplayUtils

import viewmodel.TraceViewModel

import views.gone
import views.visible

import widgets.LayoutControlsBinding

import y6.k_2

class TraceFragment : BaseFragment<FragmentTraceBinding>() {

    val viewModelLazy = lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelInitializer(28, this, FragmentOwnerProducer(this, 3))
    )

    val viewModel: TraceViewModel
        get() = viewModelLazy.value as TraceViewModel

    val args: TraceFragmentArgs by navArgs()

    override fun inflateBinding(inflater: LayoutInflater, group: ViewGroup?): FragmentTraceBinding {
        val view = inflater.inflate(2131558658, group, false)
        var missingId = 2131361920
        // The labelled do/while(false) runs once. Any failed lookup breaks out to the single throw
        // below, and only a complete set of views returns a binding.
        findViews@ do {
            val banner = Kf.d_2.n<RelativeLayout>(2131361920, view) ?: break@findViews
            missingId = 2131361925
            Kf.d_2.n<Barrier>(2131361925, view) ?: break@findViews
            missingId = 2131361968
            val buttonBack = Kf.d_2.n<ImageView>(2131361968, view) ?: break@findViews
            missingId = 2131361973
            val buttonCamera = Kf.d_2.n<ImageView>(2131361973, view) ?: break@findViews
            missingId = 2131361977
            val buttonCloseTakePhoto = Kf.d_2.n<ImageView>(2131361977, view) ?: break@findViews
            missingId = 2131361981
            val buttonComplete = Kf.d_2.n<MaterialCardView>(2131361981, view) ?: break@findViews
            missingId = 2131361988
            val buttonExtend = Kf.d_2.n<ImageView>(2131361988, view) ?: break@findViews
            missingId = 2131361992
            val buttonFlash = Kf.d_2.n<ImageView>(2131361992, view) ?: break@findViews
            missingId = 2131361993
            val buttonFlip = Kf.d_2.n<LinearLayout>(2131361993, view) ?: break@findViews
            missingId = 2131361999
            val buttonLock = Kf.d_2.n<ImageView>(2131361999, view) ?: break@findViews
            missingId = 2131362004
            val buttonOpacity = Kf.d_2.n<LinearLayout>(2131362004, view) ?: break@findViews
            missingId = 2131362022
            val buttonTakePhoto = Kf.d_2.n<LinearLayout>(2131362022, view) ?: break@findViews
            missingId = 2131362023
            val buttonZoom = Kf.d_2.n<ImageView>(2131362023, view) ?: break@findViews
            missingId = 2131362044
            val cameraPreview = Kf.d_2.n<PreviewView>(2131362044, view) ?: break@findViews
            missingId = 2131362271
            val lottieHand = Kf.d_2.n<LottieAnimationView>(2131362271, view) ?: break@findViews
            missingId = 2131362361
            // Lookups whose result is discarded still require the view to exist, so a layout
            // without it fails here rather than later.
            Kf.d_2.n<ImageView>(2131362361, view) ?: break@findViews
            missingId = 2131362366
            Kf.d_2.n<ImageView>(2131362366, view) ?: break@findViews
            missingId = 2131362370
            Kf.d_2.n<ImageView>(2131362370, view) ?: break@findViews
            missingId = 2131362372
            Kf.d_2.n<ImageView>(2131362372, view) ?: break@findViews
            missingId = 2131362417
            val ivBg = Kf.d_2.n<AppCompatImageView>(2131362417, view) ?: break@findViews
            missingId = 2131362430
            val layoutAdjustAlpha = Kf.d_2.n<ConstraintLayout>(2131362430, view) ?: break@findViews
            missingId = 2131362435
            val controlsView = Kf.d_2.n<View>(2131362435, view) ?: break@findViews
            val layoutControls = LayoutControlsBinding.bind(controlsView)
            missingId = 2131362436
            val layoutDrawing = Kf.d_2.n<ConstraintLayout>(2131362436, view) ?: break@findViews
            missingId = 2131362438
            val layoutLayerBackground = Kf.d_2.n<LinearLayout>(2131362438, view) ?: break@findViews
            missingId = 2131362441
            val layoutOptions = Kf.d_2.n<LinearLayout>(2131362441, view) ?: break@findViews
            missingId = 2131362446
            val layoutTakePhoto = Kf.d_2.n<ConstraintLayout>(2131362446, view) ?: break@findViews
            missingId = 2131362449
            val tutorialView = Kf.d_2.n<View>(2131362449, view) ?: break@findViews

            // The included tutorial layout reports its own missing views
            val tutorialRoot = tutorialView as ConstraintLayout
            // Views inside the included tutorial layout are looked up in tutorialView and throw at
            // once. missingId still holds the include's own ID here, so these failures cannot go
            // through the shared throw.
            val buttonGotIt = Kf.d_2.n<MaterialButton>(2131361978, tutorialView)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + tutorialView.resources.getResourceName(2131361978)
                )
            val lottieTutorial = Kf.d_2.n<LottieAnimationView>(2131362494, tutorialView)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + tutorialView.resources.getResourceName(2131362494)
                )
            Kf.d_2.n<MaterialTextView>(2131362508, tutorialView)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + tutorialView.resources.getResourceName(2131362508)
                )
            Kf.d_2.n<MaterialTextView>(2131363060, tutorialView)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + tutorialView.resources.getResourceName(2131363060)
                )
            val layoutTutorial = LayoutTutorialBinding(tutorialRoot, tutorialRoot, buttonGotIt, lottieTutorial)

            missingId = 2131362461
            Kf.d_2.n<LinearLayout>(2131362461, view) ?: break@findViews
            missingId = 2131362472
            val linearLayoutTop = Kf.d_2.n<ConstraintLayout>(2131362472, view) ?: break@findViews
            missingId = 2131362773
            val nativeAd = Kf.d_2.n<NativeAdView>(2131362773, view) ?: break@findViews
            missingId = 2131362776
            val nativeAdBottom = Kf.d_2.n<NativeAdView>(2131362776, view) ?: break@findViews
            // This is an unchecked cast. It throws ClassCastException if the layout's root is not
            // a ConstraintLayout.
            val root = view as ConstraintLayout
            missingId = 2131362896
            val progressLoading = Kf.d_2.n<CircularProgressIndicator>(2131362896, view) ?: break@findViews
            missingId = 2131362986
            val slider = Kf.d_2.n<Slider>(2131362986, view) ?: break@findViews
            missingId = 2131363020
            val stickerView = Kf.d_2.n<StickerView>(2131363020, view) ?: break@findViews
            missingId = 2131363059
            Kf.d_2.n<MaterialTextView>(2131363059, view) ?: break@findViews
            missingId = 2131363064
            Kf.d_2.n<MaterialTextView>(2131363064, view) ?: break@findViews
            missingId = 2131363069
            Kf.d_2.n<MaterialTextView>(2131363069, view) ?: break@findViews
            return FragmentTraceBinding(
                root, banner, buttonBack, buttonCamera,
                buttonCloseTakePhoto, buttonComplete, buttonExtend, buttonFlash, buttonFlip,
                buttonLock, buttonOpacity, buttonTakePhoto, buttonZoom, cameraPreview,
                lottieHand, ivBg, layoutAdjustAlpha, layoutControls, layoutDrawing,
                layoutLayerBackground, layoutOptions, layoutTakePhoto, layoutTutorial, linearLayoutTop,
                nativeAd, nativeAdBottom, progressLoading, slider,
                stickerView
            )
        } while (false)
        // This is reached only through a break. missingId always holds the last ID tried, so the
        // message names the view that was not found.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    val imagePath by lazy(TraceAction(this, 0))
    val photoType by lazy(TraceAction(this, 1))
    var drawingSettings: K_2? = null
    var cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
    val cameraProviderFuture by lazy(com.moloco.sdk.xenoss.sdkdevkit.android.core.a_2(4))

    var sketchDrawable: Drawable? = null
    var isInitialized = true
    var isCameraActive = true
    var startTimeMillis: Long = 0L

    override fun initViews() {

        logEvent(this, "trace_show")

        if (DisplayUtils.isEdgeToEdge()) {
            addStatusBarPadding(binding!!.linearLayoutTop)
            addStatusBarPadding(binding!!.buttonCloseTakePhoto)
        } else {
            setStatusBarColor(R.color.primary_background, false)
        }

        // Khởi tạo cơ bản
        binding!!.progressLoading.visibility = View.VISIBLE

        val target = DrawableTarget(this, 2)
        // The branches depend on the declaration order of TypePhoto, so reordering its constants
        // changes which loader runs. Branches 0 and 2 deliver the drawable to the shared target.
        // Branch 1 loads straight into ivBg and reports through its own callback.
        when ((photoType as TypePhoto).ordinal) {
            0 -> {
                Glide.with(this).load(imagePath as String).d(k_2.b)
                    .p()
                    .into(target)
            }

            1 -> {
                com.bumptech.glide.c_2.A(
                    binding!!.ivBg, imagePath as String, TraceResultCallback(
                        this, 1
                    ), 4
                )
            }

            2 -> {
                Glide.with(this).load(imagePath as String)
                    .into(target)
            }

            else -> throw NoWhenBranchMatchedException()
        }

        if (activity != null) {
            // This counts every time the view is created while attached, not completed drawings.
            // Recreating the view counts it again.
            val currentCount = AppPreferences.getPreferences().getInt("TOTAL_DRAWN_LESSON", 0)
            AppPreferences.getPreferences().edit().putInt("TOTAL_DRAWN_LESSON", currentCount + 1).apply()
        }

        binding!!.layoutTutorial.lottieTutorial.e()
        setSafeClickListener(binding!!.layoutTutorial.buttonGotIt, TraceResultCallback(this, 0))
        // The empty listener makes the tutorial content consume taps, so they do not reach the
        // drawing views beneath it.
        binding!!.layoutTutorial.layoutContent.setOnClickListener { }

        // Guide logic
        if (activity != null) {
            // The guide shows only when the stored flag (true by default) and the remote flag are
            // both true.
            val isShow = AppPreferences.getPreferences().getBoolean(
                "KEY_IS_SHOW_GUIDE_TRACE",
                true
            ) && RemoteConfigHelper().getBoolean("is_show_guide_first_time")

            if (isShow) {
                CoroutineScope(Dispatchers.IO).launch(
                    block = ShowGuideCoroutine(this, null) as suspend CoroutineScope.() -> Unit
                )
            } else {
                // This also runs when the stored flag is still true but the remote flag is off.
                // After that the guide stays hidden even if the remote flag later turns on.
                AppPreferences.getPreferences().edit().putBoolean(
                    "KEY_IS_SHOW_GUIDE_TRACE", false
                ).apply()
                binding!!.layoutTutorial.root.visibility = View.GONE
            }
        }

        binding!!.buttonBack.setOnClickListener(TraceClickListener(this, 7))

        activity?.let {
            // The banner loads only when both checks pass. If either returns false the banner
            // container is hidden.
            val isRemoveBanner = AdUtils.isAdAllowed(
                it,
                "banner_draw"
            )
            val isEnableBanner = AdsManager.getInstance(it)
                .isAdEnabled("banner_draw")
            if (isRemoveBanner && isEnableBanner) {
                loadBanner(this, binding!!.banner, "banner_draw")
            } else {
                gone(binding!!.banner)
            }
        }

        handleOnBackPressed(this, TraceBackCallback(this, 0))

        binding!!.buttonLock.setOnClickListener(TraceClickListener(this, 0))
        val seekBarListener = SliderChangeListener(this, 2)
        binding!!.slider.m.add(seekBarListener)
        binding!!.buttonFlip.setOnClickListener(TraceClickListener(this, 1))
        binding!!.buttonOpacity.setOnClickListener(TraceClickListener(this, 2))
        binding!!.buttonTakePhoto.setOnClickListener(TraceClickListener(this, 3))
        binding!!.buttonExtend.setOnClickListener(TraceClickListener(this, 4))

        binding!!.buttonComplete.setOnClickListener(TraceClickListener(this, 5))
        binding!!.buttonCamera.setOnClickListener(TraceClickListener(this, 6))
        binding!!.buttonCloseTakePhoto.setOnClickListener(TraceClickListener(this, 8))

        binding!!.buttonFlash.setOnClickListener(TraceClickListener(this, 9))
        binding!!.buttonZoom.setOnClickListener(TraceClickListener(this, 10))

        viewModel.isLocked.observe(
            viewLifecycleOwner,
            ObserverAdapter(7, TraceResultCallback(this, 2))
        )

        viewModel.opacity.observe(
            viewLifecycleOwner,
            ObserverAdapter(7, TraceResultCallback(this, 3))
        )

        viewModel.isFlipped.observe(
            viewLifecycleOwner,
            ObserverAdapter(7, TraceResultCallback(this, 4))
        )

        binding!!.slider.setLabelFormatter(
            SliderLabelFormatter(21)
        )

        binding!!.layoutDrawing.setOnTouchListener(
            TouchHandler(this, 5)
        )
    }

    /**
     * The rate dialog is offered on back until KEY_HAS_RATE_APP is stored as true; after that the
     * exit dialog is used. If showing either dialog throws, the screen closes directly, so back
     * always leaves the screen in some way.
     */
    fun handleBackClick() {
        try {
            logEvent(this, "trace_click_back")
            if (!AppPreferences.getPreferences()
                    .getBoolean("KEY_HAS_RATE_APP", false)
            ) {
                RateDialog().apply {
                    clickExit = TraceAction(this@TraceFragment, 3)
                    clickCancel = TraceAction(this@TraceFragment, 2)
                    show(this@TraceFragment.childFragmentManager, null)
                }
            } else {
                ExitDialog().apply {
                    clickExit = TraceAction(this@TraceFragment, 4)
                    show(this@TraceFragment.childFragmentManager, null)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            closeScreen(this)
        }
    }

    /**
     * Every slide here uses HIDE whatever isVisible is. The flag is only forwarded to the
     * TraceTask callbacks on the top bar and the options layout.
     */
    fun setControlsVisible(isVisible: Boolean) {
        val slideUp = SlideDirection.UP
        val hide = SlideType.HIDE
        slideView(
            binding!!.linearLayoutTop,
            slideUp,
            hide,
            TraceTask(isVisible, this, 1)
        )

        slideView(
            binding!!.layoutOptions,
            SlideDirection.DOWN,
            hide,
            TraceTask(isVisible, this, 2)
        )

        slideView(binding!!.buttonComplete, slideUp, hide)
        // The alpha panel is moved only when it is currently shown, so a hidden panel is not slid
        // out again.
        if (viewModel.isAdjustAlphaShown.value == true) {
            slideView(
                binding!!.layoutAdjustAlpha,
                SlideDirection.DOWN,
                hide
            )
        }
    }

    /**
     * Every access uses safe calls, so this is a no-op once the binding has been cleared, for
     * example if the image load finishes after the view is gone.
     */
    fun showSketch(drawable: Drawable) {
        binding?.progressLoading?.visibility = View.GONE
        binding?.stickerView?.let { view ->
            val sticker = DrawableSticker(drawable)
            // Before the first layout pass the sticker view has no size. Adding the sticker is
            // then posted to run after layout.
            if (view.isLaidOut) {
                view.b(sticker)
            } else {
                view.post(gb.c_2(view, sticker, false, 3))
            }
        }
        binding?.layoutDrawing?.visibility = View.VISIBLE
        binding?.lottieHand?.visibility = View.VISIBLE
        binding?.lottieHand?.e()
    }

    /**
     * This navigates up only when neither the camera nor the congratulation destination is on the
     * back stack.
     */
    fun requestPermissions() {
        if (!hasBackStackEntry(this, R.id.fragmentCamera) && !hasBackStackEntry(
                this,
                R.id.fragmentCongratulation
            )
        ) {
            navigateUpSafely(this)
        }
    }

    fun setCameraActive(k: Boolean) {
        isCameraActive = k
        bindCamera(k)
        // Because of the guard the current value is true, so the negation turns the flash off
        // whenever the camera is deactivated.
        if (!k && viewModel.isFlashOn.value == true) {
            val e = viewModel.isFlashOn
            e.k(!(e.value as Boolean? ?: false))
        }
    }

    fun showEditControls() {
        binding!!.buttonCloseTakePhoto.visibility = View.GONE
        binding!!.layoutTakePhoto.visibility = View.GONE

        val slideDown = SlideDirection.DOWN
        val show = SlideType.SHOW

        slideView(binding!!.linearLayoutTop, slideDown, show)
        slideView(binding!!.layoutOptions, SlideDirection.UP, show)
        slideView(binding!!.buttonComplete, slideDown, show)

        if (viewModel.isAdjustAlphaShown.value == true) {
            slideView(binding!!.layoutAdjustAlpha, SlideDirection.UP, show)
        }
    }

    /**
     * Capture mode hides the edit controls, the extend button and the sticker view, then binds the
     * camera. Leaving capture mode unbinds the camera first, then restores the controls.
     */
    fun setCaptureMode(isCapture: Boolean) {
        if (isCapture) {
            logEvent(this, "camera_sketch_show")
            setControlsVisible(true)
            bindCamera(true)
        } else {
            unbindCamera()
            showEditControls()

        }

        binding!!.buttonExtend.visibility = if (isCapture) View.GONE else View.VISIBLE
        binding!!.stickerView.visibility = if (isCapture) View.GONE else View.VISIBLE
    }

    /**
     * Binding happens in the listener on the main executor once the provider future completes.
     * Only a failure to register the listener reaches the catch and toast. With no activity it
     * returns without doing anything.
     */
    fun bindCamera(isFront: Boolean) {
        val hostActivity = activity ?: return
        try {
            val cameraProvider = cameraProviderFuture as ListenableFuture<*>
            val listener = TraceTask(this,
                isFront
            )
            cameraProvider.addListener(listener, ContextCompat.getMainExecutor(hostActivity))

        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(hostActivity, getString(R.string.error_camera_binding), Toast.LENGTH_SHORT)
                .show()
        }
    }

    fun unbindCamera() {

        // The background layer is made visible before the activity check, so it shows even when
        // the camera is not released.
        visible(binding!!.layoutLayerBackground)

        val hostActivity = activity ?: return
        try {
            // get() blocks the calling thread until the provider future completes. Any failure is
            // only printed.
            val cameraProvider = (cameraProviderFuture as ListenableFuture<*>).get() as e0.f_2
            cameraProvider.a.f()
            binding!!.cameraPreview.setBackgroundColor(ContextCompat.getColor(hostActivity, R.color.trans_background))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        // unbindCamera dereferences binding outside its try, so it must run while the binding is
        // still set.
        unbindCamera()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // This undoes the full brightness set in onResume, returning control of brightness to the
        // system while the fragment is paused.
        activity?.window?.attributes?.let { layoutParams ->
            layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
            activity?.window?.attributes = layoutParams
        }
    }

    override fun onResume() {
        super.onResume()

        activity?.window?.attributes?.let { lp ->
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
            activity?.window?.attributes = lp
        }
        val screenName = "TraceFragment"
        AnalyticsHelper(requireContext()).getScreenTracker().getLogger().logEvent(
            bundleOf("screen_name" to screenName, "screen_class" to screenName),
            "screen_view"
        )

    }

    override fun onStart() {
        super.onStart()
        // This is paired with onStop: each started-to-stopped period is added to the drawing time
        // exactly once.
        startTimeMillis = System.currentTimeMillis()
        // The screen stays on only between onStart and onStop, where the flag is cleared again.
        activity?.window?.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
    }

    override fun onStop() {
        super.onStop()
        // The elapsed time is measured from the start time set in the latest onStart.
        AppPreferences.addDrawingTime(
            System.currentTimeMillis() - startTimeMillis
        )
        activity?.window?.clearFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
    }
}
