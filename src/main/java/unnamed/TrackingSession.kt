package unnamed

/**
 * One tracked native slot: when the current visible period started (0 when stopped) and the
 * seconds counted so far.
 */
class TrackingSession(var startTime: Long, var totalSeconds: Long)
