/*
 * Displays one image file in a dialog and wires its three buttons to PhotoArtworkClickListener
 * with actions 0, 1 and 2 (close, save, share). inflateBinding builds the binding by hand, looking
 * up each required child view in turn and throwing if any is missing. setupViews then logs the
 * show event, loads path into the image with Glide and attaches the listeners. The listeners read
 * path back from this fragment, so the arguments must hold it before any button is tapped.
 */
package app.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import base.BaseBindingDialog
import com.bumptech.glide.Glide
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.google.android.material.card.MaterialCardView
import databinding.PhotoAlbumProfileDialogBinding
import extensions.logEvent

/**
 * Shows the image at path, with close, save and share buttons. The path is kept in the arguments,
 * so the system can recreate the dialog (rotation, restored process) through the empty constructor.
 */
class PhotoAlbumProfileDialogFragment() :
    BaseBindingDialog<PhotoAlbumProfileDialogBinding>() {

    /**
     * Puts the path in a new arguments Bundle under the key "path", the same key the path getter
     * reads.
     */
    constructor(path: String) : this() {
        arguments = Bundle().apply { putString("path", path) }
    }

    /**
     * Throws if no arguments are set, and through !! if they hold no "path" string, as with the
     * empty constructor and no arguments.
     */
    val path: String
        get() = requireArguments().getString("path")!!

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): ViewBinding {
        // Inflated without attaching to container; this view becomes the binding's root, cast to
        // ConstraintLayout.
        val view = inflater.inflate(R.layout.fragment_photo_album_profile_dialog, container, false)
        // Tracks the view id looked up last, for the error message when it is missing
        var id = R.id.buttonClose
        // The nested checks stop at the first missing view, so id names that view. For example, if
        // buttonSave is absent, the exception names buttonSave.
        val buttonClose = ViewBindings.findChildViewById<View>(view, R.id.buttonClose) as ImageView?
        if (buttonClose != null) {
            id = R.id.buttonSave
            val buttonSave = ViewBindings.findChildViewById<View>(view, R.id.buttonSave) as MaterialCardView?
            if (buttonSave != null) {
                id = R.id.buttonShare
                val buttonShare = ViewBindings.findChildViewById<View>(view, R.id.buttonShare) as MaterialCardView?
                if (buttonShare != null) {
                    id = R.id.image
                    val image = ViewBindings.findChildViewById<View>(view, R.id.image) as ImageView?
                    if (image != null) {
                        return PhotoAlbumProfileDialogBinding(
                            view as ConstraintLayout,
                            buttonClose,
                            buttonSave,
                            buttonShare,
                            image,
                        )
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupViews() {
        logEvent("dialog_photo_show", null)
        // The binding must already be set when setupViews runs; otherwise !! throws.
        val image = (binding!! as PhotoAlbumProfileDialogBinding).image
        // Glide.with(image) ties the load to the image view's lifecycle.
        Glide.with(image).load(path).into(image)
        (binding!! as PhotoAlbumProfileDialogBinding).buttonClose.setOnClickListener(PhotoArtworkClickListener(this, action = 0))
        (binding!! as PhotoAlbumProfileDialogBinding).buttonSave.setOnClickListener(PhotoArtworkClickListener(this, action = 1))
        (binding!! as PhotoAlbumProfileDialogBinding).buttonShare.setOnClickListener(PhotoArtworkClickListener(this, action = 2))
    }
}
