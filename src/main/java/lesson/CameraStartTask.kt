/*
 * Runs one of three steps against a SketchLessonFragment, picked by type. Types 0 and 1 only
 * reveal a view when enabled is true. Any other type, such as the secondary constructor's 2, binds
 * CameraX with a preview and a maximum-quality still capture, with enabled choosing the front
 * lens. The binding path writes cameraSelector, photoCapture and camera back into the fragment, so
 * later readers of those fields see the latest bind.
 */
package lesson

import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.lesson.SketchLessonFragment

class CameraStartTask(
    val enabled: Boolean,
    val fragment: SketchLessonFragment,
    private val type: Int
) : Runnable {
    /**
     * The arguments come in a different order here, and type is fixed at 2 so run takes the
     * camera-binding branch.
     */
    constructor(fragment: SketchLessonFragment,enabled: Boolean) : this(enabled,fragment,2)
    override fun run() {
        fragment.apply {
            if (type==0){
                // When enabled is false, types 0 and 1 do nothing; they never hide the view.
                if (enabled)binding!!.buttonCloseTakePhoto.visibility=View.VISIBLE
            }else if (type==1){
                if (enabled)binding!!.layoutTakePhoto.visibility=View.VISIBLE
            }else{
                // The provider is fetched and cast before the surface check, so this runs even
                // when no preview surface exists.
                val provider = cameraProviderFuture.get() as ProcessCameraProvider
                val preview = Preview.Builder().build()
                // If the camera view or its surface provider is null, nothing is bound and
                // cameraSelector, photoCapture and camera stay unchanged.
                binding?.cameraView?.surfaceProvider?.let {

                    preview.setSurfaceProvider(it)

                    cameraSelector = if(enabled)
                        CameraSelector.DEFAULT_FRONT_CAMERA
                    else
                        CameraSelector.DEFAULT_BACK_CAMERA
                    val builder = ImageCapture.Builder()
                    builder.setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
                    // A new capture use case replaces the fragment's previous one on every bind.
                    photoCapture = builder.build()
                    try {
                        // Unbind any previously bound use cases and bind the new ones
                        provider.unbindAll()
                        camera = provider.bindToLifecycle(
                            fragment,
                            cameraSelector,
                            preview,
                            photoCapture
                        )
                    } catch (e: Exception) {
                        // A failure is printed and camera keeps whatever it held before; a front
                        // camera that cannot be bound gives way to the rear camera again.
                        e.printStackTrace()
                        if (enabled) {
                            // cameraSelector stays on the back camera even if the retry below also
                            // fails.
                            cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
                            try {
                                camera = provider.bindToLifecycle(fragment, cameraSelector, preview, photoCapture)
                            } catch (restoreExc: Exception) {
                                restoreExc.printStackTrace()
                            }
                        }
                    }
                }
            }
        }
    }
}
