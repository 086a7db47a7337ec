/*
 * Two static helpers: one copies the bundled config asset as UTF-8 text through a 1024-char buffer
 * into a StringWriter and returns the string, and one treats every HTTP method except GET and HEAD
 * as mutating.
 */
package app.indicator

import android.content.Context
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.StringWriter

abstract class PagerIndicatorBridge {
    companion object {
        // Reads the bundled config asset; whatever was read before a failure is returned.
        @JvmStatic
        fun readAppConfig(context: Context): String {
            val filename = "app_config.JSON"
            if (filename.isEmpty()) return ""
            var inputStream: InputStream? = null
            var writer: StringWriter? = null
            return try {
                inputStream = context.assets.open(filename)
                writer = StringWriter()
                val buffer = CharArray(1024)
                val reader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
                var read = reader.read(buffer)
                while (read != -1) {
                    writer.write(buffer, 0, read)
                    read = reader.read(buffer)
                }
                writer.toString()
            } catch (e: IOException) {
                e.printStackTrace()
                // If opening the asset failed, the writer is still null and the result is empty; a
                // failure mid-read returns the text copied so far.
                writer?.toString() ?: ""
            } finally {
                try {
                    // Closing the stream runs on both the success and failure paths.
                    inputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        @JvmStatic
        fun isMutatingMethod(method: String): Boolean {
            // The comparison is case-sensitive, so "get" counts as mutating.
            return method != "GET" && method != "HEAD"
        }
    }
}
