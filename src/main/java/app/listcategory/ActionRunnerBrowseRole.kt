// Left out of the build (build/excluded.txt). Kind 1 (FavToggle) and the click-listener dispatch of
// app.listcategory.ActionRunner: they need ProfileFragment and ui.SingleClickListener, which are
// not in the build yet. Kept as found.
package app.listcategory

import android.content.Context
import android.view.View
import app.viewmodel.MainViewModel
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.ModelItem
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.profile.ProfileFragment
import ui.SingleClickListener
import kotlin.jvm.internal.q_2

            ActionRunner.FavToggle -> {
                val fragment = boxed0 as ProfileFragment
                val item = boxed1 as ModelItem
                q_2.A(fragment, "artwork_favourite_dislike_sketch", null)
                // The preference is reset only while an activity is attached. The model is deleted
                // from the view model either way.
                fragment.activity?.let { activity ->
                    val url = item.url
                    // Clears the stored favourite timestamp of this model.
                    activity.getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE)
                        .edit().putLong("FAV_MODEL_" + url, 0L).apply()
                }
                // The cast throws ClassCastException if the fragment's view model is not a
                // MainViewModel.
                val vm = fragment.viewModel as MainViewModel
                vm.deleteModel(item)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val listener = boxed0 as SingleClickListener<View>
                val view = boxed1 as View
                listener.onClickAction?.invoke(view)
            }
