/*
 * Passes a JSON object through each transformer in insertion order, feeding each output into the
 * next. An empty list returns the input unchanged.
 */
package ads2

import org.json.JSONObject

internal class ResponseTransformerChain {
    val transformers = ArrayList<ResponseTransformerChain>()
    fun transform(response: JSONObject): JSONObject {
        var currentResponse = response
        for (transformer in transformers) {
            currentResponse = transformer.transform(currentResponse)
        }
        return currentResponse
    }
}
