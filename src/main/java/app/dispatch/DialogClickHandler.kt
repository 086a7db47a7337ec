/*
 * Acts as a dialog button listener whose integer selector does one of two things. It either
 * forwards the click, with its dialog and button index, to one of two handlers, or it opens the
 * link from update info in an activity.
 */
package app.dispatch

import android.app.Activity
import android.content.DialogInterface
import android.webkit.GeolocationPermissions

import com.inmobi.media.Ua

import app.update.ForceUpdateInfo

import util.ViewUtils

/** Dialog button handler that dispatches to one of several actions, selected by [kind]. */
class DialogClickHandler(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        when (kind) {
            0 -> Ua.a(
                first as GeolocationPermissions.Callback?,
                second as String?,
                dialogInterface,
                which,
            )
            1 -> Ua.b(
                first as GeolocationPermissions.Callback?,
                second as String?,
                dialogInterface,
                which,
            )
            else -> {
                // Both casts are non-nullable, so null or mismatched values throw. The pressed
                // button is not checked, so any button opens the link.
                val activity = first as Activity
                val forceUpdateInfo = second as ForceUpdateInfo
                ViewUtils.openLink(activity, forceUpdateInfo.link)
            }
        }
    }
}
