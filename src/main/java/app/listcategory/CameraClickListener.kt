/*
 * Runs the camera screen's buttons against CameraFragment, picking one branch by the integer
 * action fixed when the listener is built. The state involved lives on the fragment:
 * isFrontCamera, flashEnabled, cameraSelector, imageCapture and the binding, which each branch
 * casts to CameraBinding. Capture writes to a fixed file in the app cache directory and passes the
 * result to CaptureCallback on the main thread. The done branch rebuilds the same path and hands
 * it to the preview screen, so it expects a capture to have written that file first.
 */
package app.listcategory

import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.core.content.ContextCompat
import com.evnelia.sketch.ardrawing.paint.cartoon.MainApplication
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.SlideDirection
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.SlideType
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.TypePhoto
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.CameraFragment
import databinding.CameraBinding
import java.io.File
import extensions.*

/**
 * Runs one click action chosen by its code: 0 capture, 1 flash, 2 toggles isFrontCamera and
 * rebinds the camera, 3 back, 4 done. Any other value hides the captured photo and shows the
 * capture controls again.
 */
class CameraClickListener(private val fragment: CameraFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                fragment.logEvent("camera_click_capture", null)
                (fragment.binding as CameraBinding).layoutLoading.visibility = View.VISIBLE
                fragment.imageCapture?.let {
                    // MainApplication.instance must be set by now, because the !! throws a
                    // NullPointerException if it is null.
                    val storageDir = File(MainApplication.instance!!.cacheDir.absolutePath)
                    if (!storageDir.exists()) {
                        storageDir.mkdirs()
                    }
                    // The file name is fixed, so each capture overwrites the last one, and the
                    // done branch depends on building the same path.
                    val photoFile = File("${storageDir.absolutePath}/capturedPhoto.png")
                    val metadata = ImageCapture.Metadata()
                    // Horizontal mirroring applies only to the front camera. The vertical flag is
                    // left off on every capture.
                    metadata.isReversedHorizontal = fragment.cameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA
                    metadata.isReversedVertical = false
                    val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).setMetadata(metadata).build()
                    // The activity's main executor delivers the capture callbacks on the main
                    // thread, and CaptureCallback receives the same file the image is written to.
                    it.takePicture(outputOptions, ContextCompat.getMainExecutor(fragment.requireActivity()), CaptureCallback(fragment, photoFile))
                }
            }
            1 -> {
                fragment.logEvent("camera_click_flash", null)
                // The flag flips: if flashEnabled is true, setFlashEnabled(false) is called, and
                // the reverse.
                fragment.setFlashEnabled(!fragment.flashEnabled)
            }
            2 -> {
                fragment.logEvent("camera_click_revert", null)
                fragment.isFrontCamera = !fragment.isFrontCamera
                // bindCamera runs after the flip, so it gets the new facing value.
                fragment.bindCamera(fragment.isFrontCamera)
                if(!fragment.isFrontCamera) {
                    // Flash is only ever switched off here, and only when isFrontCamera has just
                    // become false.
                    if(fragment.flashEnabled) fragment.setFlashEnabled(!fragment.flashEnabled)
                }
            }
            3 -> {
                fragment.logEvent("camera_click_back", null)
                fragment.dismissSafely()
            }
            4 -> {
                fragment.logEvent("camera_click_done", null)
                val storageDir = File(MainApplication.instance!!.cacheDir.absolutePath)
                if (!storageDir.exists()) {
                    storageDir.mkdirs()
                }
                // The path is built the same way as in the capture branch, category and sketch are
                // passed empty, and typePhoto is LOCAL.
                fragment.navigateTo(R.id.previewFragment, PreviewFragmentArgs(
                    path = File("${storageDir.absolutePath}/capturedPhoto.png").path,
                    category = "",
                    sketch = "",
                    typePhoto = TypePhoto.LOCAL).toBundle()
                )
            }
            else -> {
                // This branch undoes a capture: the take-photo controls slide back in and the done
                // layout and captured image are hidden.
                fragment.logEvent("camera_click_cancel", null)
                (fragment.binding as CameraBinding).layoutTakePhoto.slideView(SlideDirection.UP, SlideType.SHOW)
                (fragment.binding as CameraBinding).layoutDone.visibility = View.GONE
                (fragment.binding as CameraBinding).imageCapturedPhoto.visibility = View.GONE
            }
        }
    }
}
