/*
 * Handles the dialog's two buttons. Action 0 cancels and every other value confirms; each logs its
 * event, runs the matching callback if it is set, then dismisses the dialog.
 */
package app.listcategory

import android.view.View
import extensions.*

class DislikeClickListener(private val dialog: ConfirmRemoveSketchDialog, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                dialog.logEvent("dialog_dislike_click_cancel", null)
                dialog.onCancelClick?.invoke()
                dialog.dialog?.dismiss()
            }
            else -> {
                dialog.logEvent("dialog_dislike_click_yes", null)
                dialog.onYesClick?.invoke()
                dialog.dialog?.dismiss()
            }
        }
    }
}
