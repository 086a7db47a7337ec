/*
 * Coppa consent that stores its Boolean under the type "coppa".
 */
package app.privacy

class CoppaConsent(consent: Boolean) : ConsentBase() {

  init {
    consentType = "coppa"
    value = consent
  }

  override fun getConsentValue(): Any {
    return value as Boolean
  }

}
