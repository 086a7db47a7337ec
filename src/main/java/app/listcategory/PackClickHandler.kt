/*
 * Opens a pack's full list after a see-more tap. It logs the pack title, then sends the title
 * "Lesson" to level selection and every other pack to the model list, with the pack in a bundle
 * under "packModel".
 */
package app.listcategory

import android.os.Bundle
import android.os.Parcelable
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.PackModel
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.ListCategoryFragment
import java.io.Serializable
import extensions.*

class PackClickHandler(arity: Int, val receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : Function1<PackModel, Unit> {
    override fun invoke(pack: PackModel) {
        val fragment = receiver as ListCategoryFragment
        fragment.logEvent("list_sketch_click_see_more", hashMapOf(
                "category" to pack.title
            )
        )
        // The match is exact and case-sensitive, so only the title "Lesson" takes the first
        // branch.
        when (pack.title) {
            "Lesson" -> fragment.navigateTo(R.id.lessonSelectLevelFragment, null)
            else -> {
                ListModelFragmentArgs(pack)
                val bundle = Bundle()
                // Parcelable is checked first, so a class implementing both is stored as
                // Parcelable; if it implements neither, UnsupportedOperationException is thrown
                // before any navigation.
                if (Parcelable::class.java.isAssignableFrom(PackModel::class.java)) {
                    bundle.putParcelable("packModel", pack)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(PackModel::class.java)) {
                        throw UnsupportedOperationException(PackModel::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                    bundle.putSerializable("packModel", pack as Serializable)
                }
                fragment.navigateTo(R.id.listModelFragment, bundle)
            }
        }
    }
}
