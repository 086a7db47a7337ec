/*
 * Selects a model in two steps. Action 0 logs the pick, records the URL in SketchHistory, and
 * loads an ad whose callback is a new task with action 1. That second task opens the preview.
 */
package app.listcategory

import app.data.SketchHistory
import com.evnelia.sketch.ardrawing.paint.cartoon.MainApplication
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.ModelItem
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.TypePhoto
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.ListModelFragment
import extensions.*

/** Selecting a model (action 0), then opening its preview (other actions). */
class ModelSelectTask(
    val fragment: ListModelFragment,
    val item: ModelItem,
    val action: Int,
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                fragment.logEvent("category_select_sketch", null)
                // Needs MainApplication.instance to be set; a null instance throws here, before
                // the second log event and the ad call.
                SketchHistory.addUrl(MainApplication.instance!!, item.url)
                fragment.logEvent("list_model_select_model",
                    hashMapOf(
                        Pair("category", fragment.packModel.value.title),
                        Pair("model", item.url)
                    )
                )
                // The follow-up task reuses [item]. It passes the URL as the first and third
                // preview arguments, the pack title as the second, and TypePhoto.REMOTE.
                fragment.loadAdWithCallback("full_draw",
                    ModelSelectTask(fragment, item, 1)
                )
            }

            else ->  fragment.navigateTo(R.id.previewFragment,
                PreviewFragmentArgs(
                item.url,
                fragment.packModel.value.title,
                item.url,
                TypePhoto.REMOTE
            ).toBundle()
            )
        }
    }
}
