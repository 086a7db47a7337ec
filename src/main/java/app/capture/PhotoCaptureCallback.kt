package app.capture

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.fragment.app.Fragment
import app.sketch.SketchDoneFragmentArgs
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import extensions.navigateTo
import extensions.showErrorToast
import java.io.File

/**
 * Result of a photo taken on the sketch screen (kind 2) or at the end of a lesson (kind 1): the
 * saved file opens on the done screen, as a lesson's end for kind 1; a failed capture shows the error toast.
 */
class PhotoCaptureCallback(private val file: File, private val fragment: Fragment, private val kind: Int) :
    ImageCapture.OnImageSavedCallback {

    override fun onImageSaved(output: ImageCapture.OutputFileResults) {
        fragment.navigateTo(R.id.sketchDoneFragment, SketchDoneFragmentArgs(file.absolutePath, isFromLesson = kind == 1).toBundle())
    }

    override fun onError(exception: ImageCaptureException) {
        exception.printStackTrace()
        fragment.showErrorToast()
    }
}
