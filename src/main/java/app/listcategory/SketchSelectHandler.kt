package app.listcategory

import com.applovin.impl.o9_2
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.ModelItem
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.PackModel
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.ListCategoryFragment
import kotlin.collections.o0_2
import kotlin.jvm.internal.o_2
import kotlin.jvm.internal.q_2

/**
 * Bound to the fragment as receiver; invoked with the tapped pack and model item.
 */
class SketchSelectHandler(arity: Int, boundReceiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : o_2(arity, boundReceiver, owner, name, signature, flags), Function2<PackModel, ModelItem, Unit> {
    override fun invoke(pack: PackModel, item: ModelItem) {
        val fragment = receiver as ListCategoryFragment
        val catName = pack.title
        val model = item.url

        // The category is the pack title and the model is the item URL.
        q_2.A(
            fragment,
            "list_sketch_select_sketch", o0_2.g(
                "category" to catName,
                "model" to model
            )
        )

        // Navigation is wrapped in o9_2 and handed to q_2.q under "full_sketch" rather than run
        // here.
        q_2.q(fragment, "full_sketch", o9_2(fragment, item, pack, 13))
    }
}
