package app.listcategory

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.ads2.AdManager
import app.ads2.ConsentCallback
import ads.ConsentHelper
import app.ads2.ConsentInfoFailureListener
import app.ads2.ConsentUpdateListener
import androidx.camera.extensions.internal.sessionprocessor.d_2
import app.callbacks.ValueProvider
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.SettingsFragment
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import dialog.RateDialog
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.q_2

/**
 * Action codes: 0 back, 1 share, 2 rate, 3 language, 4 feedback, 5 policy, 6 terms. Any other
 * value opens the consent options.
 */
class SettingsClickListener(private val fragment: SettingsFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                q_2.A(fragment, "setting_click_back", null)
                q_2.k(fragment)
            }
            1 -> {
                q_2.A(fragment, "setting_click_share", null)
                // Every branch that needs the activity is skipped when the fragment is not
                // attached.
                fragment.activity?.let {
                    val appName = fragment.getString(R.string.app_name)
                    try {
                        // The store link is built from the running package name, so it follows
                        // whichever build is installed.
                        val packageName = it.packageName
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.type = "text/plain"
                        intent.putExtra(Intent.EXTRA_SUBJECT, appName)
                        intent.putExtra(Intent.EXTRA_TEXT, """
               I would like invite you to download this app

https://play.google.com/store/apps/details?id=$packageName
               """.trimIndent()
                        )
                        // Any failure while building or launching the chooser is swallowed, so the
                        // click may silently do nothing.
                        it.startActivity(Intent.createChooser(intent, "Choose one"))
                    } catch (_: Exception) { }
                }
            }
            2 -> {
                q_2.A(fragment, "settings_click_rate", null)
                val onRate = ValueProvider(12)
                val rateDialog = RateDialog()
                rateDialog.onSubmit = onRate
                rateDialog.onClose = null
                rateDialog.show(fragment.childFragmentManager, null)
            }
            3 -> {
                q_2.A(fragment, "settings_click_language", null)
                val bundle = Bundle()
                // Tells the language screen it was opened from settings.
                bundle.putBoolean("isFromSetting", true)
                q_2.i(fragment, R.id.settingLanguageFragment, bundle)
            }
            4 -> {
                q_2.A(fragment, "setting_click_feedback", null)
                fragment.activity?.let { d_2.d0(it, fragment.getString(R.string.app_name), null) }
            }
            5 -> {
                q_2.A(fragment, "setting_click_policy", null)
                fragment.activity?.let {
                    // If no app can open the link, the exception is only printed.
                    try {
                        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://studio.example/privacy-policy.php"))
                        it.startActivity(browserIntent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            6 -> {
                q_2.A(fragment, "setting_click_term_of_use", null)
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
                q_2.A(fragment, "setting_click_cmp", null)
                fragment.activity?.let {
                    // The shared AdManager is created here if nothing has made it yet.
                    if (AdManager.instance == null) {
                        AdManager.instance = AdManager(it)
                    }
                    AdManager.instance!!.requestConsentInfoUpdate(it)
                }
            }
        }
    }
}
