package app.ads2

/**
 * The UMP consent flow. The splash-time form is not started from anywhere in the app; the
 * settings screen runs its own flow through AdManager.requestConsentInfoUpdate.
 */
class ConsentHelper
