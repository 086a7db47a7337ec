package app.ui.dialogs

import android.view.View
import kotlin.jvm.internal.q_2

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
                // Both dismiss calls sit inside the lambda, so the dialog stays open until that
                // lambda is invoked.
                q_2.q(owner, "full_back") {
                    owner.dismiss()
                    owner.dialog?.dismiss()
                }
            }

            EXIT_SKETCH_DIALOG_CLICK_CANCEL -> {
                owner.dialog?.dismiss()
            }
        }
    }
}
