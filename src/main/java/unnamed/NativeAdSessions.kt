package unnamed

/**
 * Visible-time tracking of native ads, keyed by "<screen class>_<unit id>".
 */
object NativeAdSessions {
    @JvmField
    val sessions: MutableMap<String, TrackingSession> = HashMap()
}
