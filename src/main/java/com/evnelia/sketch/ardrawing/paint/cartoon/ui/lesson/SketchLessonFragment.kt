package com.evnelia.sketch.ardrawing.paint.cartoon.ui.lesson

import analytics.AnalyticsBuilder
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.core.TorchState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import base.BaseFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.e_2
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.evnelia.sketch.ardrawing.paint.cartoon.MainApplication
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.Lesson
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.SlideDirection
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.SlideType
import com.xiaopo.flying.sticker.DrawableSticker
import databinding.SketchLessonBinding
import kotlin.jvm.internal.q_2
import lesson.SketchLessonFragmentArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import preferences.PreferenceHelper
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

    var isCameraEnabled = true

    var camera: Camera? = null

    val stateHolder: ToggleViewModel by viewModel()

    var placeholderDrawable: Drawable? = null

    var startTime: Long = 0L
    var currentStep: Int = 0

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SketchLessonBinding {
        return SketchLessonBinding.inflate(inflater, container, false)
    }

    override fun setupViews() {
        q_2.A(this, "sketch_lesson_show", null)

        setNavigationBarColor(R.color.black, false)

        updateCameraState(true)

        // Preload every step image
        for (step in lessonSteps.steps) {
            // Later showStep calls for these images can then be served from Glide's cache.
            Glide.with(this).asDrawable().load(e_2.Z(step)).preload()
        }

        showStep(0)
        binding!!.buttonBack.setOnClickListener { requireActivity().finish() }
        q_2.j(this) {
            requireActivity().finish()
        }

        if (MultiHelper(22).getBooleanConfig("is_show_video_guide") == true) {
            e_2.i0(binding!!.layoutVideoGuide.gifGuideSketch, R.drawable.gif_guide_sketch)

            binding!!.layoutVideoGuide.videoGuideButton.setOnClickListener {
                binding!!.layoutVideoGuide.videoGuideContainer.isVisible = false
            }

            // An empty listener makes the overlay clickable, so taps are consumed instead of
            // reaching views beneath it.
            binding!!.layoutVideoGuide.videoGuideContainer.setOnClickListener {}
        } else {
            binding!!.layoutGuide.guideImage.setOnClickListener {
                binding!!.layoutGuide.guideContainer.isVisible = false
            }

            binding!!.layoutGuide.guideContainer.setOnClickListener {}
        }

        binding!!.buttonCapture.setOnClickListener {
            animateTopPanels(false)
        }

        binding!!.buttonCloseTakePhoto.setOnClickListener {
            showCaptureControls()
        }

        binding!!.buttonFlash2.setOnClickListener {
            // A null camera makes this a no-op. A torch state that is not ON counts as off, so a
            // tap turns the torch on.
            val isFlashOn = camera?.cameraInfo?.torchState?.value == TorchState.ON
            camera?.cameraControl?.enableTorch(!isFlashOn)
        }

        binding!!.buttonRevertCamera.setOnClickListener {
            // Only the selector changes here. If the camera is currently disabled, nothing is
            // bound until it is enabled again.
            val isBackCamera = cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA
            cameraSelector = if (isBackCamera)
                CameraSelector.DEFAULT_FRONT_CAMERA else CameraSelector.DEFAULT_BACK_CAMERA
            updateCameraState(isCameraEnabled)
        }

        binding!!.buttonGuide.setOnClickListener {
            binding!!.layoutGuide.guideContainer.isVisible = true
        }

        binding!!.buttonComplete.setOnClickListener {
            requireActivity().finish()
        }

        binding!!.sliderAlpha.setLabelFormatter { value -> "${value.toInt()}%" }
        // The slider works in percent, so a value of 40 gives an alpha of 0.4.
        binding!!.sliderAlpha.addOnChangeListener { _, value, _ ->
            binding!!.stickerView.alpha = value / 100f
        }

        binding!!.buttonLock.setOnClickListener {
            binding!!.stickerView.isLocked = !binding!!.stickerView.isLocked
            binding!!.buttonLock.isActivated = binding!!.stickerView.isLocked
        }

        binding!!.buttonFlip.setOnClickListener {
            setCameraEnabled(!isCameraEnabled)
        }

        binding!!.buttonFlash.setOnClickListener {
            val isFlashOn = camera?.cameraInfo?.torchState?.value == TorchState.ON
            camera?.cameraControl?.enableTorch(!isFlashOn)
        }

        binding!!.buttonReset.setOnClickListener {
            // Reloading the same step replaces the sticker with a fresh one. Any move, scale or
            // rotation applied to the old one is discarded.
            showStep(currentStep)
        }

        binding!!.buttonExtend.setOnClickListener {
            toggleStepsPanel(false)
        }

        // === Collect state enabled ===
        stateHolder.enabled.observe(viewLifecycleOwner) { isEnabled ->
            binding!!.buttonFlash.isEnabled = isEnabled
            binding!!.buttonFlash2.isEnabled = isEnabled
        }

        // === Collect state expanded ===
        stateHolder.expanded.observe(viewLifecycleOwner) { isExpanded ->
            binding!!.buttonExtend.isActivated = isExpanded
        }

        // === Collect state visible ===
        stateHolder.visible.observe(viewLifecycleOwner) { visible ->
            binding!!.buttonLock.isEnabled = visible
        }

        // === Collect state selected ===
        stateHolder.selected.observe(viewLifecycleOwner) { isSelected ->
            binding!!.buttonReset.isActivated = isSelected
        }

        binding!!.buttonNext.setOnClickListener {
            stateHolder.selectReset()
            // Indices run from 0 to size - 1. With 5 steps, Next stops at index 4.
            if (currentStep < lessonSteps.steps.size - 1) {
                showStep(currentStep + 1)
            }
        }

        binding!!.buttonPrevious.setOnClickListener {
            stateHolder.selectReset()
            if (currentStep > 0) {
                showStep(currentStep - 1)
            }
        }

        q_2.p(binding!!.banner, this, "banner_draw")
    }

    fun animateTopPanels(hide: Boolean) {
        q_2.u(binding!!.linearLayoutTop, SlideDirection.UP, SlideType.HIDE, {
            // With hide true the panels only slide away. With false, the photo controls appear
            // once the animation ends.
            if (!hide) binding?.buttonCloseTakePhoto?.isVisible = true
        }, 4)
        q_2.u(binding!!.layoutOptions, SlideDirection.DOWN, SlideType.HIDE, {
            if (!hide) binding?.layoutTakePhoto?.isVisible = true
        }, 4)
    }

    fun setCameraEnabled(enabled: Boolean) {
        isCameraEnabled = enabled
        updateCameraState(enabled)
        // The reset only happens when the camera is switched off while expanded is true.
        if (!enabled && stateHolder.expanded.value == true) {
            stateHolder.selectReset()
        }
    }

    fun showStep(step: Int) {
        currentStep = step

        if (step == 0) {
            setNextActivated(true)
            setPreviousActivated(false)
            binding!!.buttonComplete.isVisible = false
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

        val target = object : CustomTarget<Drawable>() {
            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {
                placeholderDrawable = resource
                // Existing stickers are removed first, so only the current step's image is shown.
                // A fast step change may still let an earlier load finish last.
                binding!!.stickerView.removeAllStickers()
                binding!!.stickerView.addSticker(DrawableSticker(resource))
                binding!!.progressLoading.isVisible = false
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                // Binding may already be null here, so the spinner is hidden only while the view
                // exists.
                binding?.progressLoading?.isVisible = false
            }
        }

        Glide.with(this).asDrawable().load(e_2.Z(lessonStep)).into(target)
    }

    fun showCaptureControls() {
        binding!!.buttonCloseTakePhoto.isVisible = false
        binding!!.layoutTakePhoto.isVisible = false

        q_2.u(binding!!.linearLayoutTop, SlideDirection.DOWN, SlideType.SHOW, null, 12)
        q_2.u(binding!!.layoutOptions, SlideDirection.UP, SlideType.SHOW, null, 12)
    }

    fun toggleStepsPanel(show: Boolean) {
        if (show) {
            animateTopPanels(true)
            q_2.u(binding!!.layoutSteps, SlideDirection.DOWN, SlideType.HIDE, null, 12)
        } else {
            showCaptureControls()
            q_2.u(binding!!.layoutSteps, SlideDirection.UP, SlideType.SHOW, null, 12)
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
                cameraProviderFuture.addListener({
                    val provider = cameraProviderFuture.get()
                    cameraProvider = provider
                    // Everything is unbound first, so switching the selector replaces the old
                    // preview instead of adding a second one. With isEnabled false this is all
                    // that happens, and the camera is released.
                    provider.unbindAll()
                    if (isEnabled) {
                        val preview = Preview.Builder().build()
                        // The view may be gone by the time the listener fires. The preview is then
                        // still built and bound, but has no surface.
                        binding?.let { preview.setSurfaceProvider(it.cameraView.surfaceProvider) }
                        // Binding to viewLifecycleOwner stops the camera when the view is
                        // destroyed. The returned Camera is kept so the flash buttons can toggle
                        // the torch.
                        camera = provider.bindToLifecycle(viewLifecycleOwner, cameraSelector, preview)
                    }
                }, ContextCompat.getMainExecutor(activity))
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
        AnalyticsBuilder(context).firebase().tracker().logEvent(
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
        val totalDuration = PreferenceHelper.getPreferences(context).getLong("KEY_DRAWING_DURATION", 0L) + duration
        PreferenceHelper.getPreferences(context).edit().putLong("KEY_DRAWING_DURATION", totalDuration).apply()

        // Paired with the flag added in onStart, so the screen may sleep again once the fragment
        // is no longer visible.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
