package ui

import androidx.fragment.app.Fragment
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import dialogs.PermissionDialogHost
import dialogs.PermissionRequest
import permissions.RationaleCallback
import permissions.SettingsCallback
import rationale.RationaleScope
import settings.SettingsScope

/**
 * 处理需要呈现权限申请理由时的操作的处理器
 */
class PermissionRationaleHandler(
    private val fragment: Fragment,
    private val kind: Int,
) : RationaleCallback, SettingsCallback {

    /**
     * For kind 0 this shows the camera text and for any other kind the storage text. Both offer
     * request-again and cancel.
     */
    override fun showRationale(
        requester: RationaleScope,
        deniedPermissions: List<String>,
    ) {
        // These casts throw ClassCastException if the scope holds another host or request type.
        val requestPermissionDialogProvider =
            requester.dialogHost as PermissionDialogHost
        val requestPermissionDialog = requester.request as PermissionRequest
        // kind 0: camera; otherwise storage
        when (kind) {
            0 -> {
                // true here, where showSettingsGuidance passes false. The two branches differ only
                // in the message.
                requestPermissionDialogProvider.showPermissionDialog(
                    requestPermissionDialog,
                    true,
                    deniedPermissions,
                    fragment.getString(R.string.this_feature_need_camera_to_work_normally_text),
                    fragment.getString(R.string.request_again_text),
                    fragment.getString(R.string.cancel_text)
                )
            }
            else -> {
                requestPermissionDialogProvider.showPermissionDialog(
                    requestPermissionDialog,
                    true,
                    deniedPermissions,
                    fragment.getString(R.string.request_reason_write_storage_text),
                    fragment.getString(R.string.request_again_text),
                    fragment.getString(R.string.cancel_text)
                )
            }
        }
    }

    override fun showSettingsGuidance(
        forwarder: SettingsScope,
        deniedPermissions: ArrayList<String>,
    ) {
        // Same casts as showRationale, and they fail the same way on other types.
        val requestPermissionDialogProvider =
            forwarder.dialogHost as PermissionDialogHost
        val requestPermissionDialog = forwarder.request as PermissionRequest
        // kind 1: camera; otherwise storage
        when (kind) {
            1 -> {
                requestPermissionDialogProvider.showPermissionDialog(
                    requestPermissionDialog,
                    false,
                    deniedPermissions,
                    fragment.getString(R.string.grant_camera_permission_in_settings_manually_text),
                    fragment.getString(R.string.i_got_it_text),
                    fragment.getString(R.string.cancel_text)
                )
            }

            else -> {
                requestPermissionDialogProvider.showPermissionDialog(
                    requestPermissionDialog,
                    false,
                    deniedPermissions,
                    fragment.getString(R.string.grant_manually_in_settings_notification),
                    fragment.getString(R.string.i_got_it_text),
                    fragment.getString(R.string.cancel_text)
                )
            }
        }
    }
}
