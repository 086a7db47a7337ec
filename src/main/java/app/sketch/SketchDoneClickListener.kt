package app.sketch

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.d_2
import androidx.lifecycle.o0_2
import com.evnelia.sketch.ardrawing.paint.cartoon.MainApplication
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.sketch.SketchDoneFragment
import util.AdErrorFactory
import java.io.File
import kotlin.jvm.internal.q_2

/**
 * action picks the button: 0 back to sketch, 1 back, 2 save, 3 share, anything else toggles video
 * playback.
 */
class SketchDoneClickListener(private val fragment: SketchDoneFragment, private val action: Int) : View.OnClickListener {

  override fun onClick(view: View) {
    when (action) {
      0 -> {
          if (fragment.isVideo()) {
            q_2.A(fragment, "sketch_done_click_back_video", null)
          } else {
            q_2.A(fragment, "sketch_done_click_back_to_sketch", null)
          }
          q_2.q(fragment, "full_back_tosketch", o0_2(fragment, 27))
        }
      1 -> {
          q_2.A(fragment, "sketch_done_click_back", null)
          q_2.k(fragment)
        }
      2 -> {
          val path: String
          if (fragment.isVideo()) {
            q_2.A(fragment, "sketch_done_click_save_video", null)
            // For video the stored path is a URI string; getPath() drops the scheme and returns
            // null when there is no path, in which case saving does nothing.
            val videoPath: String? = Uri.parse(fragment.getVideoPath()).getPath()
            if (videoPath == null) {
              return
            }
            path = videoPath
          } else {
            q_2.A(fragment, "sketch_done_click_save", null)
            // Images keep a plain file path, used as is.
            path = fragment.getVideoPath()
          }
          if (q_2.b()) {
            AdErrorFactory.saveFile(File(path))
            val context = MainApplication.instance!!
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(context, fragment.getString(R.string.image_saved_text), 0).show()
          } else {
            q_2.n(fragment, d_2(25, path, fragment))
          }
        }
      3 -> {
          // Sharing is skipped when the fragment has no activity.
          fragment.activity?.let { activity ->
            if (fragment.isVideo()) {
              q_2.A(fragment, "sketch_done_click_share_video", null)
              val videoPath: String? = Uri.parse(fragment.getVideoPath()).getPath()
              if (videoPath == null) {
                // With no usable video path, the share is handed to q_2.s instead of building an
                // intent.
                q_2.s(fragment)
              } else {
                val videoFile = File(videoPath)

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
              q_2.A(fragment, "sketch_done_click_share", null)
              val photoPath = File(fragment.getVideoPath())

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
      else -> if (fragment.binding!!.videoView.isPlaying) {
        fragment.binding!!.videoView.pause()
        fragment.binding!!.buttonPlayVideo.visibility = View.VISIBLE
      } else {
        fragment.binding!!.videoView.start()
        fragment.binding!!.buttonPlayVideo.visibility = View.GONE
      }
    }
  }
}
