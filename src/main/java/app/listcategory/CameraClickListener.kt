package app.listcategory

import android.view.View
import capture.CaptureMetadata
import capture.HttpMethod
import capture.LensSelector
import com.evnelia.sketch.ardrawing.paint.cartoon.MainApplication
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.SlideDirection
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.SlideType
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.TypePhoto
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.CameraFragment
import databinding.CameraBinding
import executor.ExecutorProvider
import java.io.File
import kotlin.jvm.internal.q_2

/**
 * Runs one click action chosen by its code: 0 capture, 1 flash, 2 toggles isReady and rebinds the
 * camera, 3 back, 4 done. Any other value hides the captured photo and shows the capture controls
 * again.
 */
class CameraClickListener(private val fragment: CameraFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                q_2.A(fragment, "camera_click_capture", null)
                (fragment.binding as CameraBinding).layoutLoading.visibility = View.VISIBLE
                fragment.imageCapture?.let {
                    // The cache directory is created if it is missing, so the fixed photo path can
                    // be written.
                    val storageDir = File(MainApplication.instance!!.cacheDir.absolutePath)
                    if (!storageDir.exists()) {
                        storageDir.mkdirs()
                    }
                    // The name is fixed, so each capture overwrites the last one. Action 4 reads
                    // this same path.
                    val photoFile = File("${storageDir.absolutePath}/capturedPhoto.png")
                    val metadata = CaptureMetadata(0)
                    // Horizontal mirroring applies only to the front camera. The vertical flag is
                    // set on every capture.
                    metadata.isReversedHorizontal = fragment.cameraSelector == LensSelector.FRONT_CAMERA
                    metadata.isReversedVertical = true
                    val outputOptions = HttpMethod(photoFile, null, null, null, null, metadata)
                    // The callback runs on the main executor, so it may touch views directly.
                    it.takePhoto(outputOptions, ExecutorProvider.getMainExecutor(fragment.requireActivity()), CaptureCallback(fragment, photoFile))
                }
            }
            1 -> {
                q_2.A(fragment, "camera_click_flash", null)
                fragment.setFlashEnabled(!fragment.flashEnabled)
            }
            2 -> {
                q_2.A(fragment, "camera_click_revert", null)
                fragment.isReady = !fragment.isReady
                fragment.bindCamera(fragment.isReady)
                if(!fragment.isReady) {
                    // Flash is only ever switched off here, and only when isReady has just become
                    // false.
                    if(fragment.flashEnabled) fragment.setFlashEnabled(!fragment.flashEnabled)
                }
            }
            3 -> {
                q_2.A(fragment, "camera_click_back", null)
                q_2.k(fragment)
            }
            4 -> {
                q_2.A(fragment, "camera_click_done", null)
                val storageDir = File(MainApplication.instance!!.cacheDir.absolutePath)
                if (!storageDir.exists()) {
                    storageDir.mkdirs()
                }
                // This path is passed whether or not a capture succeeded. Category and sketch are
                // empty strings because the args reject null.
                q_2.i(fragment, R.id.previewFragment, PreviewFragmentArgs(
                    path = File("${storageDir.absolutePath}/capturedPhoto.png").path,
                    category = "",
                    sketch = "",
                    typePhoto = TypePhoto.LOCAL).toBundle()
                )
            }
            else -> {
                q_2.A(fragment, "camera_click_cancel", null)
                q_2.u(
                    (fragment.binding as CameraBinding).layoutTakePhoto,
                    SlideDirection.UP,
                    SlideType.SHOW,
                    null,
                    12
                )
                (fragment.binding as CameraBinding).layoutDone.visibility = View.GONE
                (fragment.binding as CameraBinding).imageCapturedPhoto.visibility = View.GONE
            }
        }
    }
}
