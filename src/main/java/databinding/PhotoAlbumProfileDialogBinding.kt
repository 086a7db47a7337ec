/*
 * Holds the dialog's root, the picture and its three controls, with save and share as cards. There
 * is no factory, so the caller passes each view.
 */
package databinding

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.card.MaterialCardView

/**
 * View binding of fragment_photo_album_profile_dialog: the picture with close, save and share.
 */
class PhotoAlbumProfileDialogBinding(
    private val rootView: ConstraintLayout,
    val buttonClose: ImageView,
    val buttonSave: MaterialCardView,
    val buttonShare: MaterialCardView,
    val image: ImageView
) : ViewBinding {
    /**
     * Typed as View, so layout-specific calls on the root need a cast.
     */
    override fun getRoot(): View = rootView
}
