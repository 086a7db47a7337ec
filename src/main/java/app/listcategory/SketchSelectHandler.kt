/*
 * Logs the selected sketch with its pack title and URL, then asks the fragment to show the
 * "full_sketch" ad, passing navigation to the preview as the callback.
 */
package app.listcategory

import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.TypePhoto
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.ModelItem
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.PackModel
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.ListCategoryFragment
import extensions.*

class SketchSelectHandler(arity: Int, val receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : Function2<PackModel, ModelItem, Unit> {
    override fun invoke(pack: PackModel, item: ModelItem) {
        val fragment = receiver as ListCategoryFragment
        val catName = pack.title
        val model = item.url

        fragment.logEvent("list_sketch_select_sketch", hashMapOf(
                "category" to catName,
                "model" to model
            )
        )

        // The preview opens after the "full_sketch" ad, as the model list opens it.
        fragment.loadAdWithCallback("full_sketch") {
            // The item URL fills both the first and third PreviewFragmentArgs positions with
            // TypePhoto.REMOTE, and the bundle is built only when the callback runs.
            fragment.navigateTo(R.id.previewFragment, PreviewFragmentArgs(item.url, pack.title, item.url, TypePhoto.REMOTE).toBundle())
        }
    }
}
