/*
 * Handles the two choices of the import dialog for HomeFragment: kind 0 opens the device-photo
 * list and any other kind opens the camera. Each choice navigates at once when its permission is
 * already held. Otherwise it requests the permission and passes a NavigateRunnable that performs
 * the same navigation.
 */
package app.listcategory

import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.HomeFragment
import extensions.hasCameraPermission
import extensions.hasStoragePermission
import extensions.navigateTo
import extensions.requestCameraPermission
import extensions.requestStoragePermission

// Gallery and camera choices of the import dialog, selected by kind.
internal class PhotoSourceAction(
    private val fragment: HomeFragment,
    private val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            PhotoSourceAction.GalleryPickResult -> {
                if (hasStoragePermission()) {
                    fragment.navigateTo(R.id.listDevicePhotoFragment, null)
                } else {
                    // Kind 3 of NavigateRunnable leads to listDevicePhotoFragment, the same
                    // destination as the granted path above.
                    fragment.requestStoragePermission(NavigateRunnable(fragment, NavigateRunnable.PhotoSelection4))
                }
            }
            else -> {
                if (fragment.hasCameraPermission()) {
                    fragment.navigateTo(R.id.cameraFragment, null)
                } else {
                    // Kind 4 has no branch of its own in NavigateRunnable and reaches its
                    // fallback, which opens cameraFragment.
                    fragment.requestCameraPermission(NavigateRunnable(fragment, NavigateRunnable.PhotoSelection5))
                }
            }
        }
    }

    companion object {
        internal const val GalleryPickResult = 0
        internal const val CameraPermissionResult = 1
    }
}
