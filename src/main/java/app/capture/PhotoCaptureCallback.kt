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
 * Result of a photo taken on the sketch screen (the caller passes kind 2): the saved file opens
 * on the done screen; a failed capture shows the error toast.
 */
class PhotoCaptureCallback(private val file: File, private val fragment: Fragment, @Suppress("unused") private val kind: Int) :
    ImageCapture.OnImageSavedCallback {

    override fun onImageSaved(output: ImageCapture.OutputFileResults) {
        fragment.navigateTo(R.id.sketchDoneFragment, SketchDoneFragmentArgs(file.absolutePath).toBundle())
    }

    override fun onError(exception: ImageCaptureException) {
        exception.printStackTrace()
        fragment.showErrorToast()
    }
}
