package app.listcategory

import app.ui.adapter.ModelAdapter
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.ListModelFragment
import org.koin.core.parameter.parametersOf

/** Lazy values of the model list screen; [action] selects which one is built. */
class ListModelProvider(
    val fragment: ListModelFragment,
    val action: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        // Any action other than 0 and 1 wraps the pack model as Koin parameters.
        when (action) {
            1 -> return fragment.args.value.packModel

            // Callback action 1 handles model clicks, and click handler action 0 handles likes.
            0 -> return ModelAdapter(ListModelCallback(fragment, 1), ListModelClickHandler(
                fragment,
                0
            ))
            else -> return parametersOf(fragment.packModel.value)
        }
    }
}
