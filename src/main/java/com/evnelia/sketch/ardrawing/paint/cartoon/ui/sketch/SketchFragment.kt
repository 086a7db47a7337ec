/*
 * Runs a camera-backed tracing screen. setupViews starts camera binding and loads the chosen image
 * through Glide into a DrawableLoadTarget, picking the request by photo type. It also shows a
 * first-visit guide and wires every button to SketchClickListener with an integer code. Five
 * ToggleViewModel LiveData feed SketchStateCallback. Text stickers are added as centred TextViews
 * in a ConstraintLayout, and each new sticker rebinds the shared text-art buttons, scale detector
 * and touch handling. onStart and onStop bracket a session: onStart records the start time and
 * keeps the screen on, and onStop closes any live recording, adds the elapsed milliseconds to a
 * stored total and releases the screen flag.
 */
package com.evnelia.sketch.ardrawing.paint.cartoon.ui.sketch

import analytics.AnalyticsBuilder
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.util.Consumer
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import base.BaseFragment
import androidx.camera.core.Camera
import androidx.core.os.bundleOf
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.evnelia.sketch.ardrawing.paint.cartoon.MainApplication
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.SlideDirection
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.SlideType
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.TypePhoto
import app.util2.MultiHelper as RemoteConfigHelper
import databinding.FragmentSketchBinding
import app.ui.dialogs.DialogTextWatcher
import app.ui.dialogs.ExitSketchDialogFragment
import java.util.ArrayList
import java.util.LinkedHashMap
import extensions.*
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import lesson.LessonSliderListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import prefs.PrefsHelper
import app.sketch.DrawableLoadTarget
import app.sketch.CameraBindTask
import app.sketch.SketchActionListener as SketchClickListener
import app.sketch.dispatch.EventDispatcher
import app.sketch.SketchFragmentArgs
import app.sketch.SketchFragmentCallback
import app.sketch.SketchStateCallback
import app.sketch.TextEditClickListener
import app.sketch.TextScaleListener
import app.sketch.TextStickerTouchListener
import touch.ZoomTouchListener
import app.viewmodel.ToggleViewModel

class SketchFragment : BaseFragment<FragmentSketchBinding>() {
    /**
     * Koin supplies the instance; the viewModel property and getViewModel() both return this same
     * object.
     */
    private val sketchViewModel: ToggleViewModel by viewModel()
    /**
     * Java callers see this getter as toggles(); it is only an alias of sketchViewModel.
     */
    @get:JvmName("toggles") val viewModel get() = sketchViewModel
    val args by navArgs<SketchFragmentArgs>()
    /**
     * onStop cancels this job while isRecording is true.
     */
    var recordingJob: Job? = null
    var counter = 0
    /**
     * setupViews resets this to false, and onStop checks it before closing the recording.
     */
    var isRecording = false
    var isVisibleToUser = true
    val lifecycleHelper = EventDispatcher(this, 1)

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSketchBinding =
        FragmentSketchBinding.inflate(inflater, container, false)

    /**
     * For LOCAL this is wrapped in a File; for ASSET and REMOTE it is passed to Glide as a string.
     */
    private val imageSource by lazy { args.path }
    private val photoType by lazy { args.typePhoto }

    var cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

    /**
     * Holds one provider future for the fragment, obtained from the application context on the
     * first setCameraActive call; the !! throws if MainApplication.instance is null.
     */
    val cameraFutureLazy by lazy { ProcessCameraProvider.getInstance(MainApplication.instance!!) }
    var videoCapture: VideoCapture<Recorder>? = null
    var recording: Recording? = null
    var imageCapture: ImageCapture? = null
    var camera: Camera? = null
    /**
     * The setter gets a separate JVM name because its default name, setPreviewEnabled(boolean),
     * would clash with the fun setPreviewEnabled declared below.
     */
    @set:JvmName("previewEnabled") var isPreviewEnabled = true
    private var isFirstBind = true
    var startY = 0f
    var startX = 0f
    var previousScale = 0f
    /**
     * addTextSticker appends each new sticker here in creation order, alongside the map below.
     */
    private val textStickers = ArrayList<TextView>()
    /**
     * Keys come from View.generateViewId, so two stickers never share an entry; insertion order
     * matches textStickers.
     */
    private val textViewById = LinkedHashMap<Int, TextView>()
    /**
     * Clearing the handle on Finalize means a non-null recording always refers to a recording that
     * has not finished, so onStop never closes one twice.
     */
    private val recordEventListener = Consumer<VideoRecordEvent> { event ->
        if (event is VideoRecordEvent.Finalize) {
            recording = null
        }
    }

