/*
 * Shows a loaded image as a movable sticker over a camera preview or a plain background so the
 * user can trace it, with controls for lock, flip, opacity, camera, flash, zoom and completion.
 * inflateBinding builds the view binding, and setupViews then loads the image with Glide, wires
 * click, touch, slider and back-press handlers, and observes the view model's LiveData.
 * setCaptureMode switches between camera capture, which hides the edit controls and binds the
 * camera, and editing, which unbinds the camera and slides the controls back in. The lifecycle
 * overrides raise screen brightness while resumed, keep the screen on while started, and add the
 * visible time to a stored drawing-time total. Most methods dereference binding with !!, so they
 * must only run while the view exists.
 */
package com.evnelia.sketch.ardrawing.paint.cartoon.ui.trace

import app.ads2.AdManager
import app.util.ViewUtils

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
import androidx.camera.core.ImageCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings

import base.BaseFragment

import com.airbnb.lottie.LottieAnimationView
import com.veltelix.ads.NativeAdView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.evnelia.sketch.ardrawing.paint.cartoon.MainApplication
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.SlideDirection
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.SlideType
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.TypePhoto
import com.facebook.applinks.b_2
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.slider.Slider
import com.google.android.material.textview.MaterialTextView
import com.xiaopo.flying.sticker.DrawableSticker
import com.xiaopo.flying.sticker.StickerView

import analytics.AnalyticsBuilder
import common.LayoutTutorialBinding

import app.util2.MultiHelper as RemoteConfigHelper

import databinding.FragmentTraceBinding

import app.ui.dialogs.ExitSketchDialogFragment as ExitDialog
import dialogs.RateDialog

import extensions.addBackPressedCallback
import extensions.dismissSafely
import extensions.hasBackStackEntry
import extensions.loadBannerAd
import extensions.setOnDebouncedClickListener
import extensions.logEvent
import extensions.slideView

import formatters.SliderLabelFormatter

import gestures.TouchHandler

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import observers.ObserverAdapter

import sketch.DrawableTarget
import sketch.SliderChangeListener

import trace.ShowGuideCoroutine
import trace.TraceAction
import trace.TraceBackCallback
import trace.TraceClickListener
import trace.TraceFragmentArgs
import trace.TraceResultCallback
import trace.TraceTask

import utils.AppPreferences

import viewmodel.TraceViewModel

import widgets.LayoutControlsBinding

class TraceFragment : BaseFragment<FragmentTraceBinding>() {

    /**
     * The viewModels() delegate scopes the view model to this fragment and creates it only when
     * viewModel is first read.
     */
    val viewModelLazy: Lazy<TraceViewModel> = viewModels()

    /**
     * Reading this before the fragment is attached throws IllegalStateException, because
     * viewModels() needs the fragment's owner to build the model.
     */
    val viewModel: TraceViewModel
        get() = viewModelLazy.value as TraceViewModel

    /**
     * navArgs reads the fragment's arguments Bundle on first access and throws if no arguments
     * were set.
     */
    val args: TraceFragmentArgs by navArgs()

