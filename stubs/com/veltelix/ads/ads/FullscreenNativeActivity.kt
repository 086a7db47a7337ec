// Stands for com.veltelix.ads.ads.FullscreenNativeActivity, the in-house ad library's full-screen
// native host (not published). It hosts the app's FullscreenNativeFragment with the launcher's
// extras (BUNDLE_PLACEMENT_KEY, BUNDLE_MODE_KEY); the fragment shows the ad, runs its countdown
// and close buttons, and posts OnFullScreenAdDismiss when it closes.
package com.veltelix.ads.ads

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.ads2.FullscreenNativeFragment

class FullscreenNativeActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(container)
        if (savedInstanceState == null) {
            val fragment = FullscreenNativeFragment()
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().add(container.id, fragment).commitNow()
        }
    }
}
