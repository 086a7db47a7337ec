/*
 * Reacts to consent form outcomes in one of two modes chosen by eventName. With 0, context is used
 * as an Activity for Analytics events, and extra is a Runnable that runs after every outcome
 * except the CMP message being shown. With any other value, context is a SettingsFragment that
 * logs through its logEvent extension, and extra is cast to FragmentActivity.
 */
package app.ads2

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import analytics.Analytics
import contracts.ConsentResultForm
import extensions.logEvent
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.SettingsFragment
import com.google.android.ump.FormError

class ConsentCallback(private val eventName: Int, private val context: Any, private val extra: Any) : ConsentResultForm {
    override fun onConsentPartial(purposeCount: Int, vendorCount: Int) {
        when (this.eventName) {
            0 -> {
                // Counts are logged as text, so 3 purposes and 12 vendors become "3" and "12"; the
                // Runnable runs only after logging.
                Analytics.logEvent(this.context as Activity?, "consent_some_options", mapOf(
                    Pair<String, String>("purpose_amout", purposeCount.toString()),
                    Pair<String, String>("vendors_amout", vendorCount.toString())
                ))
                (this.extra as Runnable).run()
            }

            else -> {
                (this.context as SettingsFragment?)?.logEvent("consent_some_options",
                    hashMapOf(
                        Pair<String, String>("purpose_amout", purposeCount.toString()),
                        Pair<String, String>("vendors_amout", vendorCount.toString())
                    )
                )
                this.extra as FragmentActivity
            }
        }
    }

    override fun onConsentResult(success: Boolean) {
        when (this.eventName) {
            0 -> {
                // A failed result logs nothing in this mode but still runs the Runnable, so the
                // flow continues either way.
                if (success) {
                    Analytics.logEvent(this.context as Activity?, "consent_all_success")
                }
                (this.extra as Runnable).run()
            }

            else -> {
                (this.context as SettingsFragment?)?.logEvent("consent_all_success", null)
                if (!success) {
                    this.extra as FragmentActivity
                }
            }
        }
    }

    override fun onConsentAllFailed() {
        when (this.eventName) {
            0 -> {
                Analytics.logEvent(this.context as Activity?, "consent_all_failed")
                (this.extra as Runnable).run()
            }

            else -> {
                (this.context as SettingsFragment?)?.logEvent("consent_all_failed", null)
                this.extra as FragmentActivity
            }
        }
    }

    override fun onConsentFormError(error: FormError) {
        when (this.eventName) {
            // A form error logs no event in this mode; it only lets the flow continue.
            0 -> (this.extra as Runnable).run()
            else -> {
                this.context as SettingsFragment
                this.extra as FragmentActivity
            }
        }
    }

    override fun onCmpMessageShown() {
        when (this.eventName) {
            // This callback only logs; the Runnable is left to the outcome callbacks.
            0 -> Analytics.logEvent(this.context as Activity?, "cmp_message_show")
            else -> (this.context as SettingsFragment?)?.logEvent("cmp_message_show", null)
        }
    }
}
