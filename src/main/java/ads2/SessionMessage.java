/*
 * Pairs a JSON payload with an AdRequestException that gives its type; both fields are final.
 */
package ads2;

import app.ads.error.AdRequestException;
import org.json.JSONObject;

public final class SessionMessage {
    public final Object data;
    public final AdRequestException type;

    public SessionMessage(JSONObject obj, AdRequestException adRequestException) {
        this.data = obj;
        this.type = adRequestException;
    }
}
