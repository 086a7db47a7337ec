/*
 * Video playback events, covering buffering, quartile progress, completion, skip and volume.
 */
package ads2;

public enum VideoEventType {
    START,
    RESUME,
    PAUSE,
    BUFFER_START,
    BUFFER_END,
    QUARTILE1,
    MIDPOINT,
    QUARTILE3,
    COMPLETED,
    SKIP,
    VOLUME_CHANGE
}
