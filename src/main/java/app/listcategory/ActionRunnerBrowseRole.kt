// Left out of the build (build/excluded.txt). The click-listener dispatch of
// app.listcategory.ActionRunner: it needs ui.SingleClickListener, which is not in the build yet.
// Kept as found.
package app.listcategory

import android.view.View
import ui.SingleClickListener

            else -> {
                @Suppress("UNCHECKED_CAST")
                val listener = boxed0 as SingleClickListener<View>
                val view = boxed1 as View
                listener.onClickAction?.invoke(view)
            }
