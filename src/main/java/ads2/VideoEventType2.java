/*
 * Names for video finish events; getValue returns e.g. video_finish_success for FINISH_SUCCESS.
 */
package ads2;

public enum VideoEventType2 implements EventName {
    FINISH_SUCCESS("video_finish_success"),
    FINISH_FAILURE("video_finish_failure");
    
    public final String value;

    private VideoEventType2(String str) {
        this.value = str;
    }

    @Override
    public final String getValue() {
        return this.value;
    }
}
