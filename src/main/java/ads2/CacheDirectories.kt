/*
 * At construction, builds a fixed set of named cache subfolders under a hidden folder in the app's
 * cache directory, then exposes two paths derived from the precache subfolder. Each folder name
 * goes through FileCacheLocations.childDir. Only the precache result is kept.
 */
package ads2

import android.content.Context
import storage.FileCacheLocations
import java.io.File

class CacheDirectories(context: Context) {
    /**
     * The precache subfolder as returned by childDir, under the hidden folder.
     */
    @JvmField val precacheDir: File
    @JvmField val exoPlayerCacheDir: File

    init {
        // Despite the local name, this is the app cache directory, which the system may clear when
        // storage runs low.
        val filesDir = context.cacheDir
        val parentDir = File(filesDir, ".chartboost")
        // The hidden parent is made first so that every childDir call below works inside an
        // existing folder.
        if (!parentDir.exists()) {
            parentDir.mkdirs()
        }
        FileCacheLocations.childDir(parentDir, "css")
        FileCacheLocations.childDir(parentDir, "html")
        FileCacheLocations.childDir(parentDir, "images")
        FileCacheLocations.childDir(parentDir, "js")
        FileCacheLocations.childDir(parentDir, "templates")
        FileCacheLocations.childDir(parentDir, "videos")
        // This is the only childDir result kept, and both exposed paths are built from it.
        val precacheDirectory =
            FileCacheLocations.childDir(parentDir, "precache")
        FileCacheLocations.childDir(parentDir, "precache_queue")

        val cacheDir2 = context.cacheDir
        val parentDir2 = File(cacheDir2, ".chartboost")
        if (!parentDir2.exists()) {
            parentDir2.mkdirs()
        }
        FileCacheLocations.childDir(parentDir2, "css")
        FileCacheLocations.childDir(parentDir2, "html")
        FileCacheLocations.childDir(parentDir2, "images")
        FileCacheLocations.childDir(parentDir2, "js")
        FileCacheLocations.childDir(parentDir2, "templates")
        FileCacheLocations.childDir(parentDir2, "videos")
        FileCacheLocations.childDir(parentDir2, "precache")
        FileCacheLocations.childDir(parentDir2, "precache_queue")


        // Constructing a File only forms the path and does not create the folder on disk.
        val exoPlayerCacheDirectory =
            File(precacheDirectory, "exoplayer-cache")

        precacheDir = precacheDirectory
        exoPlayerCacheDir =
            exoPlayerCacheDirectory
    }
}
