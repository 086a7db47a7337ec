// Stands for com.veltelix.ads.ads.FullscreenNativeActivity, the in-house ad library's full-screen
// native host (not published). This stand-in shows the placement's loaded native ad full screen
// with a close button; closing (or back) posts OnFullScreenAdDismiss, which the launcher waits for.
// The app's own FullscreenNativeFragment (countdown, delayed close) is not in the build yet.
package com.veltelix.ads.ads

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.ads2.AdManager
import com.veltelix.ads.NativeAdView
import com.veltelix.ads.ads.utility.OnFullScreenAdDismiss
import org.greenrobot.eventbus.EventBus

class FullscreenNativeActivity : FragmentActivity() {
    private var dismissed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(container)
        if (savedInstanceState == null) {
            val fragment = HostFragment()
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().add(container.id, fragment).commitNow()
        }
    }

    fun dismiss() {
        if (!dismissed) {
            dismissed = true
            EventBus.getDefault().post(OnFullScreenAdDismiss())
        }
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        dismiss()
    }

    class HostFragment : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val root = FrameLayout(inflater.context)
            val adView = NativeAdView(inflater.context)
            root.addView(adView, FrameLayout.LayoutParams(-1, -1))
            val close = Button(inflater.context).apply {
                text = "X"
                setOnClickListener { (activity as FullscreenNativeActivity).dismiss() }
            }
            root.addView(close, FrameLayout.LayoutParams(-2, -2, Gravity.END or Gravity.TOP))
            val key = arguments?.getString("BUNDLE_PLACEMENT_KEY")
            val manager = AdManager.instance
            if (manager != null && key != null) manager.showNativeAd(this, key, adView)
            return root
        }
    }
}
