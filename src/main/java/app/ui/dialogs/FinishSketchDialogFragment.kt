/*
 * Shows the dialog offered when a sketch is finished, with close, not-yet and take-photo choices.
 * The caller sets fromLesson, onTakePhoto and onDismissCallback before the dialog is shown.
 * inflateBinding verifies the layout, and setupViews logs which kind of show this was and wires
 * each control to a FinishSketchDialogClickListener. onDismiss forwards dismissal to
 * onDismissCallback.
 */
package app.ui.dialogs

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import databinding.FinishSketchDialogBinding
import base.BaseBindingDialog
import androidx.viewbinding.ViewBinding
import extensions.logEvent
import androidx.viewbinding.ViewBindings

class FinishSketchDialogFragment : BaseBindingDialog<FinishSketchDialogBinding>() {
    /**
     * Only chooses which analytics event setupViews logs, so it must be set before setupViews
     * runs.
     */
    var fromLesson = false
    var onTakePhoto: (() -> Any?)? = null
    /**
     * Invoked from onDismiss, ahead of the superclass's handling.
     */
    var onDismissCallback: (() -> Any?)? = null
    override fun inflateBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): ViewBinding {
        val view = inflater.inflate(
            R.layout.fragment_finish_drawing_dialog,
            viewGroup,
            false
        )
        // Every required child must exist; otherwise the first missing id is reported
        var missingId = R.id.buttonClose
        val buttonClose = ViewBindings.findChildViewById<ImageView>(view, R.id.buttonClose)
        if (buttonClose != null) {
            missingId = R.id.buttonNotFinish
            val buttonNotFinish = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.buttonNotFinish)
            if (buttonNotFinish != null) {
                missingId = R.id.buttonTakePhoto
                val buttonTakePhoto = ViewBindings.findChildViewById<MaterialButton>(view, R.id.buttonTakePhoto)
                if (buttonTakePhoto != null) {
                    missingId = R.id.imageView9
                    if (ViewBindings.findChildViewById<ImageView>(view, R.id.imageView9) != null) {
                        missingId = R.id.materialTextView6
                        if (ViewBindings.findChildViewById<MaterialTextView>(view, R.id.materialTextView6) != null) {
                            missingId = R.id.materialTextView7
                            if (ViewBindings.findChildViewById<MaterialTextView>(view, R.id.materialTextView7) != null) {
                                // The binding keeps the three clickable views; imageView9,
                                // materialTextView6 and materialTextView7 are checked for presence
                                // only. buttonClose is an ImageView and buttonNotFinish is a
                                // MaterialTextView, and both take plain click listeners.
                                return FinishSketchDialogBinding(
                                    view as ConstraintLayout,
                                    buttonClose,
                                    buttonNotFinish,
                                    buttonTakePhoto
                                )
                            }
                        }
                    }
                }
            }
        }
        // missingId names the first failed lookup. For example, if buttonClose and buttonNotFinish
        // exist but buttonTakePhoto is absent, the message names R.id.buttonTakePhoto.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews() {
        if (fromLesson) {
            logEvent("finish_sketch_lesson_show", null)
        } else {
            logEvent("dialog_finish_sketch_show", null)
        }

        binding!!.buttonClose.setOnClickListener(
            FinishSketchDialogClickListener(
                this,
                FINISH_DRAWING_DIALOG_CLICK_CLOSE
            )
        )
        binding!!.buttonTakePhoto.setOnClickListener(
            FinishSketchDialogClickListener(
                this,
                FINISH_DRAWING_DIALOG_CLICK_TAKE_PHOTO
            )
        )
        binding!!.buttonNotFinish.setOnClickListener(
            FinishSketchDialogClickListener(
                this,
                DIALOG_CLICK_NOT_YET
            )
        )
    }

    /**
     * Runs the callback before super.onDismiss, so the caller's code runs before the superclass
     * finishes its dismissal handling.
     */
    override fun onDismiss(dialog: DialogInterface) {
        onDismissCallback?.invoke()
        super.onDismiss(dialog)
    }

    /**
     * These values must match the listener's private constants (0 close, 1 take photo, 2 not yet),
     * because each side compares only against its own copy.
     */
    companion object {
        private const val FINISH_DRAWING_DIALOG_CLICK_CLOSE = 0
        private const val FINISH_DRAWING_DIALOG_CLICK_TAKE_PHOTO = 1
        private const val DIALOG_CLICK_NOT_YET = 2
    }
}
