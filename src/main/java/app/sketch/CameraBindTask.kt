/*
 * Performs one of three camera-screen steps for a SketchFragment, chosen by type. Type 0 builds
 * CameraX preview, photo and video use cases and binds them to the fragment's lifecycle. Type 1
 * shows the take-photo close button, and any other value shows the take-photo layout. Type 0
 * writes its results into the fragment's camera, cameraSelector, imageCapture and videoCapture
 * fields, which the click and state handlers later read to take photos, record video and switch
 * the torch. The takePhoto flag picks the back camera during setup and gates the visibility
 * changes in the other two types.
 */
package app.sketch

import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.video.Recorder
import androidx.camera.video.VideoCapture
import databinding.FragmentSketchBinding as SketchFragmentBinding
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.sketch.SketchFragment

class CameraBindTask(val takePhoto: Boolean, val fragment: SketchFragment, val type: Int) :
    Runnable {

    /**
     * Creates a setup task, since type defaults to 0.
     */
    constructor(fragment: SketchFragment, takePhoto: Boolean) : this(takePhoto, fragment, 0)

    override fun run() {
        val t = fragment
        when (type) {
            0 -> {
                val cameraProvider = t.cameraFutureLazy.get()
                // If the binding, previewView or its surfaceProvider is null, the block below is
                // skipped and nothing is bound. The fragment's camera fields are then left
                // untouched.
                val preview = Preview.Builder().build()
                (fragment.binding as SketchFragmentBinding?)?.previewView?.surfaceProvider?.let { provider ->
                    preview.setSurfaceProvider(provider)
                    // Photo capture later compares this selector with the front camera to set its flag.
                    fragment.cameraSelector = if (takePhoto) CameraSelector.DEFAULT_BACK_CAMERA else CameraSelector.DEFAULT_FRONT_CAMERA
                    val captureBuilder = ImageCapture.Builder()
                    captureBuilder.setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
                    fragment.imageCapture = captureBuilder.build()
                    fragment.videoCapture =
                        VideoCapture.withOutput(Recorder.Builder().build())
                    // Falls back to 0 when the view has no display. Only the video use case is
                    // given this rotation.
                    val rotation = (t.binding as SketchFragmentBinding?)?.previewView?.display?.rotation ?:0
                    fragment.videoCapture?.let {
                        it.targetRotation = rotation
                    }
                    try {
                        // unbindAll first releases the use cases from any earlier run. If binding
                        // then throws, the error is only printed, so the camera stays unbound and
                        // fragment.camera keeps its previous value.
                        cameraProvider.unbindAll()
                        fragment.camera = cameraProvider.bindToLifecycle(
                            t, fragment.cameraSelector, preview, fragment.imageCapture,
                            fragment.videoCapture
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }

            // Both visibility branches cast binding without a null check, so they throw if the
            // fragment's view binding is gone.
            1 -> {
                if (takePhoto) {
                    (fragment.binding as SketchFragmentBinding).buttonCloseTakePhoto.visibility =
                        View.VISIBLE
                }
            }

            else -> {
                if (takePhoto) {
                    (fragment.binding as SketchFragmentBinding).layoutTakePhoto.visibility =
                        View.VISIBLE
                }
            }
        }
    }
}
