/*
 * ApiCall variant that turns a raw server response into a SessionMessage wrapping the body parsed
 * as a JSON object. Malformed JSON is logged and mapped to an HTTP_NOT_FOUND No Bid error result,
 * and stopping needs no cleanup.
 */
package ads2;

import kotlin.text.Charsets;

import org.json.JSONException;
import org.json.JSONObject;

import common.ErrorResults;
import app.ads.error.AdRequestException;
import app.ads.error.ErrorType;

public final class JsonResponseParser extends ApiCall {
    public JsonResponseParser(HttpMethod httpMethod, String str, String str2, DeviceInfo deviceInfo, TaskPriority taskPriority, RequestListener requestListener, SessionCallback sessionCallback) {
        super(httpMethod, str, str2, deviceInfo, taskPriority, requestListener, sessionCallback);
    }

    @Override // ads2.ApiCall
    public final SessionMessage parseResponse(NetworkServerResponse networkServerResponse) {
        try {
            byte[] bytes = networkServerResponse == null ? null : networkServerResponse.data;
            // A null response or null body becomes an empty array; empty text then fails JSON
            // parsing, so it ends as the No Bid result.
            if (bytes == null) {
                bytes = new byte[0];
            }
            JSONObject jSONObject = new JSONObject(new String(bytes, Charsets.UTF_8));
            return new SessionMessage(jSONObject, null);
        } catch (JSONException e) {
            SdkUtils.logError("parseServerResponse", e);
            return ErrorResults.of(new AdRequestException(ErrorType.HTTP_NOT_FOUND, "No Bid"));
        }
    }

    @Override // ads2.ApiCall
    public final void onStop() {
    }
}
