/*
 * Updates a banner slot's placeholder and the manager's ready flag from ad load results.
 */
package app.ads2

import android.os.Handler
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import listeners.AdListener
import app.util.ViewUtils
import com.facebook.shimmer.ShimmerFrameLayout

class ShimmerAdCallback(private val shimmerContainer: ShimmerFrameLayout, private val fragment: Fragment, private val controller: AdManager, private val context: FragmentActivity, private val adViewContainer: ViewGroup) : AdListener {
    override fun onAdLoaded(adView: View) {
        ViewUtils.hide(this.shimmerContainer)
        // Sets the flag after 2000 ms, and only if the fragment is still added; the no-argument
        // Handler uses the calling thread's Looper.
        Handler().postDelayed({ if (this.fragment.isAdded) this.controller.isBannerReady = true }, 2000)
    }

    override fun onAdFailed() {
        this.controller.onResume(this.context)
        // INVISIBLE hides the container but keeps its layout space.
        this.adViewContainer.visibility = View.INVISIBLE
    }
}
