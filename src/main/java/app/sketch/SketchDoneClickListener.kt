/*
 * Handles clicks on the sketch-done screen, with action choosing the behavior: 0 logs and runs a
 * full-screen ad before dismissing, 1 dismisses, 2 saves the result, 3 shares it through a
 * chooser, and any other value toggles video playback. Logging, ad loading, permission requests
 * and the file path all come from the fragment. For a video, the fragment's videoPath is parsed as
 * a Uri and its path part is used; for an image, the same string is used directly as a file path.
 */
package app.sketch

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import com.evnelia.sketch.ardrawing.paint.cartoon.MainApplication
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.sketch.SketchDoneFragment
import util.AdErrorFactory
import java.io.File
import extensions.*

class SketchDoneClickListener(private val fragment: SketchDoneFragment, private val action: Int) : View.OnClickListener {

  override fun onClick(view: View) {
    when (action) {
      0 -> {
          if (fragment.isVideo) {
            fragment.logEvent("sketch_done_click_back_video", null)
          } else {
            fragment.logEvent("sketch_done_click_back_to_sketch", null)
          }
          // Dismissal is passed as the callback of the ad load rather than run straight away.
          fragment.loadAdWithCallback("full_back_tosketch") { fragment.dismissSafely() }
        }
      1 -> {
          fragment.logEvent("sketch_done_click_back", null)
          fragment.dismissSafely()
        }
      2 -> {
          val path: String
          if (fragment.isVideo) {
            fragment.logEvent("sketch_done_click_save_video", null)
            // Uri.getPath returns null for a URI with no path part; in that case the save click
            // does nothing.
            val videoPath: String? = Uri.parse(fragment.videoPath).getPath()
            if (videoPath == null) {
              return
            }
            path = videoPath
          } else {
            fragment.logEvent("sketch_done_click_save", null)
            path = fragment.videoPath
          }
          if (hasStoragePermission()) {
            AdErrorFactory.saveFile(File(path))
            // The application instance is asserted non-null and supplies the context for the
            // confirmation toast.
            val context = MainApplication.instance!!
            Toast.makeText(context, fragment.getString(R.string.image_saved_text), Toast.LENGTH_SHORT).show()
          } else {
            // Granted, the click runs again and saves.
            fragment.requestStoragePermission { onClick(view) }
          }
        }
      3 -> {
          // Sharing needs a host activity; when the fragment has none, the click does nothing.
          fragment.activity?.let { activity ->
            if (fragment.isVideo) {
              fragment.logEvent("sketch_done_click_share_video", null)
              val videoPath: String? = Uri.parse(fragment.videoPath).getPath()
              if (videoPath == null) {
                // With no usable video path, the error toast shows instead of building an
                // intent.
                fragment.showErrorToast()
              } else {
                val videoFile = File(videoPath)

                // FileProvider turns the file into a content URI under the app's authority string
                // so the receiving app can read it; getUriForFile throws if the file lies outside
                // the provider's configured paths.
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                  type = "video/*"
                  putExtra(
                    Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(
                      activity,
                      activity.getString(R.string.file_provider_authorities),
                      videoFile
                    )
                  )
                }
                activity.startActivity(Intent.createChooser(shareIntent, "Share via"))
              }
            } else {
              fragment.logEvent("sketch_done_click_share", null)
              // The image branch uses videoPath without Uri parsing, as a plain file path.
              val photoPath = File(fragment.videoPath)

              val browserIntent = Intent(Intent.ACTION_SEND).apply {
                type = "image/*"
                putExtra(
                  Intent.EXTRA_STREAM,
                  FileProvider.getUriForFile(
                    activity,
                    activity.getString(R.string.file_provider_authorities),
                    photoPath
                  )
                )
              }
              activity.startActivity(Intent.createChooser(browserIntent, "Share via"))
            }
          }
        }
      else -> if (fragment.binding.video.isPlaying) {
        // Pausing shows the play button and starting hides it, so the button is visible only while
        // the video is stopped.
        fragment.binding.video.pause()
        fragment.binding.buttonPlayVideo.visibility = View.VISIBLE
      } else {
        fragment.binding.video.start()
        fragment.binding.buttonPlayVideo.visibility = View.GONE
      }
    }
  }
}
