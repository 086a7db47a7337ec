/*
 * Inflates the profile screen and binds its header buttons, drawing time, tab buttons, photo list
 * with count, empty state and banner slot. The companion's inflate looks up eleven ids beneath the
 * root and fails at the first missing one. The root must be a LinearLayout, or the cast throws
 * ClassCastException.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.evnelia.sketch.ardrawing.paint.cartoon.R

/**
 * View binding of fragment_profile: the header buttons, the drawing time, the two tab buttons,
 * the one list with its count and empty state, and the banner slot.
 */
class ProfileBinding(
    private val rootView: LinearLayout,
    val buttonBack: ImageView,
    val buttonSettings: ImageView,
    val textTimeDraw: TextView,
    val buttonAll: TextView,
    val buttonPhoto: TextView,
    val textCount: TextView,
    val listPhoto: RecyclerView,
    val layoutEmptyState: View,
    val textEmpty: TextView,
    val buttonDrawNow: TextView,
    val banner: ViewGroup
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ProfileBinding {
            // If attachToParent is true, the inflater returns parent, so the cast and the lookups
            // run on parent.
            val view = inflater.inflate(R.layout.fragment_profile, parent, attachToParent)
            // Missing ids throw NullPointerException with the id's resource name.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Several parameters share the TextView type, so swapped arguments compile yet bind
            // the wrong view. banner is accepted as any ViewGroup.
            return ProfileBinding(
                view as LinearLayout, find(R.id.buttonBack), find(R.id.buttonSettings), find(R.id.textTimeDraw),
                find(R.id.buttonAll), find(R.id.buttonPhoto), find(R.id.textCount), find(R.id.listPhoto),
                find(R.id.layoutEmptyState), find(R.id.textEmpty), find(R.id.buttonDrawNow), find(R.id.banner)
            )
        }
    }
}
