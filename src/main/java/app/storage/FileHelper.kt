package app.storage

import android.content.Context
import java.io.File

/**
 * Where the sketch screen writes its recordings and photos: the app's cache folder "sketch",
 * which res/xml/file_paths.xml shares through the FileProvider.
 */
object FileHelper {

    fun createVideoFile(context: Context, name: String): File = create(context, "$name.mp4")

    fun createPhotoFile(context: Context, name: String): File = create(context, "$name.jpg")

    private fun create(context: Context, fileName: String): File {
        val dir = File(context.cacheDir, "sketch")
        dir.mkdirs()
        return File(dir, fileName)
    }
}
