/*
 * Shows the language picker and tracks the chosen code. The list comes from LanguageList, with the
 * code saved in preferences marked as selected, and each row tap updates selectedLanguageCode. The
 * submit button, the back button and system back all hand off to SettingLanguageClickListener,
 * with mode 0 for submit and 1 for back. The toolbar appears only when the screen is opened from
 * settings.
 */
package com.evnelia.sketch.ardrawing.paint.cartoon.ui.language

import app.ui.adapter.LanguageAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import base.BaseFragment
import app.util2.MultiHelper
import databinding.FragmentSettingLanguageBinding
import extensions.addBackPressedCallback
import extensions.loadNativeAd
import extensions.logEvent
import languages.LanguageList
import app.language.SettingLanguageClickListener
import app.language.SettingLanguageFragmentArgs

class SettingLanguageFragment : BaseFragment<FragmentSettingLanguageBinding>() {

    /**
     * Lazy, so the adapter is built when setupRecyclerView first uses it. A row tap only
     * overwrites selectedLanguageCode and saves nothing at this point.
     */
    private val languageAdapter: LanguageAdapter by lazy {
        LanguageAdapter { selectedLanguageCode = it.languageCode }
    }
    /**
     * Starts as the stored code when one exists, so submitting without tapping a row keeps it;
     * otherwise "en".
     */
    var selectedLanguageCode = "en"
    val args: SettingLanguageFragmentArgs by navArgs()

    /**
     * Lazy over navArgs, so the arguments are read only on first access. It is true unless the
     * fragment was opened with isFromSetting set.
     */
    val isOnboardingFlow: Boolean by lazy {
        !args.isFromSetting
    }

    var isFirstLoad = true

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSettingLanguageBinding =
        FragmentSettingLanguageBinding.inflate(inflater, container, false)

    override fun setupViews() {
        logEvent("language_show", null)
        // setupBackButton runs only when this flag is true. setupSubmitButton runs afterwards and
        // sets buttonBack's click listener, so any listener set here is replaced.
        if (MultiHelper(22).getBoolean("show_full_screen_app_draw_cartoon")) {
            setupBackButton(binding.buttonBack)
        }

        setupToolbar()
        setupRecyclerView()
        setupSubmitButton()
        setupBackFromFlow()
        loadNativeAd(binding.nativeAdView, "native_language")
    }

    private fun setupToolbar() {
        binding.toolbarFromOnboard.isVisible = !isOnboardingFlow
    }

    private fun setupRecyclerView() {
        binding.recyclerViewLanguage.apply {
            adapter = languageAdapter
            itemAnimator = DefaultItemAnimator()
        }
        // Mark the language that is currently saved in preferences as checked
        val storedCode = prefsHolder.sharedPreferences.value.getString("pref_language_code", null)
        storedCode?.let { selectedLanguageCode = it }
        languageAdapter.apply {
            submitList(
                LanguageList.languages.map {
                    // copy leaves the shared LanguageList entries untouched. With "fr" stored,
                    // only the row whose code is "fr" gets isSelected true.
                    it.copy(
                        isSelected = it.languageCode == storedCode
                    )
                }
            )
        }
    }

    private fun setupSubmitButton() {
        // One listener class serves both buttons, with the mode number choosing the action.
        binding.buttonSubmit.setOnClickListener(SettingLanguageClickListener(this, 0))
        binding.buttonBack.setOnClickListener(SettingLanguageClickListener(this, 1))
    }

    private fun setupBackFromFlow() {
        // System back builds a fresh mode-1 listener and calls it with buttonBack, so it acts
        // exactly like tapping that button.
        addBackPressedCallback { SettingLanguageClickListener(this, 1).onClick(binding.buttonBack) }
    }
}
