/*
 * Turns a result callback into a plain completion signal. Both success and error run the optional
 * action once, and both kind values behave the same, so the caller learns only that the request
 * finished.
 */
package ads

import adkit.AdResponse

import app.ads2.ResultCallback

class CompletionCallback(val action: Runnable?, val kind: Int) : ResultCallback {

    override fun onError(throwable: NullPointerException) {
        when (kind) {
            0 -> {
                if (action != null) action.run()
            }

            else -> {
                if (action != null) action.run()
            }
        }
    }

    override fun onSuccess(response: Any?) {
        when (kind) {
            0 -> {
                // A null response or one that is not an AdResponse throws here, so the action does
                // not run.
                val data = response as AdResponse;
                if (action != null) action.run()
            }

            else -> {
                val data = response as AdResponse;
                if (action != null) action.run()
            }
        }
    }
}
