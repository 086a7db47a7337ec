/*
 * Media kinds with stable integer codes, from UNKNOWN (0) to NATIVE (4).
 */
package ads2;

public enum MediaType {
    UNKNOWN(0),
    HTML(1),
    VIDEO(2),
    AUDIO(3),
    NATIVE(4);

    public final int code;

    MediaType(int code) {
        this.code = code;
    }
}
