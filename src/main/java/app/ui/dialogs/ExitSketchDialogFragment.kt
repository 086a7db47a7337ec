/*
 * Shows the confirm-exit dialog for the sketch screen. inflateBinding checks that the layout's
 * required children exist. setupViews points buttonExit at the ExitSketchDialogClickListener path
 * that loads the "full_back" ad, and buttonCancel at plain dismissal. onConfirm is the hook that
 * the ad path invokes inside the ad callback, after both dismiss calls. The caller sets onConfirm
 * before the user taps exit; if it is left null, exiting only closes the dialog.
 */
package app.ui.dialogs

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import databinding.ExitSketchDialogBinding
import base.BaseBindingDialog
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

class ExitSketchDialogFragment : BaseBindingDialog<ExitSketchDialogBinding>() {
    /**
     * The listener ignores the return value; only the side effect matters.
     */
    var onConfirm: (() -> Any?)? = null
    override fun inflateBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): ViewBinding {
        val view = inflater.inflate(
            R.layout.fragment_exit_sketch_dialog, viewGroup, false
        )
        // Every required child must exist; otherwise the first missing id is reported
        var missingId = R.id.buttonCancel
        val buttonCancel = ViewBindings.findChildViewById<MaterialButton>(view, R.id.buttonCancel)
        if (buttonCancel != null) {
            missingId = R.id.buttonExit
            val buttonExit = ViewBindings.findChildViewById<MaterialButton>(view, R.id.buttonExit)
            if (buttonExit != null) {
                missingId = R.id.constraintLayout2
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.constraintLayout2) != null) {
                    missingId = R.id.materialTextView
                    if (ViewBindings.findChildViewById<MaterialTextView>(view, R.id.materialTextView) != null) {
                        missingId = R.id.textviewExitDescription
                        if (ViewBindings.findChildViewById<TextView>(view, R.id.textviewExitDescription) != null) {
                            // constraintLayout2, materialTextView and textviewExitDescription are
                            // required but not kept. The root must be a ConstraintLayout for this
                            // cast to succeed.
                            return ExitSketchDialogBinding(view as ConstraintLayout, buttonCancel, buttonExit)
                        }
                    }
                }
            }
        }
        // Reports the first id whose lookup failed, for example R.id.buttonExit when buttonCancel
        // exists but buttonExit does not.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    override fun setupViews() {
        binding!!.buttonExit.setOnClickListener(
            ExitSketchDialogClickListener(
                this,
                EXIT_SKETCH_DIALOG_CLICK_SHOW_AD
            )
        )
        binding!!.buttonCancel.setOnClickListener(
            ExitSketchDialogClickListener(
                this,
                EXIT_SKETCH_DIALOG_CLICK_CANCEL
            )
        )
    }
    companion object {
        const val EXIT_SKETCH_DIALOG_CLICK_SHOW_AD: Int = 0
        const val EXIT_SKETCH_DIALOG_CLICK_CANCEL: Int = 1
    }
}
