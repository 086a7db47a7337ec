/*
 * Function object that builds a new TrackingRequest from each string and tracker.
 */
package ads2

object EventTrackerFactory : Function2<String, EventTracker, Any> {
    override fun invoke(input: String, eventTracker: EventTracker): Any {
        return TrackingRequest(input, eventTracker)
    }
}
