/*
 * Handles a like or dislike on a sketch. The untyped arguments are cast to the pack, the item and
 * the liked flag. The handler then logs the event with category and model URL, saves the model
 * through the sketch view model, and stores the item's click time in "SHARE_PREF" under
 * "FAV_MODEL_" plus its URL.
 */
package app.listcategory

import android.content.Context
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.ModelItem
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.PackModel
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.ListCategoryFragment
import extensions.*

class FavoriteToggleHandler(arity: Int, val receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        // Arguments of any other type make these casts throw ClassCastException.
        val catName = (p1 as PackModel).title
        val model = (p2 as ModelItem)
        val isLiked = (p3 as Boolean)
        val fragment = receiver as ListCategoryFragment

        fragment.logEvent(if (isLiked) "list_sketch_click_like" else "list_sketch_click_dislike",
            hashMapOf(
                "category" to catName,
                "model" to model.url
            )
        )

        fragment.sketchViewModel.value.saveModel(model)

        val activity = fragment.activity
        // With no activity attached, the preference write is skipped even though saveModel has
        // already run.
        if (activity != null) {
            val url = model.url
            val clickTime = model.clickTime
            val sharedPreferences = activity.getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE)
            // Likes and dislikes both overwrite this one key, so it holds the latest click time;
            // apply writes to disk asynchronously.
            sharedPreferences.edit().putLong("FAV_MODEL_" + url, clickTime).apply()
        }
    }
}
