package lesson

import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import b0.e0_2
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.lesson.SketchLessonFragment
import app.nativeads.a1_2

class CameraStartTask(
    val enabled: Boolean,
    val fragment: SketchLessonFragment,
    private val type: Int
) : Runnable {
    /**
     * This constructor always takes the camera path; enabled then picks the front camera.
     */
    constructor(fragment: SketchLessonFragment,enabled: Boolean) : this(enabled,fragment,2)
    override fun run() {
        fragment.apply {
            // Types 0 and 1 only ever show their view, and only when enabled; they never hide it.
            if (type==0){
                if (enabled)binding!!.buttonCloseTakePhoto.visibility=View.VISIBLE
            }else if (type==1){
                if (enabled)binding!!.layoutTakePhoto.visibility=View.VISIBLE
            }else{
                val provider = cameraProvider.value.get() as ProcessCameraProvider
                val preview = e0_2(1).c()
                // Nothing is bound if binding or its surface provider is gone.
                binding?.previewView?.surfaceProvider?.let {

                    preview.setSurfaceProvider(it)

                    cameraType = if(enabled)
                        CameraSelector.DEFAULT_FRONT_CAMERA
                    else
                        CameraSelector.DEFAULT_BACK_CAMERA
                    val builder = e0_2(0)
                    builder.b.p(a1_2.b, 0)
                    cameraSelector = builder.a()
                    try {
                        // Unbind any previously bound use cases and bind the new ones
                        provider.unbindAll()
                        // The torch toggle reads cameraControl from the Camera stored here.
                        viewModelFactory = provider.bindToLifecycle(
                            fragment,
                            cameraType,
                            preview,
                            cameraSelector
                        )
                    } catch (e: Exception) {
                        // Failures are only printed; viewModelFactory keeps whatever it held
                        // before.
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
