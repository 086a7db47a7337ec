package app.ui.dialogs

import android.view.View
import extensions.loadAdWithCallback

class ExitSketchDialogClickListener(
    private val owner: ExitSketchDialogFragment,
    private val action: Int
) : View.OnClickListener {
    /**
     * These values must match ExitSketchDialogFragment's constants, which are what the fragment
     * passes in.
     */
    companion object {
        const val EXIT_SKETCH_DIALOG_CLICK_SHOW_AD = 0
        const val EXIT_SKETCH_DIALOG_CLICK_CANCEL = 1
    }

    override fun onClick(view: View) {
        when (action) {
            EXIT_SKETCH_DIALOG_CLICK_SHOW_AD -> {
                // Both dismiss calls and the confirm callback sit inside the lambda, so the dialog
                // stays open until that lambda is invoked.
                owner.loadAdWithCallback("full_back") {
                    owner.dismiss()
                    owner.dialog?.dismiss()
                    owner.onConfirm?.invoke()
                }
            }

            EXIT_SKETCH_DIALOG_CLICK_CANCEL -> {
                owner.dialog?.dismiss()
            }
        }
    }
}
