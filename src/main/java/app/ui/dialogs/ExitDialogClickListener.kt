/*
 * Handles the two exit-dialog buttons: action 0 logs the no choice and dismisses the owner's
 * dialog, and action 1 logs the yes choice and finishes the hosting activity. Any other action
 * value does nothing.
 */
package app.ui.dialogs

import android.view.View
import extensions.logEvent

class ExitDialogClickListener(
    private val owner: ExitDialogFragment,
    private val action: Int
) : View.OnClickListener {
    companion object {
        private const val EXIT_DIALOG_CLICK_NO = 0
        private const val EXIT_DIALOG_CLICK_YES = 1
    }

    override fun onClick(view: View) {
        when (action) {
            EXIT_DIALOG_CLICK_NO -> {
                owner.logEvent("exit_dialog_click_no", null)
                owner.dialog?.dismiss()
            }

            EXIT_DIALOG_CLICK_YES -> {
                owner.logEvent("exit_dialog_click_yes", null)
                owner.activity?.finish()
            }
        }
    }
}
