/*
 * Shows an onboarding screen where the user picks a language from the list in the navigation
 * argument's OnboardingConfig, with the saved language checked at the start. The layout is bound
 * into LanguageBinding by hand. setupViews fills the list, tints and wires the next button, and
 * records in preferences that the screen was shown. Each onResume loads a banner when its remote
 * placement is enabled, and either shows a ready native ad or shows a shimmer placeholder while a
 * native load runs. navigateNext either opens the onboarding fragment with the same config or asks
 * the host activity for its start ad. onAttach supplies the listener and preference helper those
 * steps depend on.
 */
package com.norridor.ui.fragment.language

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import app.util.ViewUtils
import app.prefs.AdPrefsHelper
import com.veltelix.ads.NativeAdView
import com.evnelia.sketch.ardrawing.paint.cartoon.MainActivity
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.norridor.data.model.Language
import com.norridor.data.model.LanguageSelector
import com.norridor.data.model.OnboardingConfig
import repository.AdRepository
import databinding.LanguageBinding
import databinding.ShimmerAdBinding
import databinding.ToolbarBinding
import java.io.Serializable
import analytics.AnalyticsBuilder
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBindings
import preferences.AppPreferences
import app.ads.LanguageAdCallback
import app.ads2.AdConfigLoader
import app.ads2.AdManager
import navigation.NavigationListener
import base.BaseViewBindingFragment
import app.onboarding.LanguageAdapter
import onboarding2.CommonOnBoardingModuleFragmentArgs

/**
 * The starting check mark is carried by the LanguageSelector list handed to the adapter, not by a
 * field here.
 */
class CommonLanguageFragment : BaseViewBindingFragment<LanguageBinding>() {
    /**
     * Set in onAttach only when the host implements NavigationListener, and cleared in onDetach,
     * so it is null outside that window.
     */
    private var listener: NavigationListener? = null

    /**
     * Created on each attach; onResume reaches it through a safe call, so its flag write is
     * skipped if the fragment was never attached.
     */
    private var adPrefsHelper: AdPrefsHelper? = null

    /**
     * Every lazy config property below reads through these arguments, so none of them may be
     * touched before the fragment has its arguments bundle.
     */
    private val args by navArgs<CommonOnBoardingModuleFragmentArgs>()

    private val onboardingConfig by lazy {
        args.onboardingConfig
    }

    /**
     * Handed to the native ad view as its template type in setupViews.
     */
    private val adTemplateType by lazy { onboardingConfig.languageNativeRes }

    /**
     * A color state list resource id; if it cannot be resolved, setupViews catches the error and
     * leaves the button with its layout tint.
     */
    private val backgroundTintColor by lazy { onboardingConfig.buttonNextColor }

    /**
     * The adapter's callback only makes the next button visible through the current binding; it
     * does not store the chosen language.
     */
    private val languageAdapter: LanguageAdapter by lazy {
        LanguageAdapter {
            binding!!.btnNext.isVisible = true
        }
    }

    /**
     * requireContext throws when called before attach, so first access must come while the
     * fragment is attached.
     */
    private val preferences by lazy {
        AppPreferences(requireContext())
    }

