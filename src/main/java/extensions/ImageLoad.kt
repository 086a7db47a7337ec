package extensions

import android.widget.ImageView
import com.bumptech.glide.Glide
import java.io.File

/** Shows a picture file of the device (a device photo, a camera capture). */
fun ImageView.loadLocal(path: String) {
    Glide.with(this).load(File(path)).into(this)
}

/** Shows a catalogue picture by its url. */
fun ImageView.loadRemote(url: String) {
    Glide.with(this).load(url).into(this)
}
