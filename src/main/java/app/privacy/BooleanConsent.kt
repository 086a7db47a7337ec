package app.privacy

/**
 * getConsentValue casts value to Boolean, so it must hold one before being read.
 */
class BooleanConsent : ConsentBase() {

  override fun getConsentValue(): Any {
    return value as Boolean
  }

}
