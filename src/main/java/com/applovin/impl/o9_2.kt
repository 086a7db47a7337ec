package com.applovin.impl

import android.app.Activity
import app.ads2.AdManager

/**
 * The app's splash-flow steps, kept under the name the callers use (not part of the AppLovin SDK).
 * [kind] tells what the three arguments are:
 * 9: (AdManager, Activity, Runnable) once the ad SDKs are initialised, run the splash step on the
 *    main thread;
 * 10: (AdType?, AdManager, Activity) once the splash ad and the language native are both settled,
 *    show the splash ad (or go on when there is none).
 */
class o9_2(private val a: Any?, private val b: Any?, private val c: Any?, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            9 -> (b as Activity).runOnUiThread(c as Runnable)
            10 -> (b as AdManager).showAppOpenAd(c as Activity)
        }
    }
}
