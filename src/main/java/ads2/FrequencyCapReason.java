/*
 * Reasons a frequency cap applies, each with a fixed code from 0 to 3.
 */
package ads2;

public enum FrequencyCapReason {
    NONE(0),
    STOPPED_QUEUE(1),
    MAX_COUNT_TIME_WINDOW(2),
    FORCED_OUT(3);

    public final int code;

    FrequencyCapReason(int code) {
        this.code = code;
    }
}
