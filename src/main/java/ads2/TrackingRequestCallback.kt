/*
 * Receives the outcome of a tracking network request and writes one log line per outcome, choosing
 * click or complete wording from the mode fixed at construction. The listener, set after
 * construction, is only checked for presence and cast to the matching type; none of its methods
 * are called here.
 */
package ads2

import endpoints.EndpointRepository
import app.ads.error.AdRequestException
import listeners.ClickResultListener
import listeners.CompleteResultListener
import listeners.ResultListener
import org.json.JSONObject

/**
 * Callback for tracking requests that logs their results.
 * Mode 0 handles click requests, any other mode handles complete requests.
 */
class TrackingRequestCallback(
    val networkService: NetworkService,
    val requestBodyBuilder: RequestBodyBuilder,
    eventTracker: DefaultEventTracker,
    val endpointRepository: EndpointRepository,
    val mode: Int
) : RequestListener {

    val eventTracker: EventTracker = eventTracker

    var listener: ResultListener? = null

    override fun onSuccess(apiCall: ApiCall, jsonObject: JSONObject) {
        when (mode) {
            0 -> {
                val response = Utils.getJsonObject(jsonObject, "response")
                // With mode 0 the listener must be a ClickResultListener or null; another type
                // makes this cast throw, and null skips the log.
                if ((listener as ClickResultListener?) != null) {
                    // A missing response object logs as an empty suffix.
                    Utils.log("onClickRequestSuccess " + (response?.toString() ?: ""), null)
                }
            }
            else -> {
                val response = Utils.getJsonObject(jsonObject, "response")
                if ((listener as CompleteResultListener?) != null) {
                    // Here a missing response prints as the text null.
                    Utils.log("onCompleteRequestSuccess $response", null)
                }
            }
        }
    }

    override fun onFailure(apiCall: ApiCall, exception: AdRequestException) {
        when (mode) {
            0 -> {
                val message = exception.message ?: "Click failure"
                if ((listener as ClickResultListener?) != null) {
                    Utils.log("onClickRequestFailure $message", null)
                }
            }
            else -> {
                val message = exception.message ?: "Click failure"
                if ((listener as CompleteResultListener?) != null) {
                    Utils.log("onCompleteRequestFailure $message", null)
                }
            }
        }
    }
}
