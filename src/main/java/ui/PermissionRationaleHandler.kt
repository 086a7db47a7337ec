/*
 * Supplies the dialogs PermissionX shows when permissions are denied: one that asks the user to
 * grant them again and one that sends them to the system settings. The fragment supplies the
 * localized strings, and kind picks which message each dialog shows. Both dialogs use the same
 * cancel text.
 */
package ui

import androidx.fragment.app.Fragment
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.permissionx.guolindev.callback.ExplainReasonCallback as RationaleCallback
import com.permissionx.guolindev.callback.ForwardToSettingsCallback as SettingsCallback
import com.permissionx.guolindev.request.ExplainScope as RationaleScope
import com.permissionx.guolindev.request.ForwardScope as SettingsScope

/**
 * 处理需要呈现权限申请理由时的操作的处理器
 */
class PermissionRationaleHandler(
    private val fragment: Fragment,
    private val kind: Int,
) : RationaleCallback, SettingsCallback {

    /**
     * PermissionX calls this when the denied permissions can still be requested, and the positive
     * button requests deniedPermissions again.
     */
    override fun onExplainReason(
        requester: RationaleScope,
        deniedPermissions: List<String>,
    ) {
        // kind 0: camera; otherwise storage
        when (kind) {
            0 -> {
                // The two branches differ only in the message.
                requester.showRequestReasonDialog(
                    deniedPermissions,
                    fragment.getString(R.string.this_feature_need_camera_to_work_normally_text),
                    fragment.getString(R.string.request_again_text),
                    fragment.getString(R.string.cancel_text)
                )
            }
            else -> {
                // Any kind other than 0, such as 1 or 2, lands here and gets the storage message.
                requester.showRequestReasonDialog(
                    deniedPermissions,
                    fragment.getString(R.string.request_reason_write_storage_text),
                    fragment.getString(R.string.request_again_text),
                    fragment.getString(R.string.cancel_text)
                )
            }
        }
    }

    /**
     * PermissionX calls this for permissions the system will no longer prompt for, so the user is
     * pointed to the app's settings page instead.
     */
    override fun onForwardToSettings(
        forwarder: SettingsScope,
        deniedPermissions: List<String>,
    ) {
        // kind 1: camera; otherwise storage
        when (kind) {
            // Here kind 1 picks the camera text, so kind 0 falls through to the else branch and
            // gets the generic settings text.
            1 -> {
                forwarder.showForwardToSettingsDialog(
                    deniedPermissions,
                    fragment.getString(R.string.grant_camera_permission_in_settings_manually_text),
                    fragment.getString(R.string.i_got_it_text),
                    fragment.getString(R.string.cancel_text)
                )
            }

            else -> {
                forwarder.showForwardToSettingsDialog(
                    deniedPermissions,
                    fragment.getString(R.string.grant_manually_in_settings_notification),
                    fragment.getString(R.string.i_got_it_text),
                    fragment.getString(R.string.cancel_text)
                )
            }
        }
    }
}
