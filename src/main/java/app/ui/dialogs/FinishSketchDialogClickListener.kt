/*
 * Maps the three finish-sketch buttons to actions. Actions 0 and 2 only log and dismiss. Action 1
 * logs and runs the owner's onTakePhoto before dismissing, so that callback runs while the dialog
 * is still showing. Every branch dismisses through dialog, which does nothing when dialog is null.
 */
package app.ui.dialogs

import android.view.View
import extensions.logEvent

class FinishSketchDialogClickListener(
    private val owner: FinishSketchDialogFragment,
    private val action: Int
) : View.OnClickListener {
    companion object {
        private const val FINISH_DRAWING_DIALOG_CLICK_CLOSE = 0
        private const val FINISH_DRAWING_DIALOG_CLICK_TAKE_PHOTO = 1
        private const val DIALOG_CLICK_NOT_YET = 2
    }

    override fun onClick(view: View) {
        when (action) {
            FINISH_DRAWING_DIALOG_CLICK_CLOSE -> {
                owner.logEvent("finish_sketch_click_close", null)
                owner.dialog?.dismiss()
            }

            FINISH_DRAWING_DIALOG_CLICK_TAKE_PHOTO -> {
                owner.logEvent("dialog_finish_sketch_click_take_photo", null)
                owner.onTakePhoto?.invoke()
                owner.dialog?.dismiss()
            }

            DIALOG_CLICK_NOT_YET -> {
                owner.logEvent("dialog_finish_sketch_click_not_yet", null)
                owner.dialog?.dismiss()
            }
        }
    }
}
