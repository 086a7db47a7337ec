/*
 * Runs one of three model list actions. Back (0) logs the click and loads an ad whose callback is
 * this task with action 2. Action 1 scrolls the list to the top. Any other action dismisses the
 * fragment.
 */
package app.listcategory

import databinding.ListModelBinding
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.ListModelFragment
import extensions.*

/** Back navigation and scrolling of the model list; [action] selects which one runs. */
class ListModelTask(
    val fragment: ListModelFragment,
    val action: Int,
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                fragment.logEvent("list_model_click_back", null)
                fragment.loadAdWithCallback("full_back_sketch", ListModelTask(fragment, 2))
            }

            1 -> {
                (fragment.binding!! as ListModelBinding).listModel.layoutManager?.scrollToPosition(
                    0
                )
            }

            else -> fragment.dismissSafely()
        }
    }
}
