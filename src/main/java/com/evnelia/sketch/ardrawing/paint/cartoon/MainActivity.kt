/*
 * Hosts the app's navigation graph in one activity and applies a stored language before any
 * resources load. attachBaseContext wraps the base context in the chosen locale. onCreate inflates
 * the binding, looks up the NavController, sets the offline-screen click listeners and observes
 * the view model's loading state. navigateTo forwards directions to that controller. onPause and
 * onResume pass lifecycle events to IronSource depending on the IAP flag and premium status, and
 * onDestroy unregisters the network callback and may release the app-open ad.
 */
package com.evnelia.sketch.ardrawing.paint.cartoon

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.LocaleList
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.navigation.NavDirections
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import adconfig.AdType
import app.ads2.AdManager
import app.ads2.AppOpenAdManager
import app.callbacks.ActionDispatcher
import app.callbacks.FactoryDispatcher
import localization.ContextUtils
import app.mainactivity.ActivityViewModelFactory
import mainactivity.FullStartCallback
import mainactivity.NoInternetClickListener
import navigation.NavigationListener
import observers.ObserverAdapter
import app.ads.AppOpenManager
import preferences.AppPreferences
import app.util2.MultiHelper
import com.applovin.mediation.nativeAds.a_2
import com.evnelia.sketch.ardrawing.paint.cartoon.databinding.ActivityMainBinding
import com.facebook.applinks.b_2
import com.ironsource.mediationsdk.IronSource
import java.util.Locale

class MainActivity : AppCompatActivity(), NavigationListener {

    var binding: ActivityMainBinding? = null
    var navController: NavController? = null

    /**
     * NONE skips locking, so this must first be read on the main thread; it is built on first use,
     * here in onCreate.
     */
    val viewModelLazy by lazy(LazyThreadSafetyMode.NONE) {
        ActivityViewModelFactory(this).invoke()
    }
    var connectivityManager: ConnectivityManager? = null
    /**
     * onDestroy casts this to ConnectivityManager.NetworkCallback; if nothing read it earlier,
     * that read in onDestroy is what builds it.
     */
    val networkCallbackLazy by lazy {
        FactoryDispatcher(this, 13).invoke()
    }

    // Applies the saved app language, falling back to the device language
    override fun attachBaseContext(newBase: Context) {
        val refres = AppPreferences(newBase).sharedPreferences.value.getString("pref_language_code", null)
        // A stored "fr" gives Locale("fr"); with nothing stored, the device language is used, for
        // example "en".
        val locale = Locale(refres ?: Locale.getDefault().language)
        val config = newBase.resources.configuration
        val localeList = LocaleList(locale)
        // This changes the process-wide default locale list, not only this activity's.
        LocaleList.setDefault(localeList)
        config.setLocales(localeList)
        // From API 25 the locale travels in a new configuration context; older versions change the
        // shared Resources in place through updateConfiguration.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N_MR1) {
            super.attachBaseContext(ContextUtils(newBase.createConfigurationContext(config)))
            return
        }
        newBase.resources.updateConfiguration(config, newBase.resources.displayMetrics)
        super.attachBaseContext(ContextUtils(newBase))
    }

    fun showFullStartAd() {
        b_2.j(this, "full_start", FullStartCallback(this, 0))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Edge-to-edge is turned on only when this flag reads true.
        val isEnableFullscreen = MultiHelper(22).getBoolean("show_full_screen_app_draw_cartoon")
        if (isEnableFullscreen) enableEdgeToEdge()

        binding = ActivityMainBinding.inflate(layoutInflater)
        // binding stays non-null from here until onDestroy clears it.
        setContentView(binding!!.root)

        try {
            // If the fragment is missing or of another type, the cast throws and navController
            // stays null, so navigateTo then does nothing.
            val host = supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
            navController = host.navController
        } catch (e: Exception) {
            e.printStackTrace()
        }

        binding!!.layoutNoInternet.root.setOnClickListener(NoInternetClickListener(0))
        binding!!.layoutNoInternet.buttonSettings.setOnClickListener(a_2(this, 2))

        // Kept so onDestroy can unregister the network callback.
        connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        viewModelLazy.loading.observe(this, ObserverAdapter(1, ActionDispatcher(this, 2)))
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // The catch covers a callback that was never registered and a failed cast.
            connectivityManager?.unregisterNetworkCallback(networkCallbackLazy as ConnectivityManager.NetworkCallback)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Shared ad manager is created on first use
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(this)
        }
        AdManager.instance!!
        // The app-open ad and its process-lifecycle observer are removed only for an interstitial
        // splash; the !! throws if AppOpenManager.instance was never set.
        if (AdManager.getSplashAdType(this) == AdType.INTERSTITIAL
        ) {
            AppOpenAdManager.releaseAppOpeningAd(this)
            ProcessLifecycleOwner.get().lifecycle.removeObserver(AppOpenManager.instance!!)
        }
        // Clears the view reference so the destroyed layout can be collected.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // toBooleanStrictOrNull accepts only "true" or "false". A value of "false" always runs the
        // block; "true", a missing value or "TRUE" count as true, so the block then runs only when
        // KEY_IS_PREMIUM is false.
        if (!(MultiHelper(22).getString("is_iap_enable").toBooleanStrictOrNull() ?: true) || !getSharedPreferences(
                "SHARE_PREF",
                MODE_PRIVATE
            ).getBoolean("KEY_IS_PREMIUM", false)
        ) {
            if (AdManager.instance == null) {
                AdManager.instance = AdManager(this)
            }
            AdManager.instance!!
            IronSource.onPause(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // Uses the same test as onPause, so IronSource gets matching pause and resume calls.
        if (!(MultiHelper(22).getString("is_iap_enable").toBooleanStrictOrNull() ?: true) || !getSharedPreferences(
                "SHARE_PREF",
                MODE_PRIVATE
            ).getBoolean("KEY_IS_PREMIUM", false)
        ) {
            if (AdManager.instance == null) {
                AdManager.instance = AdManager(this)
            }
            AdManager.instance!!
            IronSource.onResume(this)
        }
    }
    /**
     * This is a no-op while navController is null.
     */
    override fun navigateTo(directions: NavDirections) {
        navController?.navigate(directions)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
