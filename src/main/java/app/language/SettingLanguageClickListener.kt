/*
 * Handles clicks in SettingLanguageFragment, and kind chooses the action. Kind 0 saves the
 * selected language, recreates the activity, and then navigates to onboarding or home. Any other
 * kind handles leaving the screen. Both paths stop when the fragment has no activity, though kind
 * 0 logs the click before that check.
 */
package app.language

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.ui.dialogs.ExitDialogFragment
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.language.SettingLanguageFragment
import extensions.dismissSafely
import extensions.navigateTo
import extensions.logEvent
import model.FlowVariant
import repository.AdRepository

class SettingLanguageClickListener  : View.OnClickListener{
    @JvmField
    val fragment: SettingLanguageFragment
    @JvmField
    val kind: Int
    constructor(fragment: SettingLanguageFragment, kind: Int) {
        this.fragment = fragment
        this.kind = kind
    }

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val languageCode =  fragment.selectedLanguageCode
                fragment.logEvent("language_click_done",
                    hashMapOf("language" to languageCode)
                )
                if (fragment.getActivity() == null) {
                    return
                }
                val languageStorage = fragment.prefsHolder
                // apply() updates the preferences in memory at once and writes them to disk
                // asynchronously.
                languageStorage.sharedPreferences.value.edit().putString("pref_language_code", languageCode).apply()
                val fragmentActivity: FragmentActivity? = fragment.getActivity()
                if (fragmentActivity != null) {
                    // Recreation is only requested here, and the navigation below still runs
                    // during this same click.
                    fragmentActivity.recreate()
                    val isOnBoardingVisible =
                        AdRepository.getFlowVariant()
                    val prefs = fragmentActivity.getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE)
                    val isOnBoardingEnabled = prefs.getBoolean("KEY_IS_SHOW_ON_BOARDING", true)
                    // Onboarding opens only when KEY_IS_SHOW_ON_BOARDING, which defaults to true,
                    // is set and the flow variant is V_B. Otherwise home opens.
                    if (isOnBoardingEnabled && isOnBoardingVisible == FlowVariant.V_B) {
                        fragment.navigateTo(R.id.onboardingFragment, null)
                    } else {
                        fragment.navigateTo(R.id.homeFragment, null)
                    }
                }
            }

            else -> {
                if (fragment.getActivity() == null) {
                    return
                }

                val isFromGlobalOnboarding =
                    fragment.isOnboardingFlow

                // Outside the onboarding flow an exit dialog is shown. Inside it, the fragment
                // pops itself.
                if (!isFromGlobalOnboarding) {
                    ExitDialogFragment().show(fragment.childFragmentManager, null)
                } else {
                    fragment.dismissSafely()
                }
            }
        }
    }
}
