/*
 * Copies a saved file into the shared gallery: saveToGallery chooses video or image from the
 * extension, fills a MediaStore row, inserts it, then streams the file's bytes into the new entry.
 */
package media

import android.content.ContentValues
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.evnelia.sketch.ardrawing.paint.cartoon.MainApplication
import java.io.File

/**
 * Copies a picture or video the app saved into the device's gallery (MediaStore), under
 * Pictures/ or Movies/ of shared storage.
 */
object AdErrorFactory {
    fun saveToGallery(file: File) {
        // Only a lowercase "mp4" extension counts as video; everything else is treated as an
        // image.
        val isVideo = file.extension == "mp4"
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
        // For example, photo.jpg gives image/jpeg and shot.png gives image/png.
        values.put(MediaStore.MediaColumns.MIME_TYPE, if (isVideo) "video/mp4" else "image/" + file.extension.replace("jpg", "jpeg"))
        // RELATIVE_PATH exists from Android 10 (Q) on; older versions insert the row without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, if (isVideo) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES)
        }
        val collection = if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val resolver = MainApplication.instance!!.contentResolver
        // A failed insert returns quietly, and nothing is written.
        val uri = resolver.insert(collection, values) ?: return
        resolver.openOutputStream(uri)?.use { output -> file.inputStream().use { it.copyTo(output) } }
    }
}
