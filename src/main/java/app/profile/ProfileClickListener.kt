/*
 * Handles clicks on the profile screen: back, settings, and the two tabs that switch the photo
 * list between favourites and the album. A tab switch removes the observer held in
 * fragment.tabObserver from both LiveData sources. It then observes the chosen source with a new
 * ObserverAdapter wrapping ProfileStateCallback and stores that as the new tabObserver, so only
 * one source feeds the list at a time. It also swaps listPhoto's adapter and the empty-state text.
 */
package app.profile

import android.view.View
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.profile.ProfileFragment
import extensions.dismissSafely
import extensions.navigateTo
import extensions.logEvent
import observer.ObserverAdapter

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
                val mViewModel = fragment.mViewModel.value
                // Removing from both sources works whichever tab was active, because
                // LiveData.removeObserver does nothing for an observer that is not registered.
                fragment.tabObserver?.let { mViewModel.pictures.removeObserver(it); mViewModel.models.removeObserver(it) }
                // ProfileStateCallback with action 2 keeps only models whose clickTime is above 0
                // and submits them to photoAdapter.
                mViewModel.models.observe(
                    fragment.getViewLifecycleOwner(),
                    ObserverAdapter(
                        10,
                        ProfileStateCallback(fragment, action = 2),
                    ).also { fragment.tabObserver = it },
                )
                fragment.binding.listPhoto.adapter = fragment.photoAdapter.value
                fragment.binding.textEmpty.text =
                    fragment.getString(R.string.you_haven_t_added_any_favourite_sketch_text)
            }

            else -> {
                fragment.logEvent("artwork_select_album", null)
                val mViewModel = fragment.mViewModel.value
                fragment.tabObserver?.let { mViewModel.pictures.removeObserver(it); mViewModel.models.removeObserver(it) }
                // Action 5 reaches ProfileStateCallback's default branch, which turns the File
                // list into paths for drawingAdapter.
                mViewModel.pictures.observe(
                    fragment.getViewLifecycleOwner(),
                    ObserverAdapter(10, ProfileStateCallback(fragment, action = 5)).also { fragment.tabObserver = it },
                )
                fragment.binding.listPhoto.adapter = fragment.drawingAdapter.value
                fragment.binding.textEmpty.text = fragment.getString(R.string.empty_description)
            }
        }
    }
}
