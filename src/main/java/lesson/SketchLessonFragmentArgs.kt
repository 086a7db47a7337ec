/*
 * Carries the one required Lesson argument for the lesson screen through a Bundle under the key
 * "lesson". toBundle and fromBundle check Lesson's class at run time to choose Parcelable or
 * Serializable handling. Both throw if Lesson is neither, so the two directions must keep the same
 * key and checks.
 */
package lesson

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.Lesson
import java.io.Serializable

data class SketchLessonFragmentArgs(
  val lesson: Lesson
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a Lesson that is both Parcelable and Serializable is stored
    // as a Parcelable.
    if (Parcelable::class.java.isAssignableFrom(Lesson::class.java)) {
      result.putParcelable("lesson", this.lesson as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Lesson::class.java)) {
      result.putSerializable("lesson", this.lesson as Serializable)
    } else {
      throw UnsupportedOperationException(Lesson::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SketchLessonFragmentArgs {
      // Setting the class loader lets the Bundle find the Lesson class when it reads the stored
      // value back.
      bundle.classLoader = SketchLessonFragmentArgs::class.java.classLoader
      val __lesson : Lesson?
      if (bundle.containsKey("lesson")) {
        if (Parcelable::class.java.isAssignableFrom(Lesson::class.java) ||
            Serializable::class.java.isAssignableFrom(Lesson::class.java)) {
          // A stored value of some other type fails this cast with a ClassCastException.
          __lesson = bundle.get("lesson") as Lesson?
        } else {
          throw UnsupportedOperationException(Lesson::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but null gets its own error message, distinct from the missing-key
        // case below.
        if (__lesson == null) {
          throw IllegalArgumentException("Argument \"lesson\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"lesson\" is missing and does not have an android:defaultValue")
      }
      return SketchLessonFragmentArgs(__lesson)
    }
  }
}
