package app.listcategory

import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.HomeFragment
import kotlin.jvm.internal.q_2

// Gallery and camera choices of the import dialog, selected by kind.
internal class PhotoSourceAction(
    private val fragment: HomeFragment,
    private val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            PhotoSourceAction.GalleryPickResult -> {
                // When the check passes, navigation is immediate. Otherwise the same destination
                // is handed on as a deferred NavigateRunnable.
                if (q_2.b()) {
                    q_2.i(fragment, R.id.listDevicePhotoFragment, null)
                } else {
                    q_2.n(fragment, NavigateRunnable(fragment, NavigateRunnable.PhotoSelection4))
                }
            }
            else -> {
                if (q_2.a(fragment)) {
                    q_2.i(fragment, R.id.cameraFragment, null)
                } else {
                    q_2.m(fragment, NavigateRunnable(fragment, NavigateRunnable.PhotoSelection5))
                }
            }
        }
    }

    companion object {
        internal const val GalleryPickResult = 0
        internal const val CameraPermissionResult = 1
    }
}
