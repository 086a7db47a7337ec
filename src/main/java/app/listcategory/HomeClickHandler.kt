/*
 * Handles HomeFragment callbacks chosen by a kind code: kinds 0 to 3 are clicks on home views, and
 * any other kind is a connectivity callback that receives a Boolean. Each click logs its event
 * first. It then passes a NavigateRunnable as the callback of the full_home ad request, navigates
 * directly, or opens the photo-type dialog wired to PhotoSourceAction callbacks. The casts on arg
 * check that each handler was attached to the expected view type, and they throw
 * ClassCastException otherwise.
 */
package app.listcategory

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ads2.ActivityRunnable
import app.ui.dialogs.SelectPhotoTypeDialogFragment
import app.util2.MultiHelper
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.HomeFragment
import extensions.loadAdWithCallback
import extensions.navigateTo
import extensions.logEvent

// Click and connectivity callbacks of HomeFragment, selected by kind.
internal class HomeClickHandler(
    private val fragment: HomeFragment,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(arg: Any?) {
        when (kind) {
            HomeClickHandler.SketchClick -> {
                arg as ConstraintLayout
                fragment.logEvent("home_click_sketch", null)
                fragment.loadAdWithCallback("full_home", NavigateRunnable(fragment, NavigateRunnable.SketchClickNavigate))
            }
            HomeClickHandler.ArtworkClick -> {
                arg as ConstraintLayout
                fragment.logEvent("home_click_artwork", null)
                fragment.loadAdWithCallback("full_home", NavigateRunnable(fragment, NavigateRunnable.ArtworkClickNavigate))
            }
            HomeClickHandler.SettingsClick -> {
                arg as ImageView
                fragment.logEvent("home_click_settings", null)
                fragment.navigateTo(R.id.settingsFragment, null)
            }
            HomeClickHandler.ImportPhotoClick -> {
                arg as ConstraintLayout
                fragment.logEvent("home_click_import", null)
                val dialog = SelectPhotoTypeDialogFragment()
                // Both callbacks are assigned before the dialog is shown: the gallery choice gets
                // kind 0 of PhotoSourceAction and the camera choice gets kind 1.
                dialog.onFromGallery = PhotoSourceAction(fragment, PhotoSourceAction.GalleryPickResult)
                dialog.onFromCamera = PhotoSourceAction(fragment, PhotoSourceAction.CameraPermissionResult)
                // Only show while the fragment is attached to an activity.
                if (fragment.isAdded && !fragment.isDetached && fragment.activity != null) {
                    // Showing after the fragment manager has saved its state throws
                    // IllegalStateException. The exception is caught and printed, so the dialog is
                    // simply not shown.
                    try {
                        dialog.show(fragment.childFragmentManager, "ImportPhotoDialog")
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    }
                }
            }
            else -> {
                // Any kind not listed in the companion counts as a connectivity callback, so arg
                // must be a Boolean, and false logs the no-internet event.
                arg as Boolean
                if (arg) {
                    // When arg is true and the stored string list_draw_cartoon_pack_v1 is still
                    // empty, a remote config fetch starts with the activity. Nothing is fetched
                    // when the fragment has no activity.
                    if (MultiHelper(22).getString("list_draw_cartoon_pack_v1").isEmpty()) {
                        fragment.activity?.let {
                            MultiHelper(22).fetchRemoteConfig(ActivityRunnable(it))
                        }
                    }
                } else {
                    fragment.logEvent("no_internet_dialog_show_home", null)
                }
            }
        }
    }

    companion object {
        internal const val SketchClick = 0
        internal const val ArtworkClick = 1
        internal const val SettingsClick = 2
        internal const val ImportPhotoClick = 3
    }
}
