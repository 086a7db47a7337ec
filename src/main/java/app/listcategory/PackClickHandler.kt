package app.listcategory

import android.os.Bundle
import android.os.Parcelable
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.PackModel
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.ListCategoryFragment
import java.io.Serializable
import kotlin.collections.o0_2
import kotlin.jvm.internal.o_2
import kotlin.jvm.internal.q_2

/**
 * Bound function reference: the receiver must be a ListCategoryFragment, or the cast in invoke
 * throws.
 */
class PackClickHandler(arity: Int, boundReceiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : o_2(arity, boundReceiver, owner, name, signature, flags), Function1<PackModel, Unit> {
    override fun invoke(pack: PackModel) {
        val fragment = receiver as ListCategoryFragment
        q_2.A(
            fragment,
            "list_sketch_click_see_more", o0_2.g(
                "category" to pack.title
            )
        )
        // Only a pack titled exactly "Lesson" (case-sensitive) opens the level picker instead of
        // the model list.
        when (pack.title) {
            "Lesson" -> q_2.i(fragment, R.id.lessonSelectLevelFragment, null)
            else -> {
                PackModelWrapper(pack)
                val bundle = Bundle()
                // Parcelable is tried before Serializable; a PackModel implementing neither throws
                // UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(PackModel::class.java)) {
                    bundle.putParcelable("packModel", pack)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(PackModel::class.java)) {
                        throw UnsupportedOperationException(PackModel::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                    bundle.putSerializable("packModel", pack as Serializable)
                }
                // The "packModel" entry is the only argument passed to listModelFragment.
                q_2.i(fragment, R.id.listModelFragment, bundle)
            }
        }
    }
}
