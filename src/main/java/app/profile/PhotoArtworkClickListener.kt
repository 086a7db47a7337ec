package app.profile

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.lifecycle.o0_2
import com.evnelia.sketch.ardrawing.paint.cartoon.MainApplication
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import media.AdErrorFactory
import java.io.File
import kotlin.jvm.internal.q_2

/**
 * action 0 closes the dialog, 1 saves the image, and any other value shares it.
 */
class PhotoArtworkClickListener(
    val dialog: PhotoAlbumProfileDialogFragment,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View): Unit {
        when (action) {
            0 -> {
                q_2.A(dialog, "photo_artwork_click_close", null)
                dialog.dialog?.dismiss()
            }

            1 -> {
                q_2.A(dialog, "photo_artwork_click_save", null)
                // The file is saved only when q_2.b() is true. Otherwise q_2.n runs with an o0_2
                // built for this dialog.
                if (q_2.b()) {
                    AdErrorFactory.saveToGallery(File(dialog.path))
                    val context = MainApplication.instance!!
                    // A duration of 0 equals Toast.LENGTH_SHORT.
                    Toast.makeText(context, dialog.getString(R.string.image_saved_text), 0).show()
                } else {
                    q_2.n(dialog, o0_2(dialog, 25))
                }
            }

            else -> {
                q_2.A(dialog, "photo_artwork_click_share", null)
                // When the dialog has no activity, the click does nothing.
                val ownerActivity = dialog.getActivity() ?: return
                val file = File(dialog.path)
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "image/*"
                val providerName = ownerActivity.getString(R.string.file_provider_authorities)
                intent.putExtra(
                    Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(ownerActivity, providerName, file),
                )
                ownerActivity.startActivity(Intent.createChooser(intent, "Share via"))
            }
        }
    }
}
