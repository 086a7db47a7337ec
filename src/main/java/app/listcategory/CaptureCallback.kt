package app.listcategory

import android.view.View
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.SlideDirection
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.SlideType
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.CameraFragment
import extensions.loadLocal
import extensions.slideView
import java.io.File

/**
 * The end of a capture: the saved photo shows, the capture controls slide away and done/cancel
 * appear (CameraRunnable 1); a failed capture shows the error toast (CameraRunnable 2).
 */
class CaptureCallback(private val fragment: CameraFragment, private val file: File) : ImageCapture.OnImageSavedCallback {
    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        if (fragment.view == null) return
        val binding = fragment.binding
        binding.layoutLoading.visibility = View.GONE
        binding.imageCapturedPhoto.visibility = View.VISIBLE
        binding.imageCapturedPhoto.loadLocal(file.path)
        binding.layoutTakePhoto.slideView(SlideDirection.DOWN, SlideType.HIDE, onAnimationEnd = CameraRunnable(fragment, 1))
    }

    override fun onError(exception: ImageCaptureException) {
        if (fragment.view != null) fragment.binding.layoutLoading.visibility = View.GONE
        CameraRunnable(fragment, 2).run()
    }
}
