/*
 * Binds each onboarding page into a recycled holder: the title and subtitle always, then either
 * the page's raw video or its image, chosen by whether videoRes is zero. The video plays from an
 * android.resource URI built from the fragment's package name and loops once prepared. The
 * fragment must be attached whenever a page binds, because requireContext throws otherwise.
 */
package adapters

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.norridor.R
import com.norridor.ui.fragment.onboarding_v3.OnboardPage

/** The V3 onboarding's pages: a looping video or an image, with the page's title and subtitle. */
class OnboardingPagerAdapter(private val fragment: Fragment, private val pages: List<OnboardPage>) :
    RecyclerView.Adapter<OnboardingPagerAdapter.PageHolder>() {

    /**
     * requireViewById throws if any of the four ids is missing, so the item layout must hold both
     * the video and the image view.
     */
    class PageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val video: VideoView = view.requireViewById(R.id.videoPage)
        val image: ImageView = view.requireViewById(R.id.imagePage)
        val title: TextView = view.requireViewById(R.id.textTitle)
        val subTitle: TextView = view.requireViewById(R.id.textSubTitle)
    }

    override fun getItemCount(): Int = pages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder =
        PageHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_onboarding_v3_page, parent, false))

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val page = pages[position]
        holder.title.text = page.title
        holder.subTitle.text = page.subTitle
        // A videoRes of 0 means the page has no video, so exactly one of the two views is visible
        // per page.
        holder.video.isVisible = page.videoRes != 0
        holder.image.isVisible = page.videoRes == 0
        if (page.videoRes != 0) {
            holder.video.setVideoURI(Uri.parse("android.resource://${fragment.requireContext().packageName}/${page.videoRes}"))
            // Looping is set on the MediaPlayer the listener receives, because the player only
            // exists once the video is prepared.
            holder.video.setOnPreparedListener { it.isLooping = true }
            holder.video.start()
        } else {
            holder.image.setImageResource(page.imageRes)
        }
    }
}
