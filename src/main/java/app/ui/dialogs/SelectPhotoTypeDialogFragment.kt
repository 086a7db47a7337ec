/*
 * Shows a dialog that lets the user pick a photo source, camera or gallery. inflateBinding checks
 * the layout for its required children. setupViews attaches a debounced
 * SelectPhotoTypeClickListener to the close button and to each source row. When a row is tapped,
 * the caller's onFromCamera or onFromGallery runs just before the dialog dismisses itself.
 */
package app.ui.dialogs

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import databinding.SelectPhotoTypeBinding
import base.BaseBindingDialog
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings as ViewLookup
import extensions.setOnDebouncedClickListener

class SelectPhotoTypeDialogFragment : BaseBindingDialog<SelectPhotoTypeBinding>() {
    /**
     * If this is left null, tapping its source row just closes the dialog; the same holds for
     * onFromGallery.
     */
    var onFromCamera: (() -> Unit)? = null
    var onFromGallery: (() -> Unit)? = null

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_select_photo_type, container, false)
        // Every required child must exist; otherwise the first missing id is reported
        var missingId = R.id.btnClose
        val btnClose = ViewLookup.findChildViewById<ImageView>(view, R.id.btnClose)
        if (btnClose != null) {
            missingId = R.id.btn_from_camera
            val btnFromCamera = ViewLookup.findChildViewById<LinearLayout>(view, R.id.btn_from_camera)
            if (btnFromCamera != null) {
                missingId = R.id.btn_from_gallery
                val btnFromGallery = ViewLookup.findChildViewById<LinearLayout>(view, R.id.btn_from_gallery)
                if (btnFromGallery != null) {
                    missingId = R.id.tv_select_photo_type
                    if (ViewLookup.findChildViewById<TextView>(view, R.id.tv_select_photo_type) != null) {
                        // The root must be a FrameLayout. The two source buttons are whole
                        // LinearLayout rows, and tv_select_photo_type is only checked for
                        // presence.
                        return SelectPhotoTypeBinding(view as FrameLayout, btnClose, btnFromCamera, btnFromGallery)
                    }
                }
            }
        }
        // missingId is the first id not found, for example R.id.btn_from_gallery when btnClose and
        // btn_from_camera both exist.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews() {
        // Each listener is a (View) -> Unit, which is why it goes through
        // setOnDebouncedClickListener rather than setOnClickListener.
        binding!!.btnClose.setOnDebouncedClickListener(
            onClick = SelectPhotoTypeClickListener(
                this,
                DIALOG_SELECT_PHOTO_TYPE_CLICK_CLOSE
            )
        )
        binding!!.btnFromGallery.setOnDebouncedClickListener(
            onClick = SelectPhotoTypeClickListener(
                this,
                DIALOG_SELECT_PHOTO_TYPE_CLICK_FROM_LIBRARY
            )
        )
        binding!!.btnFromCamera.setOnDebouncedClickListener(
            onClick = SelectPhotoTypeClickListener(
                this,
                DIALOG_SELECT_PHOTO_TYPE_CLICK_FROM_CAMERA
            )
        )
    }

    /**
     * Camera is 2 and library is 1. These must equal the listener's private values, because the
     * listener compares against those instead of these.
     */
    companion object {
        private const val DIALOG_SELECT_PHOTO_TYPE_CLICK_CLOSE = 0
        private const val DIALOG_SELECT_PHOTO_TYPE_CLICK_FROM_CAMERA = 2
        private const val DIALOG_SELECT_PHOTO_TYPE_CLICK_FROM_LIBRARY = 1

    }
}
