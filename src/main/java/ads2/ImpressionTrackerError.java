/*
 * Single-constant event name whose getValue always returns imptracker_failure.
 */
package ads2;

public enum ImpressionTrackerError implements EventName {
    IMPRESSION_TRACKER_FAILURE;

    @Override // ads2.EventName
    public final String getValue() {
        return "imptracker_failure";
    }
}
