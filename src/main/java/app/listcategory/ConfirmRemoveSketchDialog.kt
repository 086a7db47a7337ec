/*
 * Builds a confirmation dialog from a layout, checks that its required views exist, and wires its
 * No and Yes buttons to DislikeClickListener with actions 0 and 1. The host sets onYesClick and
 * onCancelClick, and the listener runs whichever applies before it dismisses the dialog.
 * setupViews also logs a show event.
 */
package app.listcategory

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import base.BaseBindingDialog
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.google.android.material.textview.MaterialTextView
import databinding.ConfirmDialogBinding
import extensions.*
import support.ViewFinder

class ConfirmRemoveSketchDialog : BaseBindingDialog<ConfirmDialogBinding>() {
    /**
     * Run when Yes is pressed, just before dismissal; if it is null, pressing Yes only dismisses
     * the dialog.
     */
    var onYesClick: (() -> Unit)? = null
    var onCancelClick: (() -> Unit)? = null
    /**
     * Views are checked in a fixed order, and id always holds the one being checked. If buttonYes
     * is missing, id is buttonYes when control falls out of the nesting, so the exception names
     * it. Only buttonNo and buttonYes go into the binding; the close, description and title views
     * are checked for presence only.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ConfirmDialogBinding {
        val view = inflater.inflate(R.layout.fragment_confirm_remove_sketch, container, false)
        // id of the view being looked up, reported if it is missing
        var id = R.id.buttonClose
        if ((ViewFinder.findChildViewById(R.id.buttonClose, view) as ImageView?) != null) {
            id = R.id.buttonNo
            val buttonNo = ViewFinder.findChildViewById(R.id.buttonNo, view) as MaterialTextView?
            if (buttonNo != null) {
                id = R.id.buttonYes
                val buttonYes = ViewFinder.findChildViewById(R.id.buttonYes, view) as MaterialTextView?
                if (buttonYes != null) {
                    id = R.id.tvDescription
                    if ((ViewFinder.findChildViewById(R.id.tvDescription, view) as AppCompatTextView?) != null) {
                        id = R.id.tvTitle
                        if ((ViewFinder.findChildViewById(R.id.tvTitle, view) as AppCompatTextView?) != null) {
                            // The root view must be a ConstraintLayout, or this cast throws
                            // ClassCastException.
                            return ConfirmDialogBinding(view as ConstraintLayout, buttonNo, buttonYes)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews() {
        this.logEvent("dialog_dislike_show", null)
        // binding!! requires inflateBinding to have run before setupViews.
        binding!!.buttonNo.setOnClickListener(DislikeClickListener(this, 0))
        binding!!.buttonYes.setOnClickListener(DislikeClickListener(this, 1))
    }
}
