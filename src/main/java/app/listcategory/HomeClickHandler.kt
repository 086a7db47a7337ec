package app.listcategory

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ads2.ActivityRunnable
import app.ui.dialogs.SelectPhotoTypeDialogFragment
import app.util2.MultiHelper
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.HomeFragment
import kotlin.jvm.internal.q_2

// Click and connectivity callbacks of HomeFragment, selected by kind.
internal class HomeClickHandler(
    private val fragment: HomeFragment,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(arg: Any?) {
        when (kind) {
            HomeClickHandler.SketchClick -> {
                // The cast only checks the argument type; a different view type throws
                // ClassCastException before any event or navigation.
                arg as ConstraintLayout
                q_2.A(fragment, "home_click_sketch", null)
                q_2.q(fragment, "full_home", NavigateRunnable(fragment, NavigateRunnable.SketchClickNavigate))
            }
            HomeClickHandler.ArtworkClick -> {
                arg as ConstraintLayout
                q_2.A(fragment, "home_click_artwork", null)
                q_2.q(fragment, "full_home", NavigateRunnable(fragment, NavigateRunnable.ArtworkClickNavigate))
            }
            HomeClickHandler.SettingsClick -> {
                arg as ImageView
                q_2.A(fragment, "home_click_settings", null)
                q_2.i(fragment, R.id.settingsFragment, null)
            }
            HomeClickHandler.ImportPhotoClick -> {
                arg as ConstraintLayout
                q_2.A(fragment, "home_click_import", null)
                val dialog = SelectPhotoTypeDialogFragment()
                // Each dialog choice gets its own PhotoSourceAction kind. Gallery and camera take
                // different routes.
                dialog.onGallerySelected = PhotoSourceAction(fragment, PhotoSourceAction.GalleryPickResult)
                dialog.onCameraSelected = PhotoSourceAction(fragment, PhotoSourceAction.CameraPermissionResult)
                // Only show while the fragment is attached to an activity.
                if (fragment.isAdded && !fragment.isDetached && fragment.activity != null) {
                    // DialogFragment.show can throw IllegalStateException after the fragment state
                    // is saved. It is caught so the click does nothing instead of crashing.
                    try {
                        dialog.show(fragment.childFragmentManager, "ImportPhotoDialog")
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    }
                }
            }
            else -> {
                arg as Boolean
                if (arg) {
                    // The async fetch runs only while the stored pack string is empty, so later
                    // reconnects do nothing once it is loaded.
                    if (MultiHelper(22).getStringConfig("list_draw_cartoon_pack_v1").isEmpty()) {
                        // Without an attached activity no fetch is started.
                        fragment.activity?.let {
                            MultiHelper(22).fetchConfigAsync(ActivityRunnable(it))
                        }
                    }
                } else {
                    q_2.A(fragment, "no_internet_dialog_show_home", null)
                }
            }
        }
    }

    /**
     * Values 0 to 3 are click kinds; every other value is treated as the connectivity callback.
     */
    companion object {
        internal const val SketchClick = 0
        internal const val ArtworkClick = 1
        internal const val SettingsClick = 2
        internal const val ImportPhotoClick = 3
    }
}
