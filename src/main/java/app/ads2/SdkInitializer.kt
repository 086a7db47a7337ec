/*
 * Runs the app's SDK start-up once an Application and an Activity are available. AppMetrica, the
 * ads manager registry, the unit id blocker and app initialization are set up first. If the ad
 * config store is disabled, the completion runs at once. Otherwise the WebView directory is set
 * for secondary processes, and MobileAds is initialized with a listener that holds the completion.
 * Firebase Analytics, Audience Network and test devices are set up on both paths.
 */
package app.ads2

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.webkit.WebView
import app.ads.admob.AdmobInitListener
import adconfig.AdConfigStore
import constants.AdConstants
import facebook.FacebookUnitIdBlocker
import app.init.AppInitializer
import com.facebook.ads.AdSettings
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.firebase.analytics.FirebaseAnalytics
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig

class SdkInitializer(private val app: Application, private val context: Activity, private val onComplete: Runnable) {

    fun initialize() {
        // The completion is wrapped once, so the disabled path and the MobileAds listener receive
        // the same Runnable.
        val completeCallback: Runnable = ShowCallback(ActivityRunnable(this.context, this.onComplete))

        // Fails with IllegalStateException before any SDK starts when the ad configuration is
        // missing; the later !! relies on this.
        checkNotNull(AdConstants.configuration)
        val appMetricaConfig = AppMetricaConfig.newConfigBuilder("<APPMETRICA_API_KEY>").build()
        AppMetrica.activate(this.app.applicationContext, appMetricaConfig)

        val configuration2 = AdConstants.configuration!!

        AdManagerRegistry.instance.initialize(this.app)

        // Set up before any loader runs, because RewardedInterstitialLoader reads the shared
        // blocker and skips its block check while there is none.
        FacebookUnitIdBlocker.getInstance(this.app)
        AppInitializer.instance.initialize(this.app)

        val adLoader: AdConfigStore = AdConfigLoader.getInstance(this.app)
        val shouldLoadAds = adLoader.isEnabled()

        val deviceIds: List<String> = configuration2.testDeviceIds

        if (!shouldLoadAds) {
            completeCallback.run()
        } else {
            // WebView.setDataDirectorySuffix exists from API 28, so older versions skip the
            // process lookup.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                var procName: String? = null
                // Any exception while listing processes leaves procName null, so no suffix is set.
                try {
                    val actManager = this.app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    val procList = actManager.runningAppProcesses

                    if (procList != null) {
                        for (procInfo in procList) {
                            if (procInfo.pid == Process.myPid()) {
                                procName = procInfo.processName
                                break
                            }
                        }
                    }
                } catch (ignored: Exception) {
                }

                // A process other than the main one needs its own WebView data directory
                if (procName != null && this.app.packageName != procName) {
                    WebView.setDataDirectorySuffix(procName)
                }
            }

            MobileAds.initialize(this.app, AdmobInitListener(completeCallback))

            // Sets children-directed treatment to false and applies the configured test device ids
            // to AdMob requests.
            val reqConfig = RequestConfiguration.Builder()
                .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE)
                .setTestDeviceIds(deviceIds)
                .build()
            MobileAds.setRequestConfiguration(reqConfig)
        }

        FirebaseAnalytics.getInstance(this.app)
        AudienceNetworkAds.initialize(this.app)

        // The same test ids are registered with Audience Network whether or not ads are enabled.
        if (deviceIds.isNotEmpty()) {
            for (i in deviceIds.indices) {
                AdSettings.addTestDevice(deviceIds[i])
            }
        }
    }
}
