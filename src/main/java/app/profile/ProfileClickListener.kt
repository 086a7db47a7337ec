package app.profile

import android.view.View
import app.viewmodel.MainViewModel
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.profile.ProfileFragment
import databinding.ProfileBinding
import extensions.dismissSafely
import extensions.navigateTo
import extensions.logEvent
import observer.ObserverAdapter

/**
 * action 0 goes back, 1 opens settings, 2 shows favourites, and any other value shows the album.
 */
class ProfileClickListener(
    val fragment: ProfileFragment,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                fragment.logEvent("artwork_click_back", null)
                fragment.dismissSafely()
            }

            1 -> {
                fragment.logEvent("artwork_click_setting", null)
                fragment.navigateTo(R.id.settingsFragment, null)
            }

            2 -> {
                fragment.logEvent("artwork_select_favourite", null)
                val mViewModel = fragment.mViewModel.value as MainViewModel
                // The observer is bound to the view lifecycle owner, so it stops receiving updates
                // once the fragment's view is destroyed.
                fragment.tabObserver?.let { mViewModel.pictures.removeObserver(it); mViewModel.models.removeObserver(it) }
                mViewModel.models.observe(
                    fragment.getViewLifecycleOwner(),
                    ObserverAdapter(
                        10,
                        ProfileStateCallback(fragment, action = 2),
                    ).also { fragment.tabObserver = it },
                )
                val activity = fragment.photoAdapter
                val adapter = activity.value
                (fragment.binding!! as ProfileBinding).listPhoto.adapter = adapter
                // This is the empty-state text for the favourites list.
                val lifecycle = fragment.getString(R.string.you_haven_t_added_any_favourite_sketch_text)
                (fragment.binding!! as ProfileBinding).textEmpty.text = lifecycle
            }

            else -> {
                fragment.logEvent("artwork_select_album", null)
                val mViewModel = fragment.mViewModel.value as MainViewModel
                fragment.tabObserver?.let { mViewModel.pictures.removeObserver(it); mViewModel.models.removeObserver(it) }
                mViewModel.pictures.observe(
                    fragment.getViewLifecycleOwner(),
                    ObserverAdapter(10, ProfileStateCallback(fragment, action = 5)).also { fragment.tabObserver = it },
                )
                val group = fragment.drawingAdapter
                val source = group.value
                (fragment.binding!! as ProfileBinding).listPhoto.adapter = source
                // This is the empty-state text for the album list.
                val width = fragment.getString(R.string.empty_description)
                (fragment.binding!! as ProfileBinding).textEmpty.text = width
            }
        }
    }
}
