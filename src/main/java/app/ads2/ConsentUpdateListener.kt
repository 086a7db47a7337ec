/*
 * Reacts to a successful consent info update by showing the privacy options form when showForm is
 * set. It first runs ConsentHelper's pre-show step and reports the message as shown. It then hands
 * the shared success and error flags to the form's dismiss listener, so both paths read and set
 * the same state, and passes forceShow on as reloadOnDismiss.
 */
package app.ads2

import androidx.fragment.app.FragmentActivity
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import java.util.concurrent.atomic.AtomicBoolean

class ConsentUpdateListener(
  private val showForm: Boolean,
  private val owner: ConsentHelper,
  private val activity: FragmentActivity,
  private val resultForm: ConsentCallback,
  private val consentErrorCalled: AtomicBoolean,
  private val consentSuccessCalled: AtomicBoolean,
  private val forceShow: Boolean,
) : ConsentInformation.OnConsentInfoUpdateSuccessListener {

  override fun onConsentInfoUpdateSuccess() {
    // With showForm false, a successful update does nothing here.
    if (showForm) {
      owner.javaClass.also { ConsentHelper.beforeShowPrivacyForm(activity = activity) }
      val callback = resultForm
      callback.onCmpMessageShown()
      UserMessagingPlatform.showPrivacyOptionsForm(
        activity,
        ConsentFormDismissListener(
          isConsentErrorCalled = consentErrorCalled,
          resultForm = callback,
          isConsentSuccessCalled = consentSuccessCalled,
          owner = owner,
          activity = activity,
          reloadOnDismiss = forceShow,
        ),
      )
    }
  }
}
