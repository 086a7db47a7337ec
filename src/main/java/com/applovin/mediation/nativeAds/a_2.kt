package com.applovin.mediation.nativeAds

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.View

/**
 * The app's click listener for the no-internet overlay's settings button (a merged lambda class
 * that the code names so): it opens the device's network settings.
 */
class a_2(private val activity: Activity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
    }
}
