/*
 * Creative kinds, each paired with a lowercase string, for example VAST with "vast".
 */
package ads2;

public enum CreativeType {
    MRAID("mraid"),
    HTML("html"),
    VAST("vast"),
    UNKNOWN("unknown");

    public final String value;

    CreativeType(String value) {
        this.value = value;
    }
}
