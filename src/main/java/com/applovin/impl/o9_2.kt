package com.applovin.impl

import android.app.Activity
import app.ads2.AdManager
import app.ads2.FullscreenNativeFragment
import com.veltelix.ads.NativeAdView

/**
 * The app's splash-flow steps, kept under the name the callers use (not part of the AppLovin SDK).
 * [kind] tells what the three arguments are:
 * 9: (AdManager, Activity, Runnable) once the ad SDKs are initialised, run the splash step on the
 *    main thread;
 * 10: (AdType?, AdManager, Activity) once the splash ad and the language native are both settled,
 *    show the splash ad (or go on when there is none);
 * 11: (AdManager, FullscreenNativeFragment, item key) once the full-screen native's ad has loaded,
 *    show it in the fragment's ad view (when the fragment still has one).
 */
class o9_2(private val a: Any?, private val b: Any?, private val c: Any?, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            9 -> (b as Activity).runOnUiThread(c as Runnable)
            10 -> (b as AdManager).showAppOpenAd(c as Activity)
            11 -> {
                val fragment = b as FullscreenNativeFragment
                val view = fragment.binding?.nativeAd as NativeAdView? ?: return
                if (fragment.context != null) (a as AdManager).showNativeAd(fragment, view = view, unitId = c as String)
            }
        }
    }
}
