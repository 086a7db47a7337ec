/*
 * Holds the preview screen's four arguments and converts them to and from a Bundle under the fixed
 * keys path, category, sketch and typePhoto. toBundle puts the strings in directly and stores
 * typePhoto as Parcelable or Serializable, depending on what TypePhoto implements. fromBundle does
 * the reverse and throws IllegalArgumentException when any key is absent or maps to null.
 * CameraClickListener builds one of these to send the captured file path to the preview screen.
 */
package app.listcategory

import android.os.Bundle
import android.os.Parcelable
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.TypePhoto
import java.io.Serializable
import androidx.navigation.NavArgs

data class PreviewFragmentArgs(
    val path: String,
    val category: String,
    val sketch: String,
    val typePhoto: TypePhoto
) : NavArgs {
    /** @suppress */
    @Suppress("unused")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("path", this.path)
        result.putString("category", this.category)
        result.putString("sketch", this.sketch)
        // The check runs on TypePhoto's class at runtime, and Parcelable is tried first. An enum
        // is always Serializable on the JVM, so an enum TypePhoto takes the Serializable branch
        // unless it also implements Parcelable.
        if (Parcelable::class.java.isAssignableFrom(TypePhoto::class.java)) {
            result.putParcelable("typePhoto", this.typePhoto as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TypePhoto::class.java)) {
            result.putSerializable("typePhoto", this.typePhoto as Serializable)
        } else {
            throw UnsupportedOperationException(TypePhoto::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PreviewFragmentArgs {
            // Setting the class loader lets Parcelable values of app classes be unmarshalled when
            // the bundle is read.
            bundle.setClassLoader(PreviewFragmentArgs::class.java.getClassLoader())
            val __path : String?
            if (bundle.containsKey("path")) {
                __path = bundle.getString("path")
                if (__path == null) {
                    throw IllegalArgumentException("Argument \"path\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"path\" is missing and does not have an android:defaultValue")
            }
            val __category : String?
            if (bundle.containsKey("category")) {
                __category = bundle.getString("category")
                if (__category == null) {
                    throw IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"category\" is missing and does not have an android:defaultValue")
            }
            val __sketch : String?
            if (bundle.containsKey("sketch")) {
                __sketch = bundle.getString("sketch")
                if (__sketch == null) {
                    throw IllegalArgumentException("Argument \"sketch\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"sketch\" is missing and does not have an android:defaultValue")
            }
            val __typePhoto : TypePhoto?
            if (bundle.containsKey("typePhoto")) {
                if (Parcelable::class.java.isAssignableFrom(TypePhoto::class.java) ||
                        Serializable::class.java.isAssignableFrom(TypePhoto::class.java)) {
                    // The untyped get is cast to TypePhoto?, so a value of another type under this
                    // key throws ClassCastException.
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
            // When this line is reached, all four values are present and non-null.
            return PreviewFragmentArgs(__path, __category, __sketch, __typePhoto)
        }
    }
}
