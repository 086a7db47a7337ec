/*
 * Observes two streams for the category screen, chosen by selector. With 0, a true Boolean
 * launches LoadCartoonPacks in the category view model's scope, on the IO dispatcher with
 * CoroutineErrorHandler(12). Any other selector takes a pack list and updates the loading view and
 * the adapter.
 */
package app.listcategory

import android.view.View
import androidx.lifecycle.viewModelScope
import ads.CoroutineErrorHandler
import app.viewmodel.LoadCartoonPacks
import databinding.ListCategoryBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.PackModel
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.ListCategoryFragment

class ListObserver(
    val fragment: ListCategoryFragment,
    val selector: Int
) : Function1<Any?, Unit> {
    override fun invoke(o: Any?) {

        when (selector) {
            0 -> {
                // A false value launches nothing, while each true value starts a new load.
                val isInternet = (o as Boolean)
                if (isInternet) {
                    val value = fragment.categoryViewModel.value
                    // Starts the loading job in the view model's scope
                    @Suppress("UNCHECKED_CAST")
                    value.viewModelScope.launch(
                        Dispatchers.IO.plus(CoroutineErrorHandler(12)),
                        block = LoadCartoonPacks(value, null) as suspend CoroutineScope.() -> Unit
                    )
                }
            }
            else -> {
                val modelList = o as List<PackModel>?
                val loadingView = (fragment.binding!! as ListCategoryBinding).loadingView
                // A null or empty list shows the loading view and keeps the adapter's current
                // list; a non-empty list hides the view and is submitted.
                loadingView.visibility = if (modelList != null && !modelList.isEmpty()) View.GONE else View.VISIBLE
                if (modelList != null && modelList.isNotEmpty()) fragment.sketchAdapter.value.submitList(modelList)
            }
        }
    }
}
