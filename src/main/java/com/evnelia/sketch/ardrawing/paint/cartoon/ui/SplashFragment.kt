/*
 * Shows the splash screen, records first-launch preferences, and then either waits on the
 * activity-scoped view model or goes straight to loading an interstitial ad before moving to the
 * main, onboarding or paywall screen. setupViews runs first. It logs the show and stamps the
 * first-use keys. Then, depending on the string stored under location_check_internet_draw_cartoon,
 * it either sets loading on the view model and observes its result, or calls loadAndShowAd at
 * once. loadAndShowAd fetches remote config and hands the ad loader a callback that shows the
 * interstitial; the destination is picked when that ad is dismissed. AdManager.instance is a
 * shared object that onResume, onStop and loadAndShowAd each create if it is still null.
 */
package com.evnelia.sketch.ardrawing.paint.cartoon.ui

import app.listcategory.ActionRunner
import repository.AdRepository
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.ads2.AdManager
import ads.AdUtils
import analytics.AnalyticsBuilder
import base.BaseFragment
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBindings
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textview.MaterialTextView
import app.util2.MultiHelper
import databinding.NativeAdShimmerBinding
import extensions.logEvent
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.viewmodel.LessonViewModel

class SplashFragment : BaseFragment<NativeAdShimmerBinding>() {

