package contracts

import com.google.android.ump.FormError

/**
 * What a consent flow reports: some purposes and vendors consented, the whole result, all refused,
 * a form error, and that the consent message was shown.
 */
interface ConsentResultForm {
    fun onConsentPartial(purposeCount: Int, vendorCount: Int)
    fun onConsentResult(success: Boolean)
    fun onConsentAllFailed()
    fun onConsentFormError(error: FormError)
    fun onCmpMessageShown()
}
