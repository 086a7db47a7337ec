package com.evnelia.sketch.ardrawing.paint.cartoon.ui.lesson

import analytics.AnalyticsBuilder
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.camera.core.Camera
import androidx.camera.core.ImageCapture
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import base.BaseFragment
import com.bumptech.glide.Glide
import com.evnelia.sketch.ardrawing.paint.cartoon.MainApplication
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.Lesson
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.SlideDirection
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.SlideType
import com.xiaopo.flying.sticker.DrawableSticker
import databinding.SketchLessonBinding
import extensions.addBackPressedCallback
import extensions.loadBannerAd
import extensions.logEvent
import extensions.slideView
import lesson.CameraStartTask
import lesson.LessonBackAction
import lesson.LessonImageTarget
import lesson.LessonSliderListener
import lesson.LessonToggleListener
import lesson.SketchLessonClickListener
import lesson.SketchLessonFragmentArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import prefs.PrefsHelper
import app.util2.MultiHelper
import app.viewmodel.ToggleViewModel

class SketchLessonFragment : BaseFragment<SketchLessonBinding>() {

    companion object {
        const val STATE_IDLE = 0
    }

    val args: SketchLessonFragmentArgs by navArgs()

    val lessonSteps: Lesson by lazy { args.lesson }

    var cameraProvider: ProcessCameraProvider? = null

    var cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

    val cameraProviderFuture by lazy { ProcessCameraProvider.getInstance(MainApplication.instance!!) }

    // Its JVM setter is renamed: setCameraEnabled is the function below that also binds the camera.
    @set:JvmName("setIsCameraEnabled")
    var isCameraEnabled = true

    var camera: Camera? = null

    /** The photo use case bound beside the preview (CameraStartTask), used to take the lesson's photo. */
    var photoCapture: ImageCapture? = null

    val isBackCamera: Boolean
        get() = cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA

    val stateHolder: ToggleViewModel by viewModel()

    var placeholderDrawable: Drawable? = null

