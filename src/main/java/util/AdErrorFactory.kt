package util

import android.content.ContentValues
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.evnelia.sketch.ardrawing.paint.cartoon.MainApplication
import java.io.File

/**
 * Copies a finished sketch into the device's gallery: a video (.mp4) into MediaStore's videos,
 * anything else into its images, under the Pictures or Movies folder.
 */
object AdErrorFactory {

    @JvmStatic
    fun saveFile(file: File) {
        val isVideo = file.extension.equals("mp4", ignoreCase = true)
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
            put(MediaStore.MediaColumns.MIME_TYPE, if (isVideo) "video/mp4" else "image/jpeg")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.MediaColumns.RELATIVE_PATH, if (isVideo) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES)
            }
        }
        val collection = if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val resolver = MainApplication.instance.contentResolver
        val uri = resolver.insert(collection, values) ?: return
        resolver.openOutputStream(uri)?.use { output -> file.inputStream().use { it.copyTo(output) } }
    }
}
