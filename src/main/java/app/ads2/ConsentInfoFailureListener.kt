/*
 * Forwards a failed consent-info update to the callback as a form error, but only while the error
 * flag passed in is still true.
 */
package app.ads2

import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError

import contracts.ConsentResultForm

import java.util.concurrent.atomic.AtomicBoolean

class ConsentInfoFailureListener(
    val isConsentErrorCalled: AtomicBoolean,
    resultForm: ConsentCallback,
    val mode: Int
) : ConsentInformation.OnConsentInfoUpdateFailureListener {

    val resultForm: ConsentResultForm = resultForm

    override fun onConsentInfoUpdateFailure(error: FormError?) {
        // Both mode branches do the same thing: `getAndSet(false)` clears the flag atomically, so
        // only the first failure seen while it is true is reported, and later ones are dropped.
        when (mode) {
            0 -> {
                if (isConsentErrorCalled.getAndSet(false)) {
                    (resultForm as ConsentCallback).onConsentFormError(error!!)
                    return
                }
                return
            }
            else -> {
                if (isConsentErrorCalled.getAndSet(false)) {
                    (resultForm as ConsentCallback).onConsentFormError(error!!)
                    return
                }
                return
            }
        }
    }
}
