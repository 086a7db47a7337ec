/*
 * Handles the three choices of the photo-source dialog. Close only dismisses, while camera and
 * library first invoke the owner's matching callback and then dismiss.
 */
package app.ui.dialogs

import android.view.View

/**
 * This is a function type rather than View.OnClickListener, so setupViews hands it to
 * setOnDebouncedClickListener instead of setOnClickListener.
 */
class SelectPhotoTypeClickListener(
    private val owner: SelectPhotoTypeDialogFragment,
    private val action: Int
) : (View) -> Unit {
    companion object {
        private const val DIALOG_SELECT_PHOTO_TYPE_CLICK_CLOSE = 0
        /**
         * Camera is 2 and library is 1, which is not declaration order; the fragment passes its
         * own constants with these same numbers.
         */
        private const val DIALOG_SELECT_PHOTO_TYPE_CLICK_FROM_CAMERA = 2
        private const val DIALOG_SELECT_PHOTO_TYPE_CLICK_FROM_LIBRARY = 1
    }

    override fun invoke(view: View) {
        when (action) {
            DIALOG_SELECT_PHOTO_TYPE_CLICK_CLOSE -> {
                owner.dismiss()
            }

            DIALOG_SELECT_PHOTO_TYPE_CLICK_FROM_CAMERA -> {
                owner.onFromCamera?.invoke()
                owner.dismiss()
            }

            DIALOG_SELECT_PHOTO_TYPE_CLICK_FROM_LIBRARY -> {
                owner.onFromGallery?.invoke()
                owner.dismiss()
            }
        }
    }
}
