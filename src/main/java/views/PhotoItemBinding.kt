package views

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * View binding of item_photo_album_profile, one saved picture or video of the profile album: the
 * card (root), its picture and the play mark of a video. The kind tells the item layouts apart.
 */
class PhotoItemBinding(
    private val rootView: View,
    val imageVideoPlay: View,
    val imageView: View,
    val kind: Int
) : ViewBinding {
    override fun getRoot(): View = rootView
}
