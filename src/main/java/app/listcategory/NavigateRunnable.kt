/*
 * Runs one HomeFragment navigation step chosen by a kind code. The step is an exit, a move to the
 * category list or profile screen, or a move to the device-photo or camera screen.
 * HomeClickHandler creates the category and profile kinds as ad callbacks, and PhotoSourceAction
 * creates the photo kinds as permission-request callbacks.
 */
package app.listcategory

import app.ui.dialogs.ExitDialogFragment
import app.util2.MultiHelper
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.HomeFragment
import extensions.navigateTo

// Navigation and exit actions of HomeFragment, selected by kind.
internal class NavigateRunnable(
    private val fragment: HomeFragment,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            NavigateRunnable.Exit -> {
                // Only a flag equal to true shows the exit dialog; any other result finishes the
                // host activity, if there is one.
                if (MultiHelper(22).getBoolean(
                        "is_exit_dialog_enable",
                    ) == true
                ) {
                    ExitDialogFragment().show(fragment.childFragmentManager, null)
                } else {
                    fragment.activity?.finish()
                }
            }
            NavigateRunnable.SketchClickNavigate -> {
                fragment.navigateTo(R.id.listCategoryFragment, null)
            }
            NavigateRunnable.ArtworkClickNavigate -> {
                fragment.navigateTo(R.id.profileFragment, null)
            }
            NavigateRunnable.PhotoSelection4 -> {
                fragment.navigateTo(R.id.listDevicePhotoFragment, null)
            }
            else -> {
                fragment.navigateTo(R.id.cameraFragment, null)
            }
        }
    }

    companion object {
        internal const val Exit = 0
        internal const val SketchClickNavigate = 1
        internal const val ArtworkClickNavigate = 2
        internal const val PhotoSelection4 = 3
        internal const val PhotoSelection5 = 4
    }
}
