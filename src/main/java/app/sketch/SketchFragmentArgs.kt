/*
 * Converts the sketch screen's navigation arguments between this data class and an Android Bundle,
 * both ways under the keys "path" and "typePhoto". toBundle stores typePhoto as Parcelable or
 * Serializable, depending on which interface TypePhoto implements at runtime. fromBundle reverses
 * that and rejects a missing or null entry with IllegalArgumentException. The two methods must
 * keep the same key names.
 */
package app.sketch

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.TypePhoto
import java.io.Serializable

data class SketchFragmentArgs(
    val path : String,
    val typePhoto: TypePhoto
) : NavArgs {

    fun toBundle() : Bundle {
        val result = Bundle()
        result.putString("path",this.path)
        // Parcelable is checked first, so a type that implements both interfaces is stored as
        // Parcelable; a type that implements neither cannot go in a Bundle and throws.
        if(Parcelable::class.java.isAssignableFrom(TypePhoto::class.java)) {
            result.putParcelable("typePhoto", this.typePhoto as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TypePhoto::class.java)) {
            result.putSerializable("typePhoto",this.typePhoto as Serializable)
        } else {throw UnsupportedOperationException(TypePhoto::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @kotlin.jvm.JvmStatic
        fun fromBundle(bundle: Bundle): SketchFragmentArgs {
            // The class loader is set before reading, so that get() can rebuild TypePhoto objects
            // from this app's classes.
            bundle.classLoader = SketchFragmentArgs::class.java.classLoader
            val __path: String?
            if (bundle.containsKey("path")) {
                __path = bundle.getString("path")
                // A key that is present but holds null is rejected just like a missing key,
                // because no default value exists.
                if (__path == null) {
                    throw IllegalArgumentException("Argument \"path\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"path\" is missing and does not have an android:defaultValue")
            }
            val __typePhoto: TypePhoto?
            if (bundle.containsKey("typePhoto")) {
                if (Parcelable::class.java.isAssignableFrom(TypePhoto::class.java) || Serializable::class.java.isAssignableFrom(TypePhoto::class.java)) {
                    // get() returns whichever form toBundle wrote; a value of another type stored
                    // under this key makes the cast throw ClassCastException.
                    __typePhoto = bundle.get("typePhoto") as TypePhoto?
                } else {
                    throw UnsupportedOperationException(TypePhoto::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__typePhoto == null) {
                    throw IllegalArgumentException("Argument \"typePhoto\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"typePhoto\" is missing and does not have an android:defaultValue")
            }
            return SketchFragmentArgs(__path, __typePhoto)
        }

    }
}
