/*
 * Holds a consent's type and value for subclasses, and implements EventTracker by forwarding every
 * call to the tracker fetched from SdkUtils when the object is built. Subclasses set consentType
 * and value in their init blocks and cast value back to its concrete type in getConsentValue.
 * reportError turns bad input into an error event without throwing to the caller.
 */
package app.privacy

import ads2.ErrorCode
import ads2.ErrorEvent
import ads2.EventTracker
import ads2.PurchaseEvent
import ads2.SdkUtils
import ads2.SessionEvent
import ads2.SessionMessageType

/**
 * Base for privacy consents; every tracking call is forwarded to the SDK's event tracker.
 */
abstract class ConsentBase : EventTracker {

  /**
   * Fetched once per instance at construction; every override below forwards to it.
   */
  private val eventTracker: EventTracker = SdkUtils.getEventTracker()

  protected var consentType: String = ""

  protected var value: Any = ""


  /**
   * Inside with(eventTracker) the tracker is the closest implicit receiver, so the call goes to
   * the tracker's extension instead of recursing into this override; the other extension overrides
   * rely on the same pattern.
   */
  override fun SessionMessageType.transformEvent(): SessionMessageType {
    return with(eventTracker) { this@transformEvent.transformEvent() }
  }

  /**
   * Sends an ErrorEvent with CREATION_ERROR, substituting "no message" for a null text, then
   * throws and at once catches an exception only to print its stack trace, so the caller's
   * construction goes on.
   */
  protected fun reportError(ex: String?) {
    try {
      ErrorEvent(
        ErrorCode.CREATION_ERROR, ex ?: "no message", "", ""
      ).transformEvent()
      throw Exception(ex)
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  override fun SessionEvent.transformSessionEvent(): SessionEvent {
    return with(eventTracker) { this@transformSessionEvent.transformSessionEvent() }
  }

  override fun SessionMessageType.transformTrackedEvent(): SessionMessageType {
    return with(eventTracker) { this@transformTrackedEvent.transformTrackedEvent() }
  }

  override fun trackScreen(type: String, location: String) {
    eventTracker.trackScreen(type, location)
  }

  override fun PurchaseEvent.transformPurchase(): PurchaseEvent {
    return with(eventTracker) { this@transformPurchase.transformPurchase() }
  }

  override fun SessionMessageType.transformEventForUser(): SessionMessageType {
    return with(eventTracker) { this@transformEventForUser.transformEventForUser() }
  }

  override fun trackEvent(event: SessionMessageType) {
    eventTracker.trackEvent(event)
  }

  /** Returns the stored consent value in its concrete type. */
  abstract fun getConsentValue(): Any
}
