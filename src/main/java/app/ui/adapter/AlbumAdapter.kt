/*
 * Feeds a list of device photo albums to an AdapterView, with one row for each album. getCount,
 * getItem and getItemId read straight from listAlbum, and getView inflates a new row on every call
 * and fills it from the album's first photo, its name and its photo count.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.AlbumDevicePhoto
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.DevicePhoto
import com.google.android.material.textview.MaterialTextView
import extensions.loadLocal

class AlbumAdapter(
    private val layoutInflater: LayoutInflater,
    private val listAlbum: List<AlbumDevicePhoto>
) : BaseAdapter() {

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val view = layoutInflater.inflate(R.layout.item_album_device_photo, null, true)
        val album: AlbumDevicePhoto = listAlbum[position]
        // An album with no photos gets nothing set, so its row shows whatever the layout holds by
        // default.
        if (album.listPhoto.isNotEmpty()) {
            val devicePhoto: DevicePhoto = album.listPhoto[0]
            view.findViewById<ImageView>(R.id.image)!!.loadLocal(devicePhoto.path)
            view.findViewById<MaterialTextView>(R.id.title)!!.text = album.name
            // The count is the size of the album's whole photo list, so an album of 12 photos
            // shows "12".
            view.findViewById<MaterialTextView>(R.id.numberPhoto)!!.text =
                album.listPhoto.size.toString()
        }
        return view
    }

    override fun getCount(): Int {
        return listAlbum.size
    }

    override fun getItem(position: Int): Any {
        return listAlbum[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