    /**
     * Inflates the layout without attaching it, then looks up each required child by id in a fixed
     * order. The do-while(false) is a block that a labeled break can leave early: a full pass
     * returns the binding from inside, and any failed lookup breaks out to the single throw at the
     * end.
     */
    override fun inflateBinding(inflater: LayoutInflater, group: ViewGroup?): FragmentTraceBinding {
        val view = inflater.inflate(2131558658, group, false)
        // Always holds the id being looked up next, so after a break it names the view that was
        // not found, e.g. a break at the Barrier lookup leaves 2131361925 here.
        var missingId = 2131361920
        findViews@ do {
            val banner = ViewBindings.findChildViewById<RelativeLayout>(view, 2131361920) ?: break@findViews
            missingId = 2131361925
            // Only checked for presence; the result is not kept or passed to the binding. The same
            // holds for every lookup whose result is not assigned.
            ViewBindings.findChildViewById<Barrier>(view, 2131361925) ?: break@findViews
            missingId = 2131361968
            val buttonBack = ViewBindings.findChildViewById<ImageView>(view, 2131361968) ?: break@findViews
            missingId = 2131361973
            val buttonCamera = ViewBindings.findChildViewById<ImageView>(view, 2131361973) ?: break@findViews
            missingId = 2131361977
            val buttonCloseTakePhoto = ViewBindings.findChildViewById<ImageView>(view, 2131361977) ?: break@findViews
            missingId = 2131361981
            val buttonComplete = ViewBindings.findChildViewById<MaterialCardView>(view, 2131361981) ?: break@findViews
            missingId = 2131361988
            val buttonExtend = ViewBindings.findChildViewById<ImageView>(view, 2131361988) ?: break@findViews
            missingId = 2131361992
            val buttonFlash = ViewBindings.findChildViewById<ImageView>(view, 2131361992) ?: break@findViews
            missingId = 2131361993
            val buttonFlip = ViewBindings.findChildViewById<LinearLayout>(view, 2131361993) ?: break@findViews
            missingId = 2131361999
            val buttonLock = ViewBindings.findChildViewById<ImageView>(view, 2131361999) ?: break@findViews
            missingId = 2131362004
            val buttonOpacity = ViewBindings.findChildViewById<LinearLayout>(view, 2131362004) ?: break@findViews
            missingId = 2131362022
            val buttonTakePhoto = ViewBindings.findChildViewById<LinearLayout>(view, 2131362022) ?: break@findViews
            missingId = 2131362023
            val buttonZoom = ViewBindings.findChildViewById<ImageView>(view, 2131362023) ?: break@findViews
            missingId = 2131362044
            val cameraPreview = ViewBindings.findChildViewById<PreviewView>(view, 2131362044) ?: break@findViews
            missingId = 2131362271
            val lottieHand = ViewBindings.findChildViewById<LottieAnimationView>(view, 2131362271) ?: break@findViews
            missingId = 2131362361
            ViewBindings.findChildViewById<ImageView>(view, 2131362361) ?: break@findViews
            missingId = 2131362366
            ViewBindings.findChildViewById<ImageView>(view, 2131362366) ?: break@findViews
            missingId = 2131362370
            ViewBindings.findChildViewById<ImageView>(view, 2131362370) ?: break@findViews
            missingId = 2131362372
            ViewBindings.findChildViewById<ImageView>(view, 2131362372) ?: break@findViews
            missingId = 2131362417
            val ivBg = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362417) ?: break@findViews
            missingId = 2131362430
            val layoutAdjustAlpha = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362430) ?: break@findViews
            missingId = 2131362435
            val controlsView = ViewBindings.findChildViewById<View>(view, 2131362435) ?: break@findViews
            // The included controls view is wrapped by its own binding class rather than passed as
            // a raw View.
            val layoutControls = LayoutControlsBinding.bind(controlsView)
            missingId = 2131362436
            val layoutDrawing = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362436) ?: break@findViews
            missingId = 2131362438
            val layoutLayerBackground = ViewBindings.findChildViewById<LinearLayout>(view, 2131362438) ?: break@findViews
            missingId = 2131362441
            val layoutOptions = ViewBindings.findChildViewById<LinearLayout>(view, 2131362441) ?: break@findViews
            missingId = 2131362446
            val layoutTakePhoto = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362446) ?: break@findViews
            missingId = 2131362449
            val tutorialView = ViewBindings.findChildViewById<View>(view, 2131362449) ?: break@findViews

            // The included tutorial layout reports its own missing views
            val tutorialRoot = tutorialView as ConstraintLayout
            // Lookups inside the included tutorial layout throw immediately with the resource name
            // of their own id, so missingId is never updated for them and the final throw never
            // reports these views.
            val buttonGotIt = ViewBindings.findChildViewById<MaterialButton>(tutorialView, 2131361978)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + tutorialView.resources.getResourceName(2131361978)
                )
            val lottieTutorial = ViewBindings.findChildViewById<LottieAnimationView>(tutorialView, 2131362494)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + tutorialView.resources.getResourceName(2131362494)
                )
            ViewBindings.findChildViewById<MaterialTextView>(tutorialView, 2131362508)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + tutorialView.resources.getResourceName(2131362508)
                )
            ViewBindings.findChildViewById<MaterialTextView>(tutorialView, 2131363060)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + tutorialView.resources.getResourceName(2131363060)
                )
            // The same ConstraintLayout is passed for both of the first two parameters, so
            // layoutTutorial.root and layoutTutorial.layoutContent refer to one view.
            val layoutTutorial = LayoutTutorialBinding(tutorialRoot, tutorialRoot, buttonGotIt, lottieTutorial)

            missingId = 2131362461
            ViewBindings.findChildViewById<LinearLayout>(view, 2131362461) ?: break@findViews
            missingId = 2131362472
            val linearLayoutTop = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362472) ?: break@findViews
            missingId = 2131362773
            val nativeAd = ViewBindings.findChildViewById<NativeAdView>(view, 2131362773) ?: break@findViews
            missingId = 2131362776
            val nativeAdBottom = ViewBindings.findChildViewById<NativeAdView>(view, 2131362776) ?: break@findViews
            // A root that is not a ConstraintLayout fails here with ClassCastException, not
            // through the missing-id path.
            val root = view as ConstraintLayout
            missingId = 2131362896
            val progressLoading = ViewBindings.findChildViewById<CircularProgressIndicator>(view, 2131362896) ?: break@findViews
            missingId = 2131362986
            val slider = ViewBindings.findChildViewById<Slider>(view, 2131362986) ?: break@findViews
            missingId = 2131363020
            val stickerView = ViewBindings.findChildViewById<StickerView>(view, 2131363020) ?: break@findViews
            missingId = 2131363059
            ViewBindings.findChildViewById<MaterialTextView>(view, 2131363059) ?: break@findViews
            missingId = 2131363064
            ViewBindings.findChildViewById<MaterialTextView>(view, 2131363064) ?: break@findViews
            missingId = 2131363069
            ViewBindings.findChildViewById<MaterialTextView>(view, 2131363069) ?: break@findViews
            // Arguments are positional, so their order must match the FragmentTraceBinding
            // constructor exactly; swapping two views of the same type would compile but bind the
            // wrong widgets.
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
        // Reached only through a break. getResourceName throws Resources.NotFoundException if the
        // id is unknown to the resources.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    /**
     * Both values are computed on first read in setupViews and then cast there, so this
     * initializer must yield a String and the next one a TypePhoto, or the casts throw
     * ClassCastException.
     */
    val imagePath by lazy(TraceAction(this, 0))
    val photoType by lazy(TraceAction(this, 1))
    var imageCapture: ImageCapture? = null
    /**
     * The back camera is the default selector until something replaces it.
     */
    var cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
    /**
     * Created on first use by bindCamera or unbindCamera; the future is built from the application
     * instance rather than the fragment's context.
     */
    val cameraProviderFuture by lazy { ProcessCameraProvider.getInstance(MainApplication.instance) }

    var sketchDrawable: Drawable? = null
    var isInitialized = true
    /**
     * The JvmName keeps the property's generated setter from clashing on the JVM with the method
     * setCameraActive(Boolean), which would otherwise share the signature
     * setCameraActive(boolean).
     */
    @set:JvmName("putCameraActive") var isCameraActive = true
    /**
     * Set in onStart and subtracted in onStop; e.g. a start at 1000 and a stop at 61000 add 60000
     * ms of drawing time.
     */
    var startTimeMillis: Long = 0L

    /**
     * Requires a non-null binding, since every view access here uses !!.
     */
    override fun setupViews() {

        logEvent("trace_show", null)

        // With the flag on, setupBackButton is applied to the top bar and the close button; with
        // it off, only the status bar color is changed.
        if (RemoteConfigHelper(22).getBoolean("show_full_screen_app_draw_cartoon")) {
            setupBackButton(binding!!.linearLayoutTop)
            setupBackButton(binding!!.buttonCloseTakePhoto)
        } else {
            activity?.window?.statusBarColor = ContextCompat.getColor(requireContext(), R.color.primary_background)
        }

        // Khởi tạo cơ bản
        binding!!.progressLoading.visibility = View.VISIBLE

        val target = DrawableTarget(this, 2)
        // The branches depend on the declaration order of TypePhoto, so reordering its constants
        // changes which loader runs. Every branch delivers the drawable to the shared target; a
        // local file is read again each time instead of from the caches.
        when ((photoType as TypePhoto).ordinal) {
            // Ordinal 0 bypasses both Glide's disk cache and its memory cache; the other two
            // ordinals use Glide's default caching.
            0 -> {
                Glide.with(this).load(imagePath as String).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(target)
            }

            1 -> {
                Glide.with(this).load(imagePath as String)
                    .into(target)
            }

            2 -> {
                Glide.with(this).load(imagePath as String)
                    .into(target)
            }

            else -> throw NoWhenBranchMatchedException()
        }

        if (activity != null) {
            // A missing counter reads as 0, so the first visit stores 1. apply() writes to disk
            // asynchronously, while later reads of the preferences object still see the new value.
            val currentCount = AppPreferences.getPreferences().getInt("TOTAL_DRAWN_LESSON", 0)
            AppPreferences.getPreferences().edit().putInt("TOTAL_DRAWN_LESSON", currentCount + 1).apply()
        }

        binding!!.layoutTutorial.lottieTutorial.playAnimation()
        binding!!.layoutTutorial.buttonGotIt.setOnDebouncedClickListener(onClick = TraceResultCallback(this, 0))
        // The empty listener makes the tutorial content clickable, so taps on it are consumed and
        // do not reach the views underneath the overlay.
        binding!!.layoutTutorial.layoutContent.setOnClickListener { }

        // Guide logic
        if (activity != null) {
            // The guide runs only when the stored preference, which defaults to true, and the
            // remote flag are both true.
            val isShow = AppPreferences.getPreferences().getBoolean(
                "KEY_IS_SHOW_GUIDE_TRACE",
                true
            ) && RemoteConfigHelper(22).getBoolean("is_show_guide_first_time")

            if (isShow) {
                // The coroutine runs on the IO dispatcher in a new scope that is not tied to this
                // fragment's lifecycle.
                CoroutineScope(Dispatchers.IO).launch(
                    block = ShowGuideCoroutine(this, null) as suspend CoroutineScope.() -> Unit
                )
            } else {
                // Writing false here means one visit with the remote flag off suppresses the guide
                // on later visits too, even if the flag is turned on again.
                AppPreferences.getPreferences().edit().putBoolean(
                    "KEY_IS_SHOW_GUIDE_TRACE", false
                ).apply()
                binding!!.layoutTutorial.root.visibility = View.GONE
            }
        }

        // The click listeners on this and the following buttons differ only in the index passed
        // with the fragment, so each button's behavior is chosen by that index.
        binding!!.buttonBack.setOnClickListener(TraceClickListener(this, 7))

        activity?.let {
            val isRemoveBanner = b_2.h(
                it,
                "banner_draw"
            )
            val isEnableBanner = AdManager
                .isAdEnabled(it, "banner_draw")
            // The banner loads only when both checks pass; in every other case the container is
            // hidden so it takes no space.
            if (isRemoveBanner && isEnableBanner) {
                loadBannerAd(binding!!.banner, "banner_draw")
            } else {
                ViewUtils.hide(binding!!.banner)
            }
        }

        addBackPressedCallback(TraceBackCallback(this, 0))

        binding!!.buttonLock.setOnClickListener(TraceClickListener(this, 0))
        val seekBarListener = SliderChangeListener(this, 2)
        binding!!.slider.addOnChangeListener(seekBarListener)
        binding!!.buttonFlip.setOnClickListener(TraceClickListener(this, 1))
        binding!!.buttonOpacity.setOnClickListener(TraceClickListener(this, 2))
        binding!!.buttonTakePhoto.setOnClickListener(TraceClickListener(this, 3))
        binding!!.buttonExtend.setOnClickListener(TraceClickListener(this, 4))

        binding!!.buttonComplete.setOnClickListener(TraceClickListener(this, 5))
        binding!!.buttonCamera.setOnClickListener(TraceClickListener(this, 6))
        binding!!.buttonCloseTakePhoto.setOnClickListener(TraceClickListener(this, 8))

        binding!!.buttonFlash.setOnClickListener(TraceClickListener(this, 9))
        binding!!.buttonZoom.setOnClickListener(TraceClickListener(this, 10))

        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // a callback never runs against a destroyed view.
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

        // Touches on the drawing area go to TouchHandler, which receives this fragment and an
        // index like the click listeners.
        binding!!.layoutDrawing.setOnTouchListener(
            TouchHandler(this, 5)
        )
    }

    /**
     * Shows the rating dialog if the rate flag has not been stored, otherwise the exit
     * confirmation; both dialogs are shown on childFragmentManager. Any exception, such as show()
     * failing with IllegalStateException after the state is saved, is printed and the screen is
     * dismissed instead.
     */
    fun handleBackClick() {
        try {
            logEvent("trace_click_back", null)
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
                    onConfirm = TraceAction(this@TraceFragment, 4)
                    show(this@TraceFragment.childFragmentManager, null)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            dismissSafely()
        }
    }

    /**
     * Both panels always slide out with HIDE whatever isVisible is; isVisible only reaches the
     * end-of-animation callbacks.
     */
    fun setControlsVisible(isVisible: Boolean) {
        val slideUp = SlideDirection.UP
        val hide = SlideType.HIDE
        binding!!.linearLayoutTop.slideView(
            slideUp,
            hide,
            onAnimationEnd = TraceTask(isVisible, this, 1)
        )

        binding!!.layoutOptions.slideView(
            SlideDirection.DOWN,
            hide,
            onAnimationEnd = TraceTask(isVisible, this, 2)
        )

        // The complete button hides with no end callback, and the alpha panel slides out only
        // while the view model reports it as shown.
        binding!!.buttonComplete.slideView(slideUp, hide)
        if (viewModel.isAdjustAlphaShown.value == true) {
            binding!!.layoutAdjustAlpha.slideView(
                SlideDirection.DOWN,
                hide
            )
        }
    }

    /**
     * Every binding access is null-safe, so a drawable delivered after the view is destroyed does
     * nothing.
     */
    fun showSketch(drawable: Drawable) {
        binding?.progressLoading?.visibility = View.GONE
        binding?.stickerView?.let { view ->
            val sticker = DrawableSticker(drawable)
            // Before the first layout the view has no size, so adding the sticker is posted to run
            // in a later main-thread message.
            if (view.isLaidOut) {
                view.b(sticker)
            } else {
                view.post { view.addSticker(sticker) }
            }
        }
        binding?.layoutDrawing?.visibility = View.VISIBLE
        binding?.lottieHand?.visibility = View.VISIBLE
        binding?.lottieHand?.playAnimation()
    }

    /**
     * Dismisses only when neither the camera nor the congratulation destination is on the back
     * stack; otherwise it does nothing.
     */
    fun leaveScreen() {
        if (!hasBackStackEntry(this, R.id.fragmentCamera) && !hasBackStackEntry(
                this,
                R.id.fragmentCongratulation
            )
        ) {
            dismissSafely()
        }
    }

    /**
     * The flag is also passed to bindCamera as its back argument.
     */
    fun setCameraActive(k: Boolean) {
        isCameraActive = k
        bindCamera(k)
        // When the camera is turned off with the flash on, the flash value is negated: true
        // becomes !true, which is false.
        if (!k && viewModel.isFlashOn.value == true) {
            val isFlashOn = viewModel.isFlashOn
            isFlashOn.value = !(isFlashOn.value ?: false)
        }
    }

    /**
     * Mirrors setControlsVisible with opposite directions and SHOW: the top bar and complete
     * button slide down into view, and the options slide up.
     */
    fun showEditControls() {
        binding!!.buttonCloseTakePhoto.visibility = View.GONE
        binding!!.layoutTakePhoto.visibility = View.GONE

        val slideDown = SlideDirection.DOWN
        val show = SlideType.SHOW

        binding!!.linearLayoutTop.slideView(slideDown, show)
        binding!!.layoutOptions.slideView(SlideDirection.UP, show)
        binding!!.buttonComplete.slideView(slideDown, show)

        if (viewModel.isAdjustAlphaShown.value == true) {
            binding!!.layoutAdjustAlpha.slideView(SlideDirection.UP, show)
        }
    }

    /**
     * The order matters: capture mode hides the controls before binding the camera, while edit
     * mode releases the camera before sliding the controls back.
     */
    fun setCaptureMode(isCapture: Boolean) {
        if (isCapture) {
            logEvent("camera_sketch_show", null)
            setControlsVisible(true)
            bindCamera(true)
        } else {
            unbindCamera()
            showEditControls()

        }

        // In capture mode both the extend button and the sticker are hidden; editing shows them
        // again.
        binding!!.buttonExtend.visibility = if (isCapture) View.GONE else View.VISIBLE
        binding!!.stickerView.visibility = if (isCapture) View.GONE else View.VISIBLE
    }

    /**
     * Returns without effect when detached. The listener runs on the main thread once the provider
     * future completes, or straight away if it already has.
     */
    fun bindCamera(back: Boolean) {
        val hostActivity = activity ?: return
        try {
            cameraProviderFuture.addListener(TraceTask(this, back), ContextCompat.getMainExecutor(hostActivity))

        } catch (e: Exception) {
            e.printStackTrace()
            // Only exceptions thrown while registering the listener reach this toast; errors
            // inside TraceTask do not.
            Toast.makeText(hostActivity, getString(R.string.error_camera_binding), Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * The background layer is shown even when the fragment is detached, because that step comes
     * before the activity check.
     */
    fun unbindCamera() {

        ViewUtils.show(binding!!.layoutLayerBackground)

        val hostActivity = activity ?: return
        try {
            // get() blocks until the provider is ready; unbindAll releases every use case bound to
            // it.
            cameraProviderFuture.get().unbindAll()
            binding!!.cameraPreview.setBackgroundColor(ContextCompat.getColor(hostActivity, R.color.trans_background))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        // unbindCamera dereferences binding with !!, so it runs before the base class handles view
        // destruction.
        unbindCamera()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Reassigning window.attributes is what makes the window apply the changed LayoutParams;
        // editing the returned object alone does not.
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
        // Logs a screen_view event whose screen name and class are both "TraceFragment".
        AnalyticsBuilder(requireContext()).build().tracker().logEvent(
            bundleOf("screen_name" to screenName, "screen_class" to screenName),
            "screen_view"
        )

    }

    override fun onStart() {
        super.onStart()
        startTimeMillis = System.currentTimeMillis()
        // The screen stays on from onStart until onStop clears the flag.
        activity?.window?.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
    }

    override fun onStop() {
        super.onStop()
        // Adds the time elapsed since onStart to the stored drawing-time total.
        AppPreferences.addDrawingTime(
            System.currentTimeMillis() - startTimeMillis
        )
        activity?.window?.clearFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
    }
}
