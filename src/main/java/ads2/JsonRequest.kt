/*
 * Builds the request for a JSON API call: fixed JSON and client-version headers, plus the
 * inherited jsonArray as the body.
 */
package ads2

import org.json.JSONArray
import request.Checksum

class JsonRequest(endpoint: String?, method: String?, config: RequestConfig?, priority: Priority?, listener: RequestListener?, tracker: RequestTracker?) : ApiCall(endpoint, method, config, priority, listener, tracker) {
    override fun buildRequest(): Checksum {
        val headers = mapOf(
            "Accept" to "application/json",
            "X-Chartboost-Client" to "Chartboost-Android-SDK  9.8.3",
            "X-Chartboost-API" to "9.8.3"
        )
        // Reading the property once into a local lets the compiler smart-cast it below.
        val array: JSONArray? = jsonArray
        // A missing array gives a null body, not an empty one.
        val body = if (array != null) {
            // The JSON text is encoded as UTF-8, so "[1]" becomes three bytes.
            array.toString().toByteArray(Charsets.UTF_8)
        } else {
            null
        }
        return Checksum(headers, body, "application/json", 0)
    }
}
