/*
 * Accepts a GDPR consent only when its value is the string "0" or "1"; any other value is reported
 * as an error, and type and value keep the base defaults.
 */
package app.privacy

class GdprConsent(consent: GdprConsentValue) : ConsentBase() {

  init {
    consent.value.also { v ->
      when {
        "0" == v || "1" == v -> {
          consentType = "gdpr"
          value = v
        }
        else -> {
          // The error is only reported and printed, so the object is still created.
          reportError("Invalid GDPR consent values. Use provided values or Custom class. Value: $consent")
        }
      }
    }
  }

  override fun getConsentValue(): Any {
    return value as String
  }

}