    // Binds the views of the layout by hand and reports the first missing one.
    override fun inflateBinding(): LanguageBinding {
        val view = layoutInflater.inflate(R.layout.fragment_language_common, null, false)
        // missingId is moved forward before each lookup, so a failed lookup leaves it naming
        // exactly the view that was absent.
        var missingId = R.id.banner
        run rootViews@{
            // A null result leaves the labeled run early and falls through to the matching throw;
            // a view of the wrong type throws ClassCastException from the cast instead.
            val banner = ViewBindings.findChildViewById<View>(view, R.id.banner) as RelativeLayout? ?: return@rootViews
            missingId = R.id.barrier
            // The barriers, the check image and the inactive button are only checked for presence;
            // none of them is passed into the binding.
            ViewBindings.findChildViewById<View>(view, R.id.barrier) as Barrier? ?: return@rootViews
            missingId = R.id.barrier_btn
            ViewBindings.findChildViewById<View>(view, R.id.barrier_btn) as Barrier? ?: return@rootViews
            missingId = R.id.btn_check
            ViewBindings.findChildViewById<View>(view, R.id.btn_check) as ImageView? ?: return@rootViews
            missingId = R.id.btn_next_active_language
            val btnNext = ViewBindings.findChildViewById<View>(view, R.id.btn_next_active_language) as AppCompatButton?
                ?: return@rootViews
            missingId = R.id.btn_next_un_active_language
            ViewBindings.findChildViewById<View>(view, R.id.btn_next_un_active_language) as AppCompatButton?
                ?: return@rootViews
            missingId = R.id.commonShimmerLayout
            // Kept as a plain View so its children can be checked before it is cast to
            // ShimmerFrameLayout.
            val shimmerView = ViewBindings.findChildViewById<View>(view, R.id.commonShimmerLayout) ?: return@rootViews
            // A separate tracker for the nested shimmer layout, reported by its own throw after
            // shimmerViews.
            var missingShimmerId = R.id.ad_notification_view
            run shimmerViews@{
                ViewBindings.findChildViewById<View>(shimmerView, R.id.ad_notification_view) as TextView?
                    ?: return@shimmerViews
                missingShimmerId = R.id.body
                ViewBindings.findChildViewById<View>(shimmerView, R.id.body) as ShimmerFrameLayout? ?: return@shimmerViews
                missingShimmerId = R.id.cardView
                ViewBindings.findChildViewById<View>(shimmerView, R.id.cardView) as ShimmerFrameLayout? ?: return@shimmerViews
                missingShimmerId = R.id.constraintLayout
                ViewBindings.findChildViewById<View>(shimmerView, R.id.constraintLayout) as ConstraintLayout?
                    ?: return@shimmerViews
                missingShimmerId = R.id.cta
                ViewBindings.findChildViewById<View>(shimmerView, R.id.cta) as ShimmerFrameLayout? ?: return@shimmerViews
                missingShimmerId = R.id.media_view
                ViewBindings.findChildViewById<View>(shimmerView, R.id.media_view) as ShimmerFrameLayout?
                    ?: return@shimmerViews
                missingShimmerId = R.id.primary
                ViewBindings.findChildViewById<View>(shimmerView, R.id.primary) as ShimmerFrameLayout? ?: return@shimmerViews
                // Once all shimmer children are found, only the shimmer root is wrapped.
                val shimmerAd = ShimmerAdBinding(shimmerView as ShimmerFrameLayout)
                // These root lookups sit inside the shimmer block but return to rootViews, so a
                // failure here is reported through missingId, not missingShimmerId.
                missingId = R.id.main
                ViewBindings.findChildViewById<View>(view, R.id.main) as ConstraintLayout? ?: return@rootViews
                missingId = R.id.native_ad
                val nativeAd = ViewBindings.findChildViewById<View>(view, R.id.native_ad) as NativeAdView? ?: return@rootViews
                missingId = R.id.rv_language
                val rvLanguage = ViewBindings.findChildViewById<View>(view, R.id.rv_language) as RecyclerView?
                    ?: return@rootViews
                missingId = R.id.toolbar_wrapper
                val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.toolbar_wrapper) ?: return@rootViews
                var missingToolbarId = R.id.btn_back
                run toolbarViews@{
                    val btnBack = ViewBindings.findChildViewById<View>(toolbarView, R.id.btn_back) as ImageView?
                        ?: return@toolbarViews
                    missingToolbarId = R.id.tv_title
                    val tvTitle = ViewBindings.findChildViewById<View>(toolbarView, R.id.tv_title) as TextView?
                        ?: return@toolbarViews
                    val toolbar = ToolbarBinding(toolbarView as ConstraintLayout, btnBack, tvTitle, 1)
                    // The only normal exit: a non-local return from inflateBinding with the root
                    // cast to FrameLayout.
                    return LanguageBinding(view as FrameLayout, banner, btnNext, shimmerAd, nativeAd, rvLanguage, toolbar)
                }
                // Reached only when a toolbar child is missing; the id is resolved to its name
                // through the toolbar view's resources.
                throw NullPointerException(
                    "Missing required view with ID: " + toolbarView.resources.getResourceName(missingToolbarId)
                )
            }
            throw NullPointerException(
                "Missing required view with ID: " + shimmerView.resources.getResourceName(missingShimmerId)
            )
        }
        // Example: if R.id.main is absent, missingId was just set to R.id.main before the early
        // return, so the message names main.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun setupViews() {
        com.bumptech.glide.c_2.R(this) {}

        // Reads the saved code under the key pref_language_code; nothing in this class writes that
        // key.
        val currentCode = preferences.sharedPreferences.value.getString("pref_language_code", null)
        // A missing saved code, or one matching no Language entry, falls back to English, and
        // position is that language's index in the config list, or -1 if the list omits it.
        val codeToBe = currentCode ?: Language.ENGLISH.countryCode
        val codeToIndex =
            Language.entries.find { it.countryCode == codeToBe } ?: Language.ENGLISH

        // Example: with a config list of [X, ENGLISH] and no saved code, codeToIndex is ENGLISH,
        // position is 1, and only the second row starts checked.
        val position = onboardingConfig.languages.indexOf(codeToIndex)


        // At most one row is checked; when position is -1, no index matches and every row starts
        // unchecked.
        languageAdapter.submitList(
            onboardingConfig.languages.mapIndexed { index, language ->
                LanguageSelector(
                    language = language,
                    isCheck = index == position
                )
            }
        )

        // ContextCompat.getColorStateList throws for an id that is not a color resource; the error
        // is printed and the screen keeps going.
        try {
            binding!!.btnNext.backgroundTintList =
                ContextCompat.getColorStateList(
                    requireContext(),
                    backgroundTintColor
                )

        } catch (e: Exception) {
            e.printStackTrace()
        }
        com.bumptech.glide.c_2.l0(this, "language_module_show", null)

