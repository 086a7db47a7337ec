/*
 * Builds the settings screen. Each button starts an outside action (share, store page, policy or
 * terms page) or hands off to a listener, and back navigation pops the back stack. A gradient is
 * painted over the tap text. The consent button's visibility is decided once in setupViews from a
 * remote flag and the shared AdManager. onResume logs a screen_view event on every resume.
 */
package com.evnelia.sketch.ardrawing.paint.cartoon.ui

import analytics.AnalyticsBuilder
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.LinearGradient
import android.graphics.Shader
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import androidx.core.os.bundleOf
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import app.util2.MultiHelper
import app.ads2.AdManager
import app.listcategory.SettingsClickListener
import databinding.SettingsBinding
import extensions.addBackPressedCallback
import extensions.loadNativeAd
import extensions.logEvent

class SettingsFragment : BaseFragment<SettingsBinding>() {

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): SettingsBinding {
        return SettingsBinding.inflate(inflater, container, false)
    }

    override fun onResume() {
        super.onResume()
        val screenName = SettingsFragment::class.java.simpleName
        // Uses the class simple name for both screen_name and screen_class.
        val tracker = AnalyticsBuilder(requireContext()).build()
        tracker.tracker().logEvent(
            bundleOf(Pair("screen_name", screenName), Pair("screen_class", screenName)),
            "screen_view"
        )

    }

    override fun setupViews() {
        logEvent("settings_show", null)
        if (MultiHelper(22).getBoolean("show_full_screen_app_draw_cartoon")) {
            setupBackButton(binding.buttonBack)
        }
        // The back button and system back both pop the navigation back stack directly.
        binding.buttonBack.setOnClickListener {
            this.findNavController().popBackStack()
        }
        addBackPressedCallback {
            this.findNavController().popBackStack()
        }

        //setup gradient color text
        val colorTap = intArrayOf(
            resources.getColor(R.color.red_ff2149),
            resources.getColor(R.color.violet_ff43ca)
        )
        // The gradient runs from (0,0) to (text width, text size), for example to (200,40) for
        // 200px-wide text at 40px, so the colour shifts mostly across the width; MIRROR reflects
        // it past those ends. It is measured once, from the text as it is now.
        val shaderTap = LinearGradient(
            0f, 0f, binding.tvTap.paint.measureText(binding.tvTap.text.toString()),
            binding.tvTap.textSize, colorTap, null, Shader.TileMode.MIRROR
        )
        binding.tvTap.paint.shader = shaderTap

        // setup ---------------------------------------------------------
        binding.buttonShare.setOnClickListener {
            // The store link uses the running app's package name and is shared as plain text
            // through a chooser with no title.
            val text = "http://play.google.com/store/apps/details?id=" + requireActivity().packageName
            val share = Intent(Intent.ACTION_SEND)
            share.type = "text/plain"
            share.putExtra(Intent.EXTRA_TEXT, text)
            startActivity(Intent.createChooser(share, null))
        }
        binding.buttonRate.setOnClickListener {
            // Without an installed app that handles the market scheme, the tap does nothing.
            try {
                startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + requireContext().packageName))
                )
            } catch (e: ActivityNotFoundException) {
            }
        }
        // Language and feedback go through SettingsClickListener selectors 3 and 4.
        binding.buttonLanguage.setOnClickListener(SettingsClickListener(this, 3))
        binding.buttonFeedback.setOnClickListener(SettingsClickListener(this, 4))
        binding.buttonPolicy.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/privacy-policy")))
        }
        binding.buttonTermOfUse.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/terms-of-use")))
        }
        binding.buttonCmp.setOnClickListener {
            val activity = requireActivity()
            // Creates the shared AdManager with this activity only if none exists. The visibility
            // check below does the same when is_show_cmp is true.
            if (AdManager.instance == null) {
                AdManager.instance = AdManager(activity)
            }
            AdManager.instance!!.requestConsentInfoUpdate(activity)
        }
        // Runs only while the fragment has an activity; otherwise the consent button keeps its
        // layout visibility. Without the is_show_cmp flag, no AdManager is created here.
        activity?.run {
            var consentRequiredOrObtained = false
            if (MultiHelper(22).getBoolean("is_show_cmp")) {
                if (AdManager.instance == null) {
                    AdManager.instance = AdManager(this)
                }
                consentRequiredOrObtained = AdManager.instance!!.isConsentRequiredOrObtained(this)
            }
            // The button is shown only when is_show_cmp is true and consent is required or
            // obtained. Otherwise it stays hidden.
            binding.buttonCmp.isVisible = consentRequiredOrObtained
        }

        loadNativeAd(binding.nativeAdView, "native_other")
    }

}
