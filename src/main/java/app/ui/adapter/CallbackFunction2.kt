/*
 * Turns a two-argument callback into one of two jobs chosen by kind. Kind 0 forwards a favourite
 * toggle from a pack row, and every other kind stores a coroutine context element into an array.
 * target and payload are cast for each kind, so a mismatch throws ClassCastException when the
 * callback is invoked.
 */
package app.ui.adapter

import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.ModelItem
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.PackModel
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

class CallbackFunction2(
    val kind: Int,
    val target: Any,
    val payload: Any
) : Function2<Any?, Any?, Unit> {
    override fun invoke(first: Any?, second: Any?) {
        when (this.kind) {
            0 -> {
                val packViewHolder = this.target as PackViewHolder
                val packModel = this.payload as PackModel
                val modelItem = first as ModelItem
                val isChecked = second as Boolean

                packViewHolder.onFavouriteModelClick.invoke(packModel, modelItem, isChecked)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val coroutineContextArr = this.target as Array<CoroutineContext>
                val intRef = this.payload as Ref.IntRef
                val element = second as CoroutineContext.Element

                // Writes at the current index and then increments it, so index 2 fills slot 2 and
                // leaves 3 for the next call.
                coroutineContextArr[intRef.element++] = element
            }
        }
    }
}