        // Resolves the navigation arguments before the views are filled.
        args.onboardingConfig
        // Applies the config's template to the same view that onResume shows native ads into or
        // hides.
        binding!!.nativeAd.setAdmobTemplateType(adTemplateType)
        // Written on every call, whether or not the user goes on to pick a language.
        preferences.sharedPreferences.value.edit().putBoolean("pref_show_language", true).apply()
        binding!!.rvLanguage.apply {
            adapter = languageAdapter
            itemAnimator = DefaultItemAnimator()

        }
        // The tap stores nothing itself; what happens next is decided entirely in navigateNext.
        binding!!.btnNext.setOnClickListener {
            navigateNext()
        }
        (binding!!.toolbar.tvTitle as TextView).text = getString(R.string.text_choose_language)
    }

    /**
     * Status bar visibility comes from the config passed in the arguments.
     */
    override fun isHideStatusBar(): Boolean {
        return onboardingConfig.isHideStatusBar
    }

    /**
     * A true onboarding flag in the ad config opens the onboarding fragment; false or null falls
     * to the start-ad branch instead.
     */
    fun navigateNext() {
        if (AdRepository.getConfig().onboarding == true) {
            val navController = findNavController()
            val config = args.onboardingConfig
            val bundle = Bundle()
            // OnboardingConfig is a fixed class, so this check gives the same result on every
            // call: the config is stored under onboardingConfig as Parcelable, otherwise as
            // Serializable, and a class that is neither throws.
            if (Parcelable::class.java.isAssignableFrom(OnboardingConfig::class.java)) {
                bundle.putParcelable("onboardingConfig", config as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(OnboardingConfig::class.java)) {
                    throw UnsupportedOperationException(
                        OnboardingConfig::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                bundle.putSerializable("onboardingConfig", config as Serializable)
            }
            navController.navigate(R.id.commonOnboardingV2Fragment, bundle, null)
        } else {
            // With no listener attached, the tap does nothing.
            listener?.let {
                (it as MainActivity).showFullStartAd()
            }
        }

    }

    /**
     * The helper is rebuilt on every attach, while the listener is set only for hosts that
     * implement the interface.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is NavigationListener) {
            listener = context
        }
        adPrefsHelper = AdPrefsHelper(context)
    }

    /**
     * Only the listener is cleared; adPrefsHelper stays until the next attach replaces it.
     */
    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onResume() {
        super.onResume()

        // Log truoc khi quyet dinh load
        val context = requireContext()
        // AdManager is a shared instance created with whatever context first reaches this check;
        // every later check reuses it.
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(context)
        }
        // The result only chooses which event name is passed on below; the show-or-load choice
        // further down calls canShow again.
        var isAdAvailable = AdManager.instance!!.canShow("native_language")

        if (isAdAvailable){
            com.bumptech.glide.c_2.l0(this, "language_native_success", null)
        } else {
            com.bumptech.glide.c_2.l0(this, "language_native_fail", null)
        }

        val activity = requireActivity()
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(activity)
        }
        val adManager = AdManager.instance!!
        val adConfig = AdConfigLoader.getInstance(requireActivity())
        // The banner loads only when the loader is enabled, a config exists, and the
        // banner_language placement is present with enable set to true; a null anywhere in that
        // chain skips the banner.
        if (adConfig.isEnabled()) {
            val config = adConfig.getConfig()
            if (config != null) {
                config.placements?.get("banner_language")?.also { placement ->
                    if (placement.placementConfig?.enable == true) {
                        val bannerActivity = requireActivity()
                        val banner = binding!!.banner
                        if (AdManager.instance == null) {
                            AdManager.instance = AdManager(bannerActivity)
                        }
                        AdManager.instance!!.loadAndShowBanner(bannerActivity, banner, "banner_language", null)
                    }
                }
            }
        }

        // Check neu khong co quangr thi hien loading shimmer
        if (adManager.canShow("native_language")) {
            // A ready ad hides the placeholder and is shown in nativeAd.
            binding?.shimmerAd?.commonShimmerLayout?.let { ViewUtils.hide(it) }
            adManager.showNativeAd(this, "native_language", binding!!.nativeAd)
        } else {
            // Show shimmer
            binding?.shimmerAd?.commonShimmerLayout?.let { ViewUtils.show(it) }
            // With no ad ready, the shimmer stays visible and the ad view is hidden while the
            // native load runs, with this fragment handed to its LanguageAdCallback.
            binding?.nativeAd?.let { ViewUtils.hide(it) }
            val loadActivity = requireActivity()
            val callback = LanguageAdCallback(adManager, this, this)
            adManager.adLoader.loadNative(loadActivity, "native_language", null, callback)
        }

        val screenContext = requireContext()
        // Both screen_name and screen_class carry the class's simple name, CommonLanguageFragment.
        val screenName = CommonLanguageFragment::class.java.simpleName
        AnalyticsBuilder(screenContext).build().tracker().logEvent(
            bundleOf(
                "screen_name" to screenName,
                "screen_class" to screenName
            ),
            "screen_view"
        )
        // Sets COMMON_FIRST_TIME_LOAD_ADS_KEY to false on every resume, after the ad requests
        // above have been made.
        adPrefsHelper?.let {
            val editor = it.prefs.edit()
            editor.putBoolean("COMMON_FIRST_TIME_LOAD_ADS_KEY", false)
            editor.apply()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
