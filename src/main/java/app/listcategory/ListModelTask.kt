package app.listcategory

import app.databinding.ListModelBinding
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.ListModelFragment
import kotlin.jvm.internal.q_2

/** Back navigation and scrolling of the model list; [action] selects which one runs. */
class ListModelTask(
    val fragment: ListModelFragment,
    val action: Int,
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                q_2.A(fragment, "list_model_click_back", null)
                // Hands over this task with action 2, whose branch performs the back navigation.
                q_2.q(fragment, "full_back_sketch", ListModelTask(fragment, 2))
            }

            // If the layout manager is still null, the scroll is skipped.
            1 -> {
                (fragment.binding!! as ListModelBinding).recyclerView.layoutManager?.scrollToPosition(
                    0
                )
            }

            else -> q_2.k(fragment)
        }
    }
}
