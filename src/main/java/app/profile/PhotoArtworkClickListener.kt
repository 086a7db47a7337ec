/*
 * Handles taps on the photo dialog's buttons, with action choosing the work. 0 closes the dialog,
 * 1 saves the image file to the gallery and shows a toast, and any other value shares the file
 * through a chooser. Each branch first logs its own event, and saving and sharing both take the
 * file location from the dialog's path.
 */
package app.profile

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import com.evnelia.sketch.ardrawing.paint.cartoon.MainApplication
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import media.AdErrorFactory
import java.io.File
import extensions.hasStoragePermission
import extensions.requestStoragePermission
import extensions.logEvent

class PhotoArtworkClickListener(
    val dialog: PhotoAlbumProfileDialogFragment,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View): Unit {
        when (action) {
            0 -> {
                dialog.logEvent("photo_artwork_click_close", null)
                // The fragment's Dialog may be null, and then nothing is dismissed.
                dialog.dialog?.dismiss()
            }

            1 -> {
                dialog.logEvent("photo_artwork_click_save", null)
                val save = Runnable {
                    AdErrorFactory.saveToGallery(File(dialog.path))
                    // The toast uses the application instance, so MainApplication.instance must be
                    // set or !! throws.
                    val context = MainApplication.instance!!
                    Toast.makeText(context, dialog.getString(R.string.image_saved_text), Toast.LENGTH_SHORT).show()
                }
                // Without the storage permission, the file is saved once the request grants it.
                if (hasStoragePermission()) {
                    save.run()
                } else {
                    dialog.requestStoragePermission(save)
                }
            }

            else -> {
                dialog.logEvent("photo_artwork_click_share", null)
                // Returns without sharing when the fragment has no activity.
                val ownerActivity = dialog.getActivity() ?: return
                val file = File(dialog.path)
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "image/*"
                // The authority comes from a string resource and must match a declared
                // FileProvider that covers this file, or getUriForFile throws.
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
