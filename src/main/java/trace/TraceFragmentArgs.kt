/*
 * Carries the trace screen's arguments through a Bundle: toBundle writes the path and the
 * TypePhoto under the keys "path" and "typePhoto", and fromBundle reads them back.
 */
package trace

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.TypePhoto

/** The trace screen's arguments: the picture's path and where it comes from. */
data class TraceFragmentArgs(val path: String, val typePhoto: TypePhoto) : NavArgs {

    fun toBundle(): Bundle = bundleOf("path" to path, "typePhoto" to typePhoto)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TraceFragmentArgs {
            // The class loader lets getSerializable resolve TypePhoto; if either value is missing,
            // requireNotNull throws IllegalArgumentException with the message shown.
            bundle.classLoader = TraceFragmentArgs::class.java.classLoader
            val path = requireNotNull(bundle.getString("path")) { "Required argument \"path\" is missing" }
            @Suppress("DEPRECATION")
            val typePhoto = requireNotNull(bundle.getSerializable("typePhoto") as TypePhoto?) {
                "Required argument \"typePhoto\" is missing"
            }
            return TraceFragmentArgs(path, typePhoto)
        }
    }
}
