/*
 * Runs the home screen: it builds its view binding by hand, then sets up the screen from remote
 * flags read through MultiHelper(22), preferences in the "SHARE_PREF" and "update_info" files, and
 * the companion flag notificationPermissionPending. Setup flows in a fixed order: analytics and
 * button visibility, a one-time first-visit write, a notification permission request made at most
 * once per process, click and back handlers, an update dialog, an app-open ad, and finally banner
 * and native ad loading. Because setupViews reads binding throughout, the binding built by
 * inflateBinding must exist before setupViews runs.
 */
package com.evnelia.sketch.ardrawing.paint.cartoon.ui

import android.Manifest
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import app.ads2.AdManager
import analytics.AnalyticsBuilder
import base.BaseFragment
import app.binding.HomeBinding
import app.listcategory.HomeClickHandler
import app.listcategory.NavigateRunnable
import com.permissionx.guolindev.PermissionX
import app.mainactivity.ActivityViewModelFactory
import app.notification.NotificationSetup
import androidx.core.content.ContextCompat as PermissionCompat
import app.update.ForceUpdateInfo
import app.update.UpdateAppInfo
import app.util2.MultiHelper
import androidx.viewbinding.ViewBindings
import app.viewmodel.LessonViewModel
import com.veltelix.ads.NativeAdView
import androidx.core.os.bundleOf
import com.evnelia.sketch.ardrawing.paint.cartoon.MainApplication
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.component.AppToolBar
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import com.iambedant.text.OutlineTextView
import extensions.*
import org.json.JSONObject

