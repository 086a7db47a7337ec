/*
 * One listener class serves every trace control, and the code given at construction picks the
 * branch. The toggles for lock, flip, panel and flash flip a view model boolean, reading a null
 * value as false. The photo branch saves to a new file through the ImageCapture that TraceTask
 * binds, and hands the result to PhotoCaptureCallback. The extend, capture-mode, camera and back
 * branches call the fragment directly.
 */
package trace

import android.view.View
import android.widget.Toast
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.core.content.ContextCompat
import app.capture.PhotoCaptureCallback
import app.storage.FileHelper
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.SlideDirection
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.SlideType
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.trace.TraceFragment
import extensions.slideView

/**
 * The trace screen's controls: 0 lock, 1 flip, 2 opacity panel, 3 take photo, 4 extend (full
 * screen), 5 complete (take-photo mode), 6 switch camera, 7 back, 8 close take-photo, 9 flash,
 * 10 zoom hand.
 */
class TraceClickListener(private val fragment: TraceFragment, private val code: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val binding = fragment.binding
        val viewModel = fragment.viewModel
        when (code) {
            // Because of "!= true", a null or false lock becomes true and a true lock becomes
            // false; TraceResultCallback kind 2 applies the value to the sticker view and the
            // button.
            0 -> viewModel.isLocked.value = viewModel.isLocked.value != true
            1 -> viewModel.isFlipped.value = viewModel.isFlipped.value != true
            2 -> {
                // The view model flag, the button's activated state and the slide are set from one
                // value, so the three stay in step.
                val shown = viewModel.isAdjustAlphaShown.value != true
                viewModel.isAdjustAlphaShown.value = shown
                binding.buttonOpacity.isActivated = shown
                if (shown) {
                    binding.layoutAdjustAlpha.slideView(SlideDirection.UP, SlideType.SHOW)
                } else {
                    binding.layoutAdjustAlpha.slideView(SlideDirection.DOWN, SlideType.HIDE)
                }
            }
            3 -> {
                val capture = fragment.imageCapture
                // TraceTask clears imageCapture before a rebind and sets it only after
                // bindToLifecycle succeeds, so a tap before that shows a toast and takes no photo.
                if (capture == null) {
                    Toast.makeText(fragment.requireContext(), R.string.camera_is_not_available_text, Toast.LENGTH_SHORT).show()
                    return
                }
                // The millisecond timestamp gives each capture its own file name, unless two
                // captures start in the same millisecond.
                val file = FileHelper.createPhotoFile(fragment.requireContext(), "trace_${System.currentTimeMillis()}")
                val metadata = ImageCapture.Metadata()
                // The file is marked horizontally reversed only when the front camera is selected.
                metadata.isReversedHorizontal = fragment.cameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA
                val options = ImageCapture.OutputFileOptions.Builder(file).setMetadata(metadata).build()
                // The main executor makes PhotoCaptureCallback run on the main thread.
                capture.takePicture(
                    options,
                    ContextCompat.getMainExecutor(fragment.requireContext()),
                    PhotoCaptureCallback(file, fragment, 2)
                )
            }
            4 -> {
                // The extended state is kept only in the button's activated flag: extending hides
                // the controls, and leaving brings back the edit controls.
                val extended = !binding.buttonExtend.isActivated
                binding.buttonExtend.isActivated = extended
                if (extended) fragment.setControlsVisible(false) else fragment.showEditControls()
            }
            5 -> fragment.setCaptureMode(true)
            6 -> fragment.setCameraActive(!fragment.isCameraActive)
            7 -> fragment.handleBackClick()
            8 -> fragment.setCaptureMode(false)
            9 -> {
                // Flash is stored in the view model, which TraceTask reads when it builds the next
                // capture, and it is also set on any capture already bound.
                val on = viewModel.isFlashOn.value != true
                viewModel.isFlashOn.value = on
                binding.buttonFlash.isActivated = on
                fragment.imageCapture?.flashMode = if (on) ImageCapture.FLASH_MODE_ON else ImageCapture.FLASH_MODE_OFF
            }
            10 -> {
                // The drawing layout is made visible before the hand animation plays over it.
                binding.layoutDrawing.visibility = View.VISIBLE
                binding.lottieHand.visibility = View.VISIBLE
                binding.lottieHand.playAnimation()
            }
        }
    }
}
