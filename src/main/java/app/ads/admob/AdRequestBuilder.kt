package app.ads.admob

import com.google.android.gms.ads.AdRequest

/**
 * Builds the AdMob request every app load sends.
 */
class AdRequestBuilder {
    fun build(): AdRequest = AdRequest.Builder().build()
}
