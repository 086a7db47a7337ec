/*
 * Handles the user closing a consent form by passing a form error on to the callback, or by asking
 * the helper to show the form again when there was no error. Each path runs only while its own
 * passed-in flag is still true, and `getAndSet(false)` clears that flag, so each path fires at
 * most once per flag reset.
 */
package app.ads2

import android.app.Activity

import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

import java.util.concurrent.atomic.AtomicBoolean

import contracts.ConsentResultForm

class ConsentFormDismissListener(
    val isConsentErrorCalled: AtomicBoolean,
    resultForm: ConsentCallback,
    val isConsentSuccessCalled: AtomicBoolean,
    val owner: ConsentHelper,
    val activity: Activity,
    val reloadOnDismiss: Boolean
) : ConsentForm.OnConsentFormDismissedListener {

    val resultForm: ConsentResultForm = resultForm

    override fun onConsentFormDismissed(formError: FormError?) {
        val resultForm = resultForm
        val atomicBoolean = isConsentErrorCalled
        val owner = owner
        val activity = activity
        formError?.let { error ->
            if (atomicBoolean.getAndSet(false)) {
                (resultForm as ConsentCallback).onConsentFormError(error)
            }
        } ?: run {
            // No error means success: the helper is asked to show the form again with the same
            // callback and `reloadOnDismiss` value, and the flag is cleared first so this happens
            // only once.
            if (isConsentSuccessCalled.getAndSet(false)) {
                owner.showConsentForm(activity, resultForm, reloadOnDismiss)
            }
        }
    }
}
