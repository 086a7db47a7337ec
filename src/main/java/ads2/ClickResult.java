/*
 * Click outcomes exposed through StringValue. getValue returns the tracking name, so
 * INVALID_URL_ERROR gives "click_invalid_url_error".
 */
package ads2;

public enum ClickResult implements StringValue {
    SUCCESS("click_success"),
    FAILURE("click_failure"),
    INVALID_URL_ERROR("click_invalid_url_error");

    public final String trackingName;

    ClickResult(String trackingName) {
        this.trackingName = trackingName;
    }

    @Override
    public final String getValue() {
        return trackingName;
    }
}
