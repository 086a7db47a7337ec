/*
 * Shared state for device photos. AlbumGroupingJob reads photos and context, the latter for the
 * all-photos label, and posts the grouped lists to albums.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import repository.AppRepository
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.AlbumDevicePhoto
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.DevicePhoto

class PhotoAlbumViewModel(
    val context: Application,
    @JvmField val appRepository: AppRepository
) : ViewModel() {
    val photos = MutableLiveData<List<DevicePhoto>>()
    val albums = MutableLiveData<List<AlbumDevicePhoto>>()
}
