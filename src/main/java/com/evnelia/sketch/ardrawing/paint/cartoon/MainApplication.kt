/*
 * Sets up process-wide services once, when the application starts. It stores the instance for
 * static access, installs an ad configuration with debug off, activates AppMetrica, initializes
 * and starts AppsFlyer, and starts Koin last.
 */
package com.evnelia.sketch.ardrawing.paint.cartoon

import android.app.Application
import adconfig.Configuration2
import app.callbacks.ActionDispatcher
import com.appsflyer.AppsFlyerLib
import constants.AdConstants
import feedback.FeedbackConfiguration
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import org.koin.core.context.startKoin
import tracking.ConversionDataListener

class MainApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // This is assigned first so appContext works for code run by the later setup steps.
        instance = this
        FeedbackConfiguration()
        AdConstants.configuration = Configuration2(emptyList()).apply {
            debug = false
        }
        val config = AppMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY").build()
        AppMetrica.activate(applicationContext, config)
        AdConstants.configuration!!
        val appKeys = "YOUR_APPSFLYER_DEV_KEY"
        // AppsFlyer needs init before start, so these two calls must stay in this order.
        AppsFlyerLib.getInstance().init(appKeys, ConversionDataListener(false), this)
        AppsFlyerLib.getInstance().start(this)
        AppsFlyerLib.getInstance().setDebugLog(false)
        startKoin(ActionDispatcher(this, 3))
    }

    companion object {
        lateinit var instance: MainApplication
        /**
         * Reading this before onCreate has run throws UninitializedPropertyAccessException and
         * does not return null.
         */
        val appContext: android.content.Context? get() = instance
    }
}
