package app.privacy

/**
 * The caller sets consent, which is kept in value; getConsentValue casts value back to Boolean.
 */
class BooleanConsent : ConsentBase() {

  var consent: Boolean
    get() = value as Boolean
    set(consent) {
      value = consent
    }

  override fun getConsentValue(): Any {
    return value as Boolean
  }

}
