/*
 * Handles settings-screen clicks by integer action: back, share, rate, language, feedback, privacy
 * policy, terms of use, and consent for any other value. Every branch logs its analytics event
 * first. Branches that need the activity run only while fragment.activity is non-null; otherwise
 * only the event is logged. Each activity launch sits in a try block, so a failure to start it
 * does not escape the click handler.
 */
package app.listcategory

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.ads2.AdManager
import app.ui.dialogs.FeedbackDialogFragment
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.SettingsFragment
import dialogs.RateDialog
import extensions.dismissSafely
import extensions.navigateTo
import extensions.logEvent

class SettingsClickListener(private val fragment: SettingsFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                fragment.logEvent("setting_click_back", null)
                fragment.dismissSafely()
            }
            1 -> {
                fragment.logEvent("setting_click_share", null)
                // The shared text ends with a store link built from the running app's package
                // name, so the link always points to this app.
                fragment.activity?.let {
                    val appName = fragment.getString(R.string.app_name)
                    try {
                        val packageName = it.packageName
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.type = "text/plain"
                        intent.putExtra(Intent.EXTRA_SUBJECT, appName)
                        intent.putExtra(Intent.EXTRA_TEXT, """
               I would like invite you to download this app

https://play.google.com/store/apps/details?id=$packageName
               """.trimIndent()
                        )
                        // createChooser shows the app picker every time, and any exception from
                        // building or starting the intent is ignored.
                        it.startActivity(Intent.createChooser(intent, "Choose one"))
                    } catch (_: Exception) { }
                }
            }
            2 -> {
                fragment.logEvent("settings_click_rate", null)
                // clickExit gets a lambda that does nothing, clickCancel is cleared, and the
                // dialog is shown on the fragment's child manager.
                val onRate = {}
                val rateDialog = RateDialog()
                rateDialog.clickExit = onRate
                rateDialog.clickCancel = null
                rateDialog.show(fragment.childFragmentManager, null)
            }
            3 -> {
                fragment.logEvent("settings_click_language", null)
                val bundle = Bundle()
                // The language screen receives isFromSetting = true in its argument bundle.
                bundle.putBoolean("isFromSetting", true)
                fragment.navigateTo(R.id.languageFragment, bundle)
            }
            4 -> {
                fragment.logEvent("setting_click_feedback", null)
                fragment.activity?.let { FeedbackDialogFragment().show(fragment.childFragmentManager, null) }
            }
            5 -> {
                fragment.logEvent("setting_click_policy", null)
                fragment.activity?.let {
                    try {
                        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://studio.example/privacy-policy.php"))
                        // If no app can handle the URI, startActivity throws
                        // ActivityNotFoundException, which the catch prints.
                        it.startActivity(browserIntent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            6 -> {
                fragment.logEvent("setting_click_term_of_use", null)
                fragment.activity?.let {
                    try {
                        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://studio.example/term-and-condition.php"))
                        it.startActivity(browserIntent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            else -> {
                fragment.logEvent("setting_click_cmp", null)
                fragment.activity?.let {
                    // The shared AdManager is created with this activity only when none exists
                    // yet; the existing instance is reused otherwise, and the consent update is
                    // requested on it.
                    if (AdManager.instance == null) {
                        AdManager.instance = AdManager(it)
                    }
                    AdManager.instance!!.requestConsentInfoUpdate(it)
                }
            }
        }
    }
}
