package app.ads.admob

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

/**
 * Runs [onComplete] once the Mobile Ads SDK has initialised.
 */
class AdmobInitListener(private val onComplete: Runnable) : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        onComplete.run()
    }
}
