package app.ads

import app.ads2.AdManager
import app.ads2.ResultCallback
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * type 0 walks an app open unit list. Type 1 (the language fragment's native slot) is in
 * LanguageAdCallbackLanguageRole.kt, out of the build until the language screen is in.
 */
class LanguageAdCallback : ResultCallback {
    val delegate: Any?
    val payload: Any
    val owner: Any
    val type: Int
    val nativeKey: String

    constructor(delegate: ResultCallback?, payload: List<String>, owner: AppOpenManager, nativeKey: String) {
        this.delegate = delegate
        this.payload = payload
        this.owner = owner
        type = 0
        this.nativeKey = nativeKey
    }

    override fun onError(throwable: NullPointerException) {
        when (type) {
            0 -> {
                // Copied so the caller's list is untouched. Dropping the failed unit and retrying
                // the rest: [a, b, c] failing on a retries [b, c]; an empty list ends with "No ads
                // found". remove drops only the first match, so a duplicate unit is tried again.
                val sublist = (payload as List<String>).toMutableList()
                sublist.remove(nativeKey)
                (owner as AppOpenManager).loadFirstAvailable(
                    sublist, delegate as ResultCallback?
                )
            }

        }
    }

    override fun onSuccess(o: Any?) {
        when (type) {
            0 -> {
                (delegate as ResultCallback?)?.onSuccess(o as AppOpenAd)
            }

        }
    }
}
