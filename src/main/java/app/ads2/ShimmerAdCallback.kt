package app.ads2

import android.os.Handler
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.ads.callback.AdListener
import app.util.ViewUtils
import com.facebook.shimmer.ShimmerFrameLayout

class ShimmerAdCallback(private val shimmerContainer: ShimmerFrameLayout, private val fragment: Fragment, private val controller: AdManager, private val context: FragmentActivity, private val adViewContainer: ViewGroup) : AdListener {
    override fun onViewReady(adView: View) {
        ViewUtils.hideView(this.shimmerContainer)
        Handler().postDelayed(androidx.fragment.app.d_2(21, this.fragment, this.controller), 2000)
    }

    override fun onDismissed() {
        this.controller.onActivityResumed(this.context)
        this.adViewContainer.visibility = 4
    }
}
