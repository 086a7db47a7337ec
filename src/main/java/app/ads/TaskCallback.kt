/*
 * Completes a ResultCallback chain for one of three owners chosen by id: 0 an AppOpenManager, 1 an
 * AdManager with a Runnable as delegate, and any other value a NativeAdManager. Each branch casts
 * target, key and delegate to what its owner expects, so id must match how the object was built;
 * the NativeAdManager constructor always sets id 2. Ids 0 and 2 pass the outcome to the delegate
 * and then remove key from the owner's in-progress set. On success, id 2 also stores the
 * AdResponse in fourth under key.
 */
package app.ads

import android.app.Activity
import android.util.Log
import adkit.AdResponse
import app.ads2.AdManager
import app.ads2.ResultCallback
import app.nativeads.NativeAdManager

class TaskCallback : ResultCallback {
    val key: Any
    val delegate: Any?
    val target: Any
    val id: Int

    constructor(delegate: Any?, target: Any, key: Any, id: Int) {
        this.delegate = delegate
        this.target = target
        this.key = key
        this.id = id
    }

    constructor(manager: NativeAdManager, unitId: String, callback: ResultCallback?) {
        target = manager
        key = unitId
        delegate = callback
        id = 2
    }

    override fun onError(throwable: NullPointerException) {
        when (id) {
            0 -> {
                (delegate as ResultCallback?)?.onError(throwable)
                (target as AppOpenManager).loadingKeys.remove(key as String)
            }

            // On failure, the activity's callback is cleared before the Runnable runs; on success,
            // the Runnable runs alone.
            1 -> {
                (target as AdManager).clearCallback(key as Activity)
                (delegate as Runnable).run()
            }

            else -> {
                (delegate as ResultCallback?)?.onError(throwable)
                ((target as NativeAdManager).fifth as MutableSet<Any?>).remove(key as String)
            }
        }
    }

    override fun onSuccess(o: Any?) {
        when (id) {
            0 -> {
                (delegate as ResultCallback?)?.onSuccess(Unit)
                (target as AppOpenManager).loadingKeys.remove(key as String)
            }

            1 -> {
                (delegate as Runnable).run()
            }

            else -> {
                val i = o as AdResponse

                ((target as NativeAdManager).fourth as MutableMap<String, Any?>)[key as String] = i
                (target.fifth as MutableSet<Any?>).remove(key)

                Log.d("TAG::", "onSuccess: $i $key")

                (delegate as ResultCallback?)?.onSuccess(i)
            }
        }
    }
}