class HomeFragment : BaseFragment<HomeBinding>() {
    /**
     * Created on first access without synchronization, so it must be used on the main thread; the
     * factory calls requireActivity, so first access (in setupViews) must happen while the
     * fragment is attached.
     */
    private val homeViewModel: LessonViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ActivityViewModelFactory(requireActivity()).invoke()
    }

    /**
     * Inflates the layout unattached and looks up each required child in turn; the first missing
     * child stops the lookups and leads to an exception naming that view's resource.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): HomeBinding {
        val view = inflater.inflate(R.layout.fragment_home, container, false)
        // Holds the id of the most recent lookup; since lookups stop at the first null, it is the
        // failing id when the throw below is reached.
        var missingId = 0

        // Looks up a required child view and remembers its id for the error message
        fun find(id: Int): View? {
            missingId = id
            return ViewBindings.findChildViewById(view, id)
        }

        // Each `?: return@bind` leaves only this labeled block and falls through to the throw;
        // some lookups are kept just to check that the view exists and their results are dropped.
        run bind@{
            find(R.id.appBarHome) as ConstraintLayout? ?: return@bind
            val banner = find(R.id.banner) as RelativeLayout? ?: return@bind
            find(R.id.barrier) as Barrier? ?: return@bind
            val buttonArtwork = find(R.id.buttonArtwork) as ConstraintLayout? ?: return@bind
            val buttonImport = find(R.id.buttonImport) as ConstraintLayout? ?: return@bind
            val buttonPremiumActivated = find(R.id.buttonPremiumActivated) as ImageView? ?: return@bind
            val buttonSettings = find(R.id.buttonSettings) as ImageView? ?: return@bind
            val buttonSketch = find(R.id.buttonSketch) as ConstraintLayout? ?: return@bind
            find(R.id.imageView3) as ShapeableImageView? ?: return@bind
            find(R.id.imageView5) as ShapeableImageView? ?: return@bind
            val imageViewApp = find(R.id.imageViewApp) as ImageView? ?: return@bind
            find(R.id.materialTextView) as MaterialTextView? ?: return@bind
            find(R.id.materialTextView10) as MaterialTextView? ?: return@bind
            val nativeAdView = find(R.id.nativeAdView) as NativeAdView? ?: return@bind
            val nativeAdViewCL = find(R.id.nativeAdViewCL) as NativeAdView? ?: return@bind
            val nativeAdsRecommend = find(R.id.native_ads_recommend) as NativeAdView? ?: return@bind
            find(R.id.strokedTextView) as OutlineTextView? ?: return@bind
            find(R.id.strokedTextView3) as OutlineTextView? ?: return@bind
            find(R.id.strokedTextView4) as OutlineTextView? ?: return@bind
            val toolbar = find(R.id.toolbar) as AppToolBar? ?: return@bind
            // Returning here leaves inflateBinding itself because run is inline, so the throw is
            // skipped on success; the layout root must be a ConstraintLayout or the cast fails.
            return HomeBinding(
                view as ConstraintLayout,
                banner, buttonArtwork, buttonImport, buttonPremiumActivated, buttonSettings,
                buttonSketch, imageViewApp, nativeAdView, nativeAdViewCL, nativeAdsRecommend,
                toolbar
            )
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupViews() {
        logEvent("home_show", null)
        // The flag comparison uses `== true`, so a missing (null) or false value skips the
        // animation.
        if (MultiHelper(22).getBoolean("show_full_screen_app_draw_cartoon") == true) {
            animateView(binding.imageViewApp)
        }
        // The import button shows only when the flag is exactly true; null or false hide it
        // without keeping its space.
        binding.buttonImport.visibility =
            if (MultiHelper(22).getBoolean("show_import_home") == true) View.VISIBLE else View.GONE

        // If the fragment is detached, activity is null and the first-visit and premium checks are
        // skipped.
        val currentActivity: Context? = activity
        if (currentActivity != null) {
            val sharePref = currentActivity.getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE)
            // A missing key defaults to true, so the first visit logs home_show_0 and then stores
            // false, which makes the event fire once until app data is cleared; it also clears
            // KEY_IS_SHOW_ON_BOARDING in the same "SHARE_PREF" file through the application
            // context, which throws if appContext is null.
            if (sharePref.getBoolean("KEY_IS_FIRST_TIME_HOME", true)) {
                logEvent("home_show_0", null)
                currentActivity.getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE).edit()
                    .putBoolean("KEY_IS_FIRST_TIME_HOME", false).apply()
                MainApplication.appContext!!.getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE).edit()
                    .putBoolean("KEY_IS_SHOW_ON_BOARDING", false)
                    .apply()
            }
            if (currentActivity.getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE)
                    .getBoolean("KEY_IS_PREMIUM", false)
            ) {
                // This only turns the badge on; for non-premium users its visibility stays as the
                // layout sets it.
                binding.buttonPremiumActivated.visibility = View.VISIBLE
            }
        }
        if (notificationPermissionPending) {
            // The flag is cleared before the check, so the request runs at most once per process
            // even if setupViews runs again for a recreated view.
            notificationPermissionPending = false
            activity?.run {
                // Below Android 13 no runtime permission exists for notifications, so they are
                // restored directly.
                if (PermissionCompat.checkSelfPermission(
                        this,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) == PackageManager.PERMISSION_GRANTED
                    || Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                ) {
                    NotificationSetup.restoreNotifications(this)
                } else {
                    val permissions = arrayOf(Manifest.permission.POST_NOTIFICATIONS)
                    // If the user denies the request, notifications are not restored, and the
                    // cleared flag prevents a retry in this process.
                    PermissionX.init(this@HomeFragment).permissions(listOf(*permissions))
                        .request { allGranted, _, _ -> if (allGranted) NotificationSetup.restoreNotifications(this) }
                }
            }
        }

        // Each button gets a debounced listener that hands the click to HomeClickHandler with a
        // tag naming the action.
        binding.buttonSketch.setOnDebouncedClickListener(onClick = HomeClickHandler(this, HomeClickHandler.SketchClick))
        binding.buttonArtwork.setOnDebouncedClickListener(onClick = HomeClickHandler(this, HomeClickHandler.ArtworkClick))
        binding.buttonSettings.setOnDebouncedClickListener(onClick = HomeClickHandler(this, HomeClickHandler.SettingsClick))
        binding.buttonImport.setOnDebouncedClickListener(onClick = HomeClickHandler(this, HomeClickHandler.ImportPhotoClick))

        addBackPressedCallback(NavigateRunnable(this, NavigateRunnable.Exit))

        // Returns null for empty or malformed input, logging the parse error; missing keys fall
        // back to version 0, an empty feature text and a non-forced update.
        fun parseUpdateInfo(data: String): UpdateAppInfo? {
            if (data.isEmpty()) return null
            try {
                val json = JSONObject(data)
                return UpdateAppInfo(
                    lastVersionCode = json.optInt("last_version", 0),
                    newFeature = json.optString("new_feature"),
                    isForceUpdate = json.optBoolean("force_update", false)
                )
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

        // Accepts null; any string that parses as a JSON object yields a result, even when every
        // field is missing and therefore empty.
        fun parseForceUpdateInfo(data: String?): ForceUpdateInfo? {
            if (data.isNullOrEmpty()) return null
            try {
                val json = JSONObject(data)
                return ForceUpdateInfo(
                    title = json.optString("title"),
                    description = json.optString("des"),
                    packageName = json.optString("package_name"),
                    ctaAction = json.optString("cta_action")
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        // Inside this block the activity is the receiver, so startActivity, getSharedPreferences
        // and packageName refer to it, and return@run skips only the rest of this block.
        activity?.run {
            // Check force update and availability
            val version = MultiHelper(22).getString("version_info")
            val forceUpdate = MultiHelper(22).getString("force_update")

            // A parsable force_update value takes priority: its dialog is shown and the version
            // check in the else branch is skipped.
            if (forceUpdate.isNotEmpty() || version.isNotEmpty()) {
                val forceUpdateInfo = parseForceUpdateInfo(forceUpdate)
                if (forceUpdateInfo != null) {
                    AlertDialog.Builder(this)
                        .setTitle(forceUpdateInfo.title)
                        .setMessage(forceUpdateInfo.description)
                        .setCancelable(false)
                        .setPositiveButton(forceUpdateInfo.ctaAction) { _, _ ->
                            val appPackageName = forceUpdateInfo.packageName
                            // Tries the store app's market: URI first and falls back to the web
                            // store page when no app handles it; the fallback call has no catch of
                            // its own.
                            try {
                                startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        "market://details?id=$appPackageName".toUri()
                                    )
                                )
                            } catch (anfe: ActivityNotFoundException) {
                                startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        "https://play.google.com/store/apps/details?id=$appPackageName".toUri()
                                    )
                                )
                            }
                        }.show()
                } else {
                    val updateInfo = parseUpdateInfo(version)
                    if (updateInfo != null) {
                        val packageName = this.packageName
                        var currentVersionCode: Int
                        try {
                            // If the package lookup fails, the installed version counts as 0, so
                            // any positive last_version is treated as newer.
                            currentVersionCode =
                                this.packageManager.getPackageInfo(packageName, 0).versionCode
                        } catch (e: PackageManager.NameNotFoundException) {
                            e.printStackTrace()
                            currentVersionCode = 0
                        }
                        val lastVersionCode = updateInfo.lastVersionCode
                        // Example: installed version 41 and last_version 42 with no
                        // show_update_app_42 key (default true) shows the dialog; once the key is
                        // false, the dialog for version 42 is skipped.
                        if (currentVersionCode < (lastVersionCode ?: 0)
                            && getSharedPreferences("update_info", Context.MODE_PRIVATE)
                                .getBoolean("show_update_app_$lastVersionCode", true)
                        ) {
                            val isForceUpdate = updateInfo.isForceUpdate
                            // Optional updates store false right away so each version prompts
                            // once; forced updates never write the key and prompt on every setup.
                            if (!isForceUpdate) {
                                getSharedPreferences("update_info", Context.MODE_PRIVATE).edit()
                                    .putBoolean("show_update_app_$lastVersionCode", false).apply()
                            }

                            // An empty or missing feature text falls back to the default message.
                            val builder = AlertDialog.Builder(this).setTitle("New version available")
                                .setMessage(
                                    updateInfo.newFeature?.takeIf { it.isNotEmpty() }
                                        ?: "New feature available, Open play store and update now."
                                )
                                .setCancelable(!isForceUpdate)
                                .setPositiveButton("Update") { _, _ ->
                                    try {
                                        startActivity(
                                            Intent(
                                                Intent.ACTION_VIEW,
                                                "market://details?id=$packageName".toUri()
                                            )
                                        )
                                    } catch (anfe: ActivityNotFoundException) {
                                        startActivity(
                                            Intent(
                                                Intent.ACTION_VIEW,
                                                "https://play.google.com/store/apps/details?id=$packageName".toUri()
                                            )
                                        )
                                    }
                                }

                            // Only optional updates get a Later button; a forced dialog is also
                            // not cancelable, so Update is its only button.
                            if (!isForceUpdate) {
                                builder.setNegativeButton("Later") { _, _ -> }
                            }

                            builder.show()
                        }
                    }
                }
            }

            // Premium users get no ad while in-app purchases are enabled
            val iapEnabled = MultiHelper(22).getString("is_iap_enable").toBooleanStrictOrNull()
            // Premium users skip the app-open ad unless the flag is exactly "false".
            if (iapEnabled != false
                && getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE).getBoolean("KEY_IS_PREMIUM", false)
            ) {
                return@run
            }
            // The shared AdManager is created on first use from this activity and reused
            // afterwards.
            if (AdManager.instance == null) {
                AdManager.instance = AdManager(this)
            }
            AdManager.instance!!.showAdIfAvailable(this)
        }

        // The same flag defaults to true here; for example "false" shows the toolbar, while "yes"
        // parses to null, counts as true and leaves it invisible but still taking space.
        val iapEnabled = MultiHelper(22).getString("is_iap_enable").toBooleanStrictOrNull() ?: true
        binding.toolbar.visibility = if (iapEnabled) View.INVISIBLE else View.VISIBLE

        homeViewModel.loading.value = true
        // The observer only logs results and is tied to the view lifecycle, so it is removed when
        // the view is destroyed.
        homeViewModel.result.observe(viewLifecycleOwner,
            Observer { result ->
                Log.d("HomeViewMD", "result $result")
            }
        )

        // Passes both the banner and native slots with their own remote keys; the helper decides
        // what fills them.
        showBannerOrNativeAd("banner_home", "native_home", binding.banner, binding.nativeAdView)

        // Two further native slots load independently, each with its own key.
        loadNativeAd(binding.nativeAdsRecommend, "native_home_2")
        loadNativeAd(binding.nativeAdViewCL, "native_home_cl")
    }

    /**
     * Logs a screen_view on every resume, using the runtime class's simple name as both screen
     * name and class.
     */
    override fun onResume() {
        super.onResume()
        val context = requireContext()
        val screenName = this::class.java.simpleName
        AnalyticsBuilder(context).build().tracker().logEvent(
            bundleOf(Pair("screen_name", screenName), Pair("screen_class", screenName)),
            "screen_view"
        )
    }

    companion object {
        /**
         * Process-wide and shared by every instance; it starts true and is cleared by the first
         * setupViews that has run since the process started.
         */
        var notificationPermissionPending: Boolean = true
    }
}
