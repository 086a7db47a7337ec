/*
 * Builds the album list for a PhotoAlbumViewModel and posts it to albums. The list starts with an
 * all-photos entry holding every photo, then has one entry per distinct album in first-seen order.
 */
package app.viewmodel

import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.AlbumDevicePhoto

class AlbumGroupingJob(private val owner: PhotoAlbumViewModel) {
    fun group() {
        val albumLists = mutableListOf<AlbumDevicePhoto>()
        // If photos is unset, only the all-photos entry is posted, with an empty list.
        val all = owner. photos.value ?: emptyList()
        albumLists += AlbumDevicePhoto(owner.context.getString(R.string.all_photos_text), all)
        all.groupBy { it.album }.toList()
            .forEach { albumLists += AlbumDevicePhoto(it.first, it.second) }
        owner. albums.postValue(albumLists)
    }
}
