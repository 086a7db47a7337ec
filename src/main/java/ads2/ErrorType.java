/*
 * Names for network and JSON error events. Each constant exposes its lowercase string through
 * getValue, e.g. DISPATCHER_EXCEPTION gives network_failure_dispatcher_exception.
 */
package ads2;

public enum ErrorType implements EventName {
    REQUEST_JSON_SERIALIZATION_ERROR("request_json_serialization_error"),
    RESPONSE_JSON_SERIALIZATION_ERROR("response_json_serialization_error"),
    RESPONSE_DATA_WRITE_ERROR("response_data_write_error"),
    DISPATCHER_EXCEPTION("network_failure_dispatcher_exception");
    
    public final String value;

    private ErrorType(String str) {
        this.value = str;
    }

    @Override
    public final String getValue() {
        return this.value;
    }
}
