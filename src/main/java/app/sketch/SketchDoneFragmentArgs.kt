/*
 * Carries the sketch-done screen's navigation arguments: a required path and two flags that
 * default to false. toBundle writes them under the keys "path", "isVideo" and "isFromLesson", and
 * fromBundle reads the same keys back, so the key strings must match in both places.
 */
package app.sketch

import android.os.Bundle
import androidx.navigation.NavArgs

data class SketchDoneFragmentArgs(val path : String, val isVideo: Boolean = false, val isFromLesson : Boolean = false) : NavArgs {
  fun toBundle(): Bundle {
    val bundle = Bundle()
    bundle.putString("path", path)
    bundle.putBoolean("isVideo", isVideo)
    bundle.putBoolean("isFromLesson", isFromLesson)
    return bundle
  }


  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SketchDoneFragmentArgs) return false

    if (path != other.path) return false
    if (isVideo != other.isVideo) return false
    return isFromLesson == other.isFromLesson
  }

  /**
   * Combines the three fields with the 31 multiplier in the same order that equals compares them,
   * so equal arguments give equal hashes.
   */
  override fun hashCode(): Int {
    var result = path.hashCode()
    result = 31 * result + isVideo.hashCode()
    result = 31 * result + isFromLesson.hashCode()
    return result
  }

  override fun toString(): String {
    return "SketchDoneFragmentArgs(path=$path, isVideo=$isVideo, isFromLesson=$isFromLesson)"
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SketchDoneFragmentArgs {
      // The class loader is set before any value is read from the bundle.
      bundle.classLoader = SketchDoneFragmentArgs::class.java.classLoader
      // path is required: a missing key and a key holding null both throw
      // IllegalArgumentException.
      val __path : String?
      if (bundle.containsKey("path")) {
        __path = bundle.getString("path")
        if (__path == null) {
          throw IllegalArgumentException("Argument \"path\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"path\" is missing and does not have an android:defaultValue")
      }
      val __isVideo : Boolean
      // Missing flags fall back to false, matching the constructor defaults; a bundle holding only
      // "path" yields isVideo=false and isFromLesson=false.
      if (bundle.containsKey("isVideo")) {
        __isVideo = bundle.getBoolean("isVideo")
      } else {
        __isVideo = false
      }
      val __isFromLesson : Boolean
      if (bundle.containsKey("isFromLesson")) {
        __isFromLesson = bundle.getBoolean("isFromLesson")
      } else {
        __isFromLesson = false
      }
      return SketchDoneFragmentArgs(__path, __isVideo, __isFromLesson)
    }
  }
}