    /**
     * Set in onStart and subtracted in onStop, so each start/stop pair adds one session's length.
     */
    var startTime = 0L
    var loadedDrawable: Drawable? = null
    var lastTapTime: Long = 0

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Runs analytics and stored counters, starts camera binding before the image load, shows the
     * loading spinner, sets up the guide variant chosen by config, and attaches every click,
     * slider, touch and LiveData handler.
     */
    override fun setupViews() {
        logEvent("sketch_show", null)
        // getBoolean yields a nullable value, so null counts as false and takes the status-bar
        // branch.
        if (RemoteConfigHelper(22).getBoolean("show_full_screen_app_draw_cartoon") == true) {
            setupBackButton(binding.linearLayoutTop)
            setupBackButton(binding.buttonCloseTakePhoto)
        } else {
            activity?.window?.statusBarColor = ContextCompat.getColor(requireContext(), R.color.black)
        }

        activity?.apply {
            // A missing key reads as true, so only the very first visit logs sketch_show_0 before
            // the flag is stored as false.
            val isFirstTime =
                getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE).getBoolean("KEY_IS_FIRST_TIME_SHOW_SKETCH", true)
            if (isFirstTime) {
                getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE).edit {
                    putBoolean("KEY_IS_FIRST_TIME_SHOW_SKETCH", false)
                }
                logEvent("sketch_show_0", null)
            }
        }
        setCameraActive(true)
        binding.progressLoading.visibility = View.VISIBLE
        val listener = DrawableLoadTarget(this)
        // Only ASSET and LOCAL apply the extra request options; REMOTE loads go straight into the
        // target.
        when (photoType) {
            TypePhoto.ASSET -> {
                Glide.with(this)
                    .load(imageSource)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .dontAnimate()
                    .into(listener)
            }

            TypePhoto.LOCAL -> {
                // LOCAL paths are loaded as files; like ASSET they skip the disk cache and the
                // fade animation.
                Glide.with(this).load(File(imageSource))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .dontAnimate()
                    .into(listener)
            }

            TypePhoto.REMOTE -> {
                Glide
                    .with(this)
                    .load(imageSource)
                    .into(listener)
            }
        }
        isRecording = false
        activity?.apply {
            // Adds one per setupViews call: with no stored value it reads 0 and writes 1, then 2
            // on the next call.
            val newTotalDrawnLesson = getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE).getInt(
                "TOTAL_DRAWN_LESSON",
                0
            ) + 1
            getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE).edit {
                putInt("TOTAL_DRAWN_LESSON", newTotalDrawnLesson)
            }
        }
        //guide
        RemoteConfigHelper(22).getBoolean("is_show_video_guide").let { isShowVideoGuide ->
            if (isShowVideoGuide == true) {
                // The video-guide variant plays a GIF and uses click code 20 for its close button.
                Glide.with(this).load(R.drawable.gif_guide_sketch).into(binding.layoutVideoGuide.gifGuideSketch)
                binding.layoutVideoGuide.buttonClose.setOnClickListener(SketchClickListener(this, 20))
                // Swallows clicks so they do not reach the views behind the guide
                binding.layoutVideoGuide.layoutContent.setOnClickListener { }
                activity?.apply {
                    // Both guide variants read and clear the same KEY_IS_SHOW_GUIDE_SKETCH key, so
                    // seeing either one hides both on later visits.
                    val isFirstTimeShow =
                        getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE).getBoolean(
                            "KEY_IS_SHOW_GUIDE_SKETCH",
                            true
                        )
                    if (isFirstTimeShow) {
                        logEvent(
                            "sketch_video_guide_show_first_time",
                            null
                        )
                        // The write runs in a new scope on the IO dispatcher, which is not tied to
                        // the fragment's lifecycle.
                        CoroutineScope(Dispatchers.IO).launch {
                            getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE).edit {
                                putBoolean("KEY_IS_SHOW_GUIDE_SKETCH", false)
                            }
                        }
                    } else {
                        binding.layoutVideoGuide.root.visibility = View.GONE
                    }
                }
            } else {
                // The static-guide variant, used when the flag is false or null, closes with code
                // 19.
                binding.layoutGuide.buttonClose.setOnClickListener(SketchClickListener(this, 19))
                // Swallows clicks so they do not reach the views behind the guide
                binding.layoutGuide.layoutContent.setOnClickListener { }
                activity?.apply {
                    val isFirstTimeShow =
                        getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE).getBoolean(
                            "KEY_IS_SHOW_GUIDE_SKETCH",
                            true
                        )
                    if (isFirstTimeShow) {
                        logEvent(
                            "sketch_guide_show_first_time",
                            null
                        )
                        CoroutineScope(Dispatchers.IO).launch {
                            getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE).edit {
                                putBoolean("KEY_IS_SHOW_GUIDE_SKETCH", false)
                            }
                        }
                    } else {
                        binding.layoutGuide.root.visibility = View.GONE
                    }
                }
            }
        }

        //textArt
        RemoteConfigHelper(22).getBoolean("is_show_feature_text_art").let { isShowTextArt ->
            if (isShowTextArt == true) {
                // The same button gets action code 21 or 22 depending on whether the text-art
                // feature is enabled.
                binding.buttonTextArt.setOnClickListener(SketchClickListener(this, 21))
            } else {
                binding.buttonTextArt.setOnClickListener(SketchClickListener(this, 22))
            }
        }
        binding.buttonBack.setOnClickListener(SketchClickListener(this, 0))
        // A system back press always goes through the exit-confirmation dialog.
        addBackPressedCallback {
            showExitDialog()
        }
        binding.buttonGuide.setOnClickListener(SketchClickListener(this, 13))
        // This code-14 handler lasts only until the first addTextSticker call, which replaces the
        // click listener on this same button.
        binding.layoutTextArt.buttonApply.setOnClickListener(SketchClickListener(this, 14))
        binding.sliderAlpha.addOnChangeListener(LessonSliderListener(this, 1))
        binding.buttonLock.setOnClickListener(SketchClickListener(this, 15))
        val textArt = binding.layoutTextArt
        // Clearing the field also fires the DialogTextWatcher attached below.
        textArt.buttonDelete.setOnClickListener {
            textArt.editTextType.setText("")
        }
        binding.buttonFlip.setOnClickListener(SketchClickListener(this, 16))
        binding.buttonFlash.setOnClickListener(SketchClickListener(this, 17))
        binding.layoutTextArt.editTextType.addTextChangedListener(DialogTextWatcher(this, 1))
        binding.buttonOriginal.setOnClickListener(SketchClickListener(this, 18))
        binding.buttonReset.setOnClickListener(SketchClickListener(this, 1))
        binding.buttonRecord.setOnClickListener(SketchClickListener(this, 2))
        binding.buttonStopRecord.setOnClickListener(SketchClickListener(this, 3))
        binding.buttonExtend.setOnClickListener(SketchClickListener(this, 4))
        binding.layoutTextArt.buttonCancel.setOnClickListener(SketchClickListener(this, 5))
        binding.buttonComplete.setOnClickListener(SketchClickListener(this, 6))
        binding.buttonCapture.setOnClickListener(SketchClickListener(this, 7))
        binding.buttonCloseTakePhoto.setOnClickListener(SketchClickListener(this, 8))
        binding.buttonFlash2.setOnClickListener(SketchClickListener(this, 9))
        binding.buttonRevertCamera.setOnClickListener(SketchClickListener(this, 10))
        binding.layoutTextArt.buttonFont.setOnClickListener(SketchClickListener(this, 11))
        binding.layoutTextArt.buttonText.setOnClickListener(SketchClickListener(this, 12))

        // Each LiveData gets its own SketchStateCallback index (0 to 4); observing with
        // viewLifecycleOwner drops the observers when the view is destroyed.
        getViewModel().enabled.observe(viewLifecycleOwner, Observer(SketchStateCallback(this, 0)))
        getViewModel().expanded.observe(viewLifecycleOwner, Observer(SketchStateCallback(this, 1)))
        getViewModel().visible.observe(viewLifecycleOwner, Observer(SketchStateCallback(this, 2)))
        getViewModel().selected.observe(viewLifecycleOwner, Observer(SketchStateCallback(this, 3)))
        getViewModel().favorite.observe(viewLifecycleOwner, Observer(SketchStateCallback(this, 4)))

        // toInt truncates, so a slider value of 37.6 is labelled "37%".
        binding.sliderAlpha.setLabelFormatter { value -> "${value.toInt()}%" }
        binding.layoutGuideZoom.setOnTouchListener(ZoomTouchListener(this, 1))

        // Three ad slots are requested. The banner and the first native view share one call, and
        // the other two native views each load their own placement.
        binding.banner.let {
            showBannerOrNativeAd(
                "banner_draw",
                "native_draw",
                it,
                binding.nativeAdView
            )
            loadNativeAd(
                binding.nativeAdView2,
                "native_draw_2"
            )
            loadNativeAd(
                binding.nativeAdViewCL,
                "native_draw_cl"
            )
        }
    }

    private var pathSelectImage: String? = null

    private var labelView: TextView? = null
    /**
     * 1.0 means no scaling.
     */
    var scaleFactor = 1.0f
    /**
     * Each addTextSticker replaces this detector, so the field always holds the one built for the
     * most recently added sticker.
     */
    var scaleDetector: ScaleGestureDetector? = null

    private var hintView: TextView? = null
    private val MAX_TEXT_LENGTH = 200

    @SuppressLint("ClickableViewAccessibility")
    fun addTextSticker(context: Context, text: String) {
        val originalTextView = TextView(context)
        val uniqueId = View.generateViewId()
        val constraintSet = ConstraintSet()
        originalTextView.apply {
            setText(text)
            gravity = Gravity.CENTER
            // getDimension already returns pixels, so the size is set in PX; setting it as SP
            // would scale the value a second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.dimen_text_size_20sp))
            setTypeface(null)
            setTextColor(context.resources.getColor(R.color.black))
            // The padding order is left, top, right, bottom: no left padding and 4dp on the other
            // three sides.
            setPadding(
                context.resources.getDimension(R.dimen._0dp).toInt(),
                context.resources.getDimension(R.dimen._4dp).toInt(),
                context.resources.getDimension(R.dimen._4dp).toInt(),
                context.resources.getDimension(R.dimen._4dp).toInt()
            )
            scaleDetector =
                ScaleGestureDetector(requireContext(), TextScaleListener(this@SketchFragment, this, context))


            // The panel's save and apply buttons are rebound to this TextView with codes 0 and 1,
            // so after several stickers they act on the last one added.
            binding.layoutTextArt.buttonSave.setOnClickListener(TextEditClickListener(this@apply, this@SketchFragment, 0))
            binding.layoutTextArt.buttonApply.setOnClickListener(TextEditClickListener(this@apply, this@SketchFragment, 1))
            // originalTextView is the same object as this inside apply, so the touch listener
            // handles this sticker.
            this.setOnTouchListener(TextStickerTouchListener(this@SketchFragment, originalTextView))

            // The id must be set before the view is added and the ConstraintSet is cloned, because
            // the connect calls refer to the children by id.
            id = uniqueId
            textViewById[uniqueId] = this
            textStickers.add(this)
            (binding.textStickerContainer).addView(this)
            // The clone is taken after addView so the new child is in the set; applyTo then writes
            // the constraints back and requestLayout triggers a new measure pass.
            constraintSet.clone(binding.textStickerContainer)
            constraintSet.connect(this.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            constraintSet.connect(this.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            constraintSet.connect(this.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            constraintSet.connect(this.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            with(binding.textStickerContainer) {
                constraintSet.applyTo(this)
                setConstraintSet(null)
                requestLayout()
            }

        }
    }

    fun getViewModel(): ToggleViewModel {
        return sketchViewModel
    }

    /**
     * Logs the back click and shows the confirmation dialog with callback index 2. Any exception
     * from show, such as a commit after the state has been saved, is printed and answered with an
     * error toast.
     */
    fun showExitDialog() {
        try {
            logEvent("sketch_click_back", null)
            ExitSketchDialogFragment().apply {
                onConfirm = SketchFragmentCallback(this@SketchFragment, 2)
            }.show(childFragmentManager, null)
        } catch (e: Exception) {
            e.printStackTrace()
            showErrorToast()
        }
    }

    /**
     * The top bar slides up and the options bar slides down, and each runs its own CameraBindTask,
     * carrying isEnable, when its animation ends. The other panels hide without a callback.
     * buttonOriginal is hidden only when favorite is true, the same condition hideTakePhotoLayout
     * uses to show it.
     */
    fun hideControls(isEnable: Boolean) {
        binding.linearLayoutTop.let {
            it.slideView(
                SlideDirection.UP,
                SlideType.HIDE,
                onAnimationEnd = CameraBindTask(isEnable, this, 1)
            )
        }
        binding.layoutOptions.let {
            it.slideView(
                SlideDirection.DOWN,
                SlideType.HIDE,
                onAnimationEnd = CameraBindTask(isEnable, this, 2)
            )
        }
        binding.buttonComplete.slideView(SlideDirection.UP, SlideType.HIDE)
        binding.layoutAdjustAlpha.slideView(SlideDirection.DOWN, SlideType.HIDE)
        if (getViewModel().favorite.value == true) {
            binding.buttonOriginal.slideView(SlideDirection.DOWN, SlideType.HIDE)
        }

    }

    /**
     * Switches instantly, with no slide animation, to the text-art panel; hideTextArtPanel
     * reverses exactly these five views.
     */
    fun showTextArtPanel() {
        binding.linearLayoutTop.visibility = View.GONE
        binding.layoutOptions.visibility = View.GONE
        binding.buttonExtend.visibility = View.GONE
        binding.buttonComplete.visibility = View.GONE
        binding.layoutTextArt.root.visibility = View.VISIBLE
    }

    /**
     * Stores the flag and rebinds the camera through setCameraActive. When disabling, it also
     * turns off selected if it is set, so selection never stays on without a preview.
     */
    fun setPreviewEnabled(isEnable: Boolean) {
        isPreviewEnabled = isEnable
        setCameraActive(isEnable)
        if (!isEnable) {
            if (getViewModel().selected.value == true) {
                getViewModel().toggleSelected(null)
            }
        }
    }

    /**
     * Hides the photo-taking views and slides the panels back in directions opposite to
     * hideControls, so the two calls pair up.
     */
    fun hideTakePhotoLayout() {
        with(binding) {
            buttonCloseTakePhoto.visibility = View.GONE
            layoutTakePhoto.visibility = View.GONE
            linearLayoutTop.slideView(SlideDirection.DOWN, SlideType.SHOW)
            layoutOptions.slideView(SlideDirection.UP, SlideType.SHOW)
            buttonComplete.slideView(SlideDirection.DOWN, SlideType.SHOW)
            layoutAdjustAlpha.slideView(SlideDirection.UP, SlideType.SHOW)
            if (getViewModel().favorite.value == true) {
                buttonOriginal.slideView(SlideDirection.UP, SlideType.SHOW)
            }

        }
    }

    /**
     * true hides the drawing controls and logs the camera screen; false restores them. The extend
     * button and the sticker view follow the mode in both cases.
     */
    fun setCameraMode(isFlipMode: Boolean) {
        if (isFlipMode) {
            logEvent("camera_sketch_show", null)
            hideControls(true)
        } else {
            hideTakePhotoLayout()

        }
        binding.buttonExtend.visibility = if (isFlipMode) View.GONE else View.VISIBLE
        binding.stickerView.visibility = if (isFlipMode) View.GONE else View.VISIBLE
    }

    fun hideTextArtPanel() {
        binding.linearLayoutTop.visibility = View.VISIBLE
        binding.layoutOptions.visibility = View.VISIBLE
        binding.buttonExtend.visibility = View.VISIBLE
        binding.buttonComplete.visibility = View.VISIBLE
        binding.layoutTextArt.root.visibility = View.GONE
    }

    /**
     * Sends a screen_view event on every resume, using the class's simple name for both the screen
     * name and the screen class.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsBuilder(requireContext()).build().tracker().logEvent(
            bundleOf(
                "screen_name" to SketchFragment::class.java.simpleName,
                "screen_class" to SketchFragment::class.java.simpleName
            ),
            "screen_view"
        )
    }


    override fun onStart() {
        super.onStart()
        // Pairs with onStop: the start time and the keep-screen-on flag are set here and consumed
        // or cleared there.
        startTime = System.currentTimeMillis()
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onStop() {
        super.onStop()
        // Closing the recording and cancelling its job stop capture when the screen leaves view.
        // The record buttons are then swapped back, and any failure is only printed.
        if (isRecording) {
            try {
                recording?.close()
                recording = null
                recordingJob?.cancel()
                binding.buttonStopRecord.visibility = View.GONE
                binding.buttonRecord.visibility = View.VISIBLE
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        // The duration is in milliseconds; a start at 1_000_000 and a stop at 1_090_000 adds
        // 90_000 to the stored total.
        val timeDraw = System.currentTimeMillis() - startTime
        // The !! throws if the application instance is null, before the total is updated.
        val app = MainApplication.instance!!
        val currentTotalTime = PrefsHelper.getPrefs(app).getLong(
            "KEY_DRAWING_DURATION", 0L
        )
        PrefsHelper.getPrefs(app).edit {
            putLong(
                "KEY_DRAWING_DURATION", currentTotalTime + timeDraw
            )
        }

        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Queues a CameraBindTask on the provider future, run on the main thread once the provider is
     * ready or at once if it already is. Nothing happens if the fragment has no activity, and an
     * exception while adding the listener shows a camera-unavailable toast.
     */
    fun setCameraActive(isActive: Boolean) {
        activity?.let { activity_ ->
            try {
                cameraFutureLazy.addListener(
                    CameraBindTask(this, isActive),
                    ContextCompat.getMainExecutor(activity_))
            } catch (ex: Exception) {
                ex.printStackTrace()
                val message = getString(R.string.camera_is_not_available_text)
                Toast.makeText(activity_, message, Toast.LENGTH_SHORT).show()
            }
        }
    }


}
