/*
 * Carries the level argument for the lesson list screen and moves it to and from a Bundle under
 * the key level. toBundle stores it as Parcelable or as Serializable, depending on which of those
 * LessonLevel implements. fromBundle reads it back and rejects a bundle that lacks the key or
 * holds null.
 */
package lesson

import android.os.Bundle
import android.os.Parcelable
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.LessonLevel
import java.io.Serializable
import androidx.navigation.NavArgs

data class ListLessonFragmentArgs(
  val level: LessonLevel
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // The check is made on the class, not the value, so every call takes the same branch; a type
    // that implements neither interface throws instead of writing.
    if (Parcelable::class.java.isAssignableFrom(LessonLevel::class.java)) {
      result.putParcelable("level", this.level as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(LessonLevel::class.java)) {
      result.putSerializable("level", this.level as Serializable)
    } else {
      throw UnsupportedOperationException(LessonLevel::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ListLessonFragmentArgs {
      // The class loader is set first so the bundle can unmarshal a Parcelable LessonLevel from
      // this app's classes.
      bundle.setClassLoader(ListLessonFragmentArgs::class.java.classLoader)
      val __level : LessonLevel?
      if (bundle.containsKey("level")) {
        if (Parcelable::class.java.isAssignableFrom(LessonLevel::class.java) ||
            Serializable::class.java.isAssignableFrom(LessonLevel::class.java)) {
          __level = bundle.get("level") as LessonLevel?
        } else {
          throw UnsupportedOperationException(LessonLevel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but maps to null fails here, with a different message from a key
        // that is missing.
        if (__level == null) {
          throw IllegalArgumentException("Argument \"level\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"level\" is missing and does not have an android:defaultValue")
      }
      return ListLessonFragmentArgs(__level)
    }
  }
}