    var startTime: Long = 0L
    var currentStep: Int = 0

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): SketchLessonBinding {
        return SketchLessonBinding.inflate(inflater, container, false)
    }

    override fun setupViews() {
        logEvent("sketch_lesson_show", null)

        setNavigationBarColor(R.color.black, false)

        updateCameraState(true)

        // Preload every step image
        for (step in lessonSteps.steps) {
            // Later showStep calls for these images can then be served from Glide's cache.
            Glide.with(this).asDrawable().load(step).preload()
        }

        showStep(0)
        // Back shows full_sketch, then leaves the lesson; system back first leaves the take-photo mode.
        binding!!.buttonBack.setOnClickListener(SketchLessonClickListener(this, 0))
        addBackPressedCallback(LessonBackAction(this, 0))

        if (MultiHelper(22).getBoolean("is_show_video_guide")) {
            Glide.with(this).load(R.drawable.gif_guide_sketch).into(binding!!.layoutVideoGuide.gifGuideSketch)

            binding!!.layoutVideoGuide.videoGuideButton.setOnClickListener(SketchLessonClickListener(this, 14))

            // An empty listener makes the overlay clickable, so taps are consumed instead of
            // reaching views beneath it.
            binding!!.layoutVideoGuide.videoGuideContainer.setOnClickListener {}
        } else {
            binding!!.layoutGuide.guideImage.setOnClickListener(SketchLessonClickListener(this, 15))

            binding!!.layoutGuide.guideContainer.setOnClickListener {}
        }

        // The shutter of the take-photo mode marks the lesson done and takes the photo.
        binding!!.buttonCapture.setOnClickListener(SketchLessonClickListener(this, 8))
        binding!!.buttonCloseTakePhoto.setOnClickListener(SketchLessonClickListener(this, 9))
        binding!!.buttonFlash2.setOnClickListener(SketchLessonClickListener(this, 10))
        binding!!.buttonRevertCamera.setOnClickListener(SketchLessonClickListener(this, 11))
        binding!!.buttonGuide.setOnClickListener(SketchLessonClickListener(this, 12))
        // Complete opens the completion dialog; its Take photo enters the take-photo mode.
        binding!!.buttonComplete.setOnClickListener(SketchLessonClickListener(this, 13))

        binding!!.sliderAlpha.setLabelFormatter { value -> "${value.toInt()}%" }
        // The slider works in percent; the image never fades below an alpha of 0.1.
        binding!!.sliderAlpha.addOnChangeListener(LessonSliderListener(this, 0))

        binding!!.buttonLock.setOnClickListener(SketchLessonClickListener(this, 1))

        binding!!.buttonFlip.setOnClickListener {
            setCameraEnabled(!isCameraEnabled)
        }

        binding!!.buttonFlash.setOnClickListener(SketchLessonClickListener(this, 3))
        // Reset puts back the step's image as it was loaded, unflipped.
        binding!!.buttonReset.setOnClickListener(SketchLessonClickListener(this, 4))
        binding!!.buttonExtend.setOnClickListener(SketchLessonClickListener(this, 5))

        // === Collect state enabled (lock), expanded (torch), visible (extend), selected (flip) ===
        stateHolder.enabled.observe(viewLifecycleOwner, Observer(LessonToggleListener(this, 0)))
        stateHolder.expanded.observe(viewLifecycleOwner, Observer(LessonToggleListener(this, 1)))
        stateHolder.visible.observe(viewLifecycleOwner, Observer(LessonToggleListener(this, 2)))
        stateHolder.selected.observe(viewLifecycleOwner, Observer(LessonToggleListener(this, 3)))

        // Next and Previous step only while activated: indices run from 0 to size - 1.
        binding!!.buttonNext.setOnClickListener(SketchLessonClickListener(this, 6))
        binding!!.buttonPrevious.setOnClickListener(SketchLessonClickListener(this, 7))

        loadBannerAd(binding!!.banner, "banner_draw")
    }

    /** The take-photo mode: the panels slide away and the shutter shows, or the panels come back. */
    fun showTakePhotoMode(show: Boolean) {
        if (show) animateTopPanels(false) else showCaptureControls()
    }

    /** Binds the back camera, or the front one, keeping the camera off while it is switched off. */
    fun bindCamera(back: Boolean) {
        cameraSelector = if (back) CameraSelector.DEFAULT_BACK_CAMERA else CameraSelector.DEFAULT_FRONT_CAMERA
        updateCameraState(isCameraEnabled)
    }

    fun animateTopPanels(hide: Boolean) {
        // With hide true the panels only slide away. With false, the photo controls appear once
        // the animation ends.
        binding!!.linearLayoutTop.slideView(SlideDirection.UP, SlideType.HIDE, onAnimationEnd = CameraStartTask(!hide, this, 0))
        binding!!.layoutOptions.slideView(SlideDirection.DOWN, SlideType.HIDE, onAnimationEnd = CameraStartTask(!hide, this, 1))
    }

    fun setCameraEnabled(enabled: Boolean) {
        isCameraEnabled = enabled
        updateCameraState(enabled)
        // The reset only happens when the camera is switched off while expanded is true.
        if (!enabled && stateHolder.expanded.value == true) {
            stateHolder.toggleSelected(false)
        }
    }

    fun showStep(step: Int) {
        currentStep = step

        if (step == 0) {
            setNextActivated(lessonSteps.steps.size > 1)
            setPreviousActivated(false)
            binding!!.buttonComplete.isVisible = lessonSteps.steps.size == 1
        } else if (step == lessonSteps.steps.size - 1) {
            setNextActivated(false)
            setPreviousActivated(true)
            binding!!.buttonComplete.isVisible = true
        } else {
            setNextActivated(true)
            setPreviousActivated(true)
            binding!!.buttonComplete.isVisible = false
        }

        // Shown 1-based. Index 2 of a 5-step lesson reads as step 3 of 5.
        binding!!.textStep.text =
            getString(R.string.step_lesson_sketch, currentStep + 1, lessonSteps.steps.size)
        val lessonStep = lessonSteps.steps[currentStep]

        binding!!.progressLoading.isVisible = true

        // The first step's image is added centred; later steps replace it.
        Glide.with(this).asDrawable().load(lessonStep).into(LessonImageTarget(this))
    }

    fun showCaptureControls() {
        binding!!.buttonCloseTakePhoto.isVisible = false
        binding!!.layoutTakePhoto.isVisible = false

        binding!!.linearLayoutTop.slideView(SlideDirection.DOWN, SlideType.SHOW)
        binding!!.layoutOptions.slideView(SlideDirection.UP, SlideType.SHOW)
    }

    fun toggleStepsPanel(show: Boolean) {
        if (show) {
            animateTopPanels(true)
            binding!!.layoutSteps.slideView(SlideDirection.DOWN, SlideType.HIDE)
        } else {
            showCaptureControls()
            binding!!.layoutSteps.slideView(SlideDirection.UP, SlideType.SHOW)
        }
        binding!!.buttonExtend.isVisible = !show
        // The sticker is hidden while the steps panel is shown, and shown again when it is hidden.
        binding!!.stickerView.isVisible = !show
    }

    // Starts the camera preview when isEnabled is true, otherwise releases it
    fun updateCameraState(isEnabled: Boolean) {
        val activity = activity
        if (activity != null) {
            try {
                // The listener runs once the provider future completes, on the main thread. The
                // camera is not started synchronously, so `camera` stays null until then.
                // Switched on, CameraStartTask binds the preview and the photo use case with the
                // chosen camera (its torch is toggled through `camera`); switched off, everything
                // is unbound and the camera is released.
                val task = if (isEnabled) CameraStartTask(this, !isBackCamera) else Runnable {
                    val provider = cameraProviderFuture.get()
                    cameraProvider = provider
                    provider.unbindAll()
                }
                cameraProviderFuture.addListener(task, ContextCompat.getMainExecutor(activity))
            } catch (e: Exception) {
                // Only failures while getting the provider future or registering the listener
                // reach this block. The listener body runs later, outside this try.
                e.printStackTrace()
                Toast.makeText(activity, getString(R.string.camera_is_not_available_text), Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun setNextActivated(activated: Boolean) {
        binding!!.buttonNext.isActivated = activated
        binding!!.backgroundNext.isActivated = activated
    }

    fun setPreviousActivated(activated: Boolean) {
        binding!!.buttonPrevious.isActivated = activated
        binding!!.backgroundPrevious.isActivated = activated
    }

    override fun onResume() {
        super.onResume()

        val context = requireContext()
        val screenName = SketchLessonFragment::class.java.simpleName
        AnalyticsBuilder(context).build().tracker().logEvent(
            bundleOf("screen_name" to screenName, "screen_class" to screenName),
            "screen_view"
        )
    }

    override fun onStart() {
        super.onStart()
        startTime = System.currentTimeMillis()

        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onStop() {
        super.onStop()
        // Measured from onStart, so time spent in the background between stop and the next start
        // is not counted.
        val duration = System.currentTimeMillis() - startTime

        // Add the time spent on this screen to the stored drawing duration
        val context = MainApplication.instance!!
        // Read-add-write keeps a running total across visits. For example, a stored 60000 ms plus
        // a 15000 ms visit gives 75000 ms.
        val totalDuration = PrefsHelper.getPrefs(context).getLong("KEY_DRAWING_DURATION", 0L) + duration
        PrefsHelper.getPrefs(context).edit().putLong("KEY_DRAWING_DURATION", totalDuration).apply()

        // Paired with the flag added in onStart, so the screen may sleep again once the fragment
        // is no longer visible.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
