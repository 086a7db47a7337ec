package trace

import android.view.View
import android.widget.Toast
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.trace.TraceFragment

/**
 * Type 0 binds the camera for a photo of the drawing (the back camera when takePhoto is set,
 * else the front one) and hides the lit background. Types 1 and 2 end the controls' slide: they
 * show the take-photo close button and layout, only when takePhoto is set.
 */
class TraceTask(val takePhoto: Boolean, val fragment: TraceFragment, val type: Int) : Runnable {

    constructor(fragment: TraceFragment, takePhoto: Boolean) : this(takePhoto, fragment, 0)

    override fun run() {
        if (fragment.view == null) return
        val binding = fragment.binding
        when (type) {
            0 -> {
                binding.buttonFlash.isActivated = fragment.viewModel.isFlashOn.value == true
                try {
                    val cameraProvider = fragment.cameraProviderFuture.get()
                    val preview = Preview.Builder().build()
                    preview.setSurfaceProvider(binding.cameraPreview.surfaceProvider)
                    fragment.cameraSelector =
                        if (takePhoto) CameraSelector.DEFAULT_BACK_CAMERA else CameraSelector.DEFAULT_FRONT_CAMERA
                    val capture = ImageCapture.Builder().setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY).build()
                    capture.flashMode =
                        if (fragment.viewModel.isFlashOn.value == true) ImageCapture.FLASH_MODE_ON else ImageCapture.FLASH_MODE_OFF
                    cameraProvider.unbindAll()
                    fragment.imageCapture = null
                    cameraProvider.bindToLifecycle(fragment, fragment.cameraSelector, preview, capture)
                    fragment.imageCapture = capture
                    binding.layoutLayerBackground.visibility = View.GONE
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(fragment.requireContext(), R.string.error_camera_binding, Toast.LENGTH_SHORT).show()
                }
            }

            1 -> if (takePhoto) binding.buttonCloseTakePhoto.visibility = View.VISIBLE

            else -> if (takePhoto) binding.layoutTakePhoto.visibility = View.VISIBLE
        }
    }
}
