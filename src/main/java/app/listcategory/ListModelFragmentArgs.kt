/*
 * Holds the single required PackModel navigation argument and rebuilds it from a Bundle. Equality,
 * hash code and text all depend on packModel alone. fromBundle throws rather than return an
 * instance without a non-null packModel.
 */
package app.listcategory

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.PackModel
import java.io.Serializable

class ListModelFragmentArgs(
  val packModel: PackModel
) : NavArgs {
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is ListModelFragmentArgs) {
      return false
    }
    return packModel == other.packModel
  }

  override fun hashCode(): Int = packModel.hashCode()

  override fun toString(): String = "ListModelFragmentArgs(packModel=" + packModel + ")"

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ListModelFragmentArgs {
      // Set before reading, so a PackModel stored as Parcelable or Serializable can be read back
      // with this class's loader.
      bundle.setClassLoader(ListModelFragmentArgs::class.java.getClassLoader())
      val __packModel : PackModel?
      if (bundle.containsKey("packModel")) {
        // The check looks at the class, not the stored value, so a PackModel type that is neither
        // Parcelable nor Serializable fails even when a value is present.
        if (Parcelable::class.java.isAssignableFrom(PackModel::class.java) ||
            Serializable::class.java.isAssignableFrom(PackModel::class.java)) {
          __packModel = bundle.get("packModel") as PackModel?
        } else {
          throw UnsupportedOperationException(PackModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__packModel == null) {
          throw IllegalArgumentException("Argument \"packModel\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"packModel\" is missing and does not have an android:defaultValue")
      }
      return ListModelFragmentArgs(__packModel)
    }
  }
}
