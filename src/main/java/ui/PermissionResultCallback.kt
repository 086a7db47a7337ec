/*
 * Handles the final outcome of a PermissionX request. When every requested permission is granted,
 * it logs a success event and runs onGranted; otherwise it logs a denial event and shows a short
 * toast. kind only picks between the camera and storage event names, and the toast text is the
 * same in both cases.
 */
package ui

import android.widget.Toast
import androidx.fragment.app.Fragment
import com.evnelia.sketch.ardrawing.paint.cartoon.MainApplication
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.permissionx.guolindev.callback.RequestCallback
import extensions.logEvent

class PermissionResultCallback(
    private val fragment: Fragment,
    private val onGranted: Runnable,
    private val kind: Int,
) : RequestCallback {

    override fun onResult(
        allGranted: Boolean,
        grantedPermissions: List<String>,
        deniedPermissions: List<String>,
    ) {
        // kind 0: camera; otherwise storage
        when (kind) {
            0 -> {
                // allGranted is all-or-nothing: a single denied permission in the batch skips
                // onGranted.
                if (allGranted) {
                    fragment.logEvent("permission_camera_grant_success", null)
                    onGranted.run()
                } else {
                    fragment.logEvent("permission_camera_denied", null)
                    // The toast uses the application instance as its context rather than the
                    // fragment.
                    Toast.makeText(
                        MainApplication.instance!!,
                        fragment.getString(R.string.permission_denied_text),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            else -> {
                if (allGranted) {
                    fragment.logEvent("permission_storage_grant_success", null)
                    onGranted.run()
                } else {
                    fragment.logEvent("permission_storage_denied", null)
                    Toast.makeText(
                        MainApplication.instance!!,
                        fragment.getString(R.string.permission_denied_text),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
