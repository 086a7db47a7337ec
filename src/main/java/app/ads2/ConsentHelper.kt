package app.ads2

import android.app.Activity
import android.content.Context
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import contracts.ConsentResultForm

/**
 * The UMP consent flow. The splash-time form is not started from anywhere in the app; the
 * settings screen runs its own flow through AdManager.requestConsentInfoUpdate, which ends here:
 * the consent form, then the result read from the TCF consent strings the form stores.
 */
class ConsentHelper {

    fun showConsentForm(activity: Activity, resultForm: ConsentResultForm, reloadOnDismiss: Boolean) {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
            if (formError != null) {
                resultForm.onConsentFormError(formError)
                return@loadAndShowConsentFormIfRequired
            }
            val prefs = activity.getSharedPreferences(activity.packageName + "_preferences", Context.MODE_PRIVATE)
            val purposes = prefs.getString("IABTCF_PurposeConsents", "") ?: ""
            val vendors = prefs.getString("IABTCF_VendorConsents", "") ?: ""
            val purposeCount = purposes.count { it == '1' }
            when {
                purposes.isNotEmpty() && purposeCount == purposes.length -> resultForm.onConsentResult(true)
                purposeCount > 0 -> resultForm.onConsentPartial(purposeCount, vendors.count { it == '1' })
                else -> resultForm.onConsentAllFailed()
            }
        }
    }

    companion object {
        /** Nothing needs preparing before the privacy options form shows. */
        fun beforeShowPrivacyForm(activity: Activity) {}

        fun hasConsent(activity: Activity): Boolean =
            UserMessagingPlatform.getConsentInformation(activity).consentStatus ==
                ConsentInformation.ConsentStatus.OBTAINED
    }
}