    /**
     * Builds the binding by hand from fragment_splash. Every required child must be present, or
     * construction fails with the id of the first one missing.
     */
    override fun inflateBinding(inflater: LayoutInflater,
        parent: ViewGroup?
    ): NativeAdShimmerBinding {
        // The view is not attached to parent here; the parent is only used for layout params.
        val view = inflater.inflate(R.layout.fragment_splash, parent, false)
        // Id of the view being looked up, reported if it is missing
        var id = R.id.imageView2
        // The lookups run in a fixed order, and id is updated before each one. For example, if
        // imageView2 is found but materialTextView3 is not, the exception names materialTextView3.
        val imageView2 = ViewBindings.findChildViewById<View>(view, R.id.imageView2) as ImageView?
        if (imageView2 != null) {
            id = R.id.materialTextView3
            val materialTextView3 = ViewBindings.findChildViewById<View>(view, R.id.materialTextView3) as MaterialTextView?
            if (materialTextView3 != null) {
                id = R.id.progressLoading
                val progressLoading = ViewBindings.findChildViewById<View>(view, R.id.progressLoading) as LinearProgressIndicator?
                if (progressLoading != null) {
                    id = R.id.textContainAds
                    // textContainAds and textLoading are only checked for presence; neither is
                    // passed into the binding.
                    if ((ViewBindings.findChildViewById<View>(view, R.id.textContainAds) as MaterialTextView?) != null) {
                        id = R.id.textLoading
                        if ((ViewBindings.findChildViewById<View>(view, R.id.textLoading) as MaterialTextView?) != null) {
                            // The root is cast to ConstraintLayout, so a layout with a different
                            // root type fails here with a ClassCastException.
                            return NativeAdShimmerBinding(view as ConstraintLayout, imageView2, materialTextView3, progressLoading)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Scoped to the hosting activity, so loading and result are shared with anything else in that
     * activity that uses the same view model.
     */
    private val splashViewModel: LessonViewModel by activityViewModel()


    override fun setupViews() {
        // Logged on every setup, while splash_show_0 is logged only on the first run.
        logEvent("splash_show", null)

        activity?.let { activity ->
            val prefs = activity.getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE)
            // The value defaults to true when the key is absent, so only the first launch sees
            // true; it is written back as false right after.
            val isFirstTime = prefs.getBoolean("KEY_IS_FIRST_TIME_USING", true)
            if(isFirstTime) {
                logEvent("splash_show_0", null)
                // Three separate edits go to the same SHARE_PREF file, and each is applied
                // asynchronously.
                activity.getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("KEY_IS_FIRST_TIME_USING", false)
                    .apply()

                // Install time is stored in epoch milliseconds.
                val now = System.currentTimeMillis()
                activity.getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE)
                    .edit()
                    .putLong("KEY_INSTALL_TIME", now)
                    .apply()

                activity.getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE)
                    .edit()
                    .putString("KEY_POSITION", "ftu")
                    .apply()
            }
        }


        // An empty value or "splash" means waiting for the view model. Any other value, for
        // example "intro", loads the ad immediately, and the return keeps the observer from being
        // registered.
        if (MultiHelper(22).getString("location_check_internet_draw_cartoon").isEmpty() || MultiHelper(22).getString("location_check_internet_draw_cartoon") == "splash") {
            // Loading is set before the observer is attached, so the view model sees the request
            // before any result is handled.
            splashViewModel.loading.value = true
        } else {
            loadAndShowAd()
            return
        }

        // The observer is bound to the view lifecycle, so it is removed when the view is destroyed
        // and cannot navigate from a dead view.
        splashViewModel.result.observe(viewLifecycleOwner, Observer {
            // Only a result equal to the Int 3 goes to the paywall; every other value, including
            // null, loads the ad.
            if ((it as Any?) != 3) {
                loadAndShowAd()
            } else {
                findNavController().navigate(
                    SplashFragmentDirections.actionSplashToPaywall(
                        "location_check_internet_draw_cartoon",
                        "intro"
                    )
                )
            }
        })
    }

    /**
     * Prepares the dismissal route and the show callback, then starts the ad load once remote
     * config has been fetched.
     */
    private fun loadAndShowAd() {
        activity?.let { activity ->
            val onAdDismiss = {
                if(MultiHelper(22).getString("location_check_internet_draw_cartoon") != "intro") {
                    // Any value other than "intro", including empty and "splash", goes to main.
                    // For "intro", the onboarding type decides between ActionRunner and the
                    // onboarding screen.
                    findNavController().navigate(SplashFragmentDirections.actionSplashToMain())
                }
                else if (AdRepository.getOnboardingType() != AdRepository.OnboardingType.NONE) {
                    // The language and onboarding module, routed by its onboarding type.
                    ActionRunner(ActionRunner.SplashRouting, this, activity).invoke()
                }
                else findNavController().navigate(SplashFragmentDirections.actionSplashToOnboarding())
            }
            // Shared ad manager, created on first use
            if (AdManager.instance == null) {
                AdManager.instance = AdManager(activity)
            }
            val adManager = AdManager.instance!!
            // Navigation happens only through onAdDismiss, so the screen stays on the splash until
            // showInter calls it.
            val showAd = { adManager.showInter(activity, this, null, onAdDismiss) }
            val adLoader = AdUtils.getLoader(activity)
            // The same helper instance is used to fetch the config and is then passed to the
            // loader.
            val configHelper = MultiHelper(22)
            // Load the ad from its unit, placement and item configs once they are available
            configHelper.fetchRemoteConfig {
                adLoader.load(
                    activity,
                    configHelper,
                    "ads_config_unit_dc",
                    "ads_config_placement_dc",
                    "ads_config_item_dc",
                    showAd
                )
            }
        }
    }

    /**
     * Logs a screen_view event on each resume and forwards the resume to the shared ad manager.
     */
    override fun onResume() {
        super.onResume()
        val analytics = AnalyticsBuilder(requireContext()).build()
        analytics.tracker().logEvent(
            bundleOf("screen_name" to "SplashFragment", "screen_class" to "SplashFragment"),
            "screen_view"
        )
        activity?.let { activity ->
            if (AdManager.instance == null) {
                AdManager.instance = AdManager(activity)
            }
            AdManager.instance!!.onResume(activity)
        }
    }

    override fun onStop() {
        super.onStop()
        activity?.let {
            if (AdManager.instance == null) {
                AdManager.instance = AdManager(it)
            }
            // Clears the ready flag whenever the fragment stops.
            AdManager.instance!!.isReady = false
        }
    }
}
