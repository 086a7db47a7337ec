/*
 * Turns a consent form dismissal into one of two callbacks: a non-null FormError goes to the error
 * callback, otherwise the success callback runs.
 */
package app.ads2

import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

class ConsentDismissListener(
  private val onSuccessListener: () -> Unit,
  private val onErrorListener: (FormError) -> Unit,
) : ConsentForm.OnConsentFormDismissedListener {
  override fun onConsentFormDismissed(e: FormError?) {
    if (e != null) {
      onErrorListener(e)
    } else {
      onSuccessListener()
    }
  }
}
