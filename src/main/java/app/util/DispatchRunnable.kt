/*
 * Runs one of several deferred callbacks chosen by type, and each type reads target, arg and
 * payload in its own way, so a single Runnable class can carry a receiver, an integer and an
 * object to a later run. Types 0 and 1 deliver activity results through a ResultRegistry, types 3
 * and 4 forward camera errors, and type 10 fans an event out to a listener set. Most other types
 * hand arg and payload straight to the target. Any type above 12, or below 0, takes the last
 * branch.
 */
package app.util

import analytics.EventCollector
import android.content.Intent
import android.content.IntentSender
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.os.Bundle
import android.util.Pair
import browser.ScrollListener
import camera2compat.CameraCaptureCallbackHolder
import camera2compat.StateCallbackHolder
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.inmobi.media.K1
import com.inmobi.media.Ya
import com.ironsource.id_2
import com.ironsource.z_2
import events.ErrorWrapper
import java.util.concurrent.CopyOnWriteArraySet
import listeners.EventInfo
import listeners.EventReceiver
import listenerset.ListenerEvent
import listenerset.ListenerHolder
import notify.Notifier
import notify.Notifier2
import playback.PlayerCore
import result.ActivityResultCallback
import result.CallbackEntry
import source.MediaPeriodKey
import tracking.AdEventTracker

class DispatchRunnable(
    val target: Any,
    val arg: Int,
    val payload: Any?,
    val type: Int
): Runnable {

    /**
     * Fills the same fields, with arg and payload given in the opposite order.
     */
    constructor(target: Any, payload: Any?, arg: Int, type: Int): this(target, arg, payload, type)

    override fun run() {
        val value = payload
        val op = arg
        val target = target
        when (type) {
            0 -> {
                val r = target as ResultRegistry
                val res = value as AdEventTracker
                val rc = op
                val result = res.value
                // An unknown request code drops the result without calling any callback.
                val key = r.requestCodeToKey.get(rc) as String?
                if (key != null) {
                    val dispatch = r.keyToCallback.get(key) as CallbackEntry?
                    if (dispatch == null || dispatch.callback == null) {
                        r.pendingResults.remove(key)
                        r.parsedPendingResults.put(key, result)
                    } else {
                        @Suppress("UNCHECKED_CAST")
                        val callback = dispatch.callback as ActivityResultCallback<Any?>
                        // The key is removed from launchedKeys before delivery, so only the first
                        // result for a launch reaches the callback and a second result for the
                        // same key is dropped.
                        if (r.launchedKeys.remove(key)) {
                            callback.onActivityResult(result)
                        }
                    }
                }
            }

            1 -> {
                val registry = target as ResultRegistry
                val e = value as IntentSender.SendIntentException
                // The exception is wrapped in an intent under the contract's extra key and
                // dispatched with result code 0 for request code arg.
                registry.dispatchResult(op, 0, Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", e))
            }

            2 -> {
                (target as ScrollListener).onGreatestScrollPercentageIncreased(op, value as Bundle?)
            }

            3 -> {
                val cb = target as CameraCaptureCallbackHolder
                val session = value as CameraCaptureSession
                (cb.callback as CameraCaptureSession.CaptureCallback).onCaptureSequenceAborted(session, op)
            }

            4 -> {
                (target as StateCallbackHolder).callback.onError(value as CameraDevice, op)
            }

            5 -> {
                (target as Notifier).delegate.dispatch(op, value)
            }

            6 -> {
                (target as Notifier2).dispatch(op, value)
            }

            7 -> {
                MaxAdPlacer.c(target as MaxAdPlacer, op, value as Collection<*>?)
            }

            8 -> {
                val e = target as ErrorWrapper
                // The payload pairs an Int with an optional MediaPeriodKey, and both go to
                // onPeriodEvent with arg as the last argument.
                val param = value as Pair<*, *>
                val collector = (e.owner as PlayerCore).analytics
                val intValue = param.first as Int
                val second = param.second as MediaPeriodKey?
                (collector as EventCollector).onPeriodEvent(intValue, second, op)
            }

            9 -> {
                val r = target as EventInfo
                val callback = value as EventReceiver
                // Here the receiver is the payload, and the event's source and data come from
                // target.
                callback.onEvent(r.source, r.data, op)
            }

            10 -> {
                @Suppress("UNCHECKED_CAST")
                val set = target as CopyOnWriteArraySet<ListenerHolder>
                val param = value as ListenerEvent
                // Iteration runs over the set's snapshot, so holders added during dispatch wait
                // for the next event. Released holders are skipped. For every other holder, arg is
                // added to its flags unless it is -1, the holder is marked for flush, and the
                // event is invoked on its listener. For example, arg 3 adds 3 to the flags of
                // every live holder.
                for (subscription in set) {
                    if (subscription.released) continue
                    if (op != -1) subscription.flags.add(op)
                    subscription.needsFlush = true
                    param.invoke(subscription.listener)
                }
            }

            11 -> {
                K1.a(target as K1, value as Ya?, op)
            }

            12 -> {
                id_2.J(target as id_2, op, value as String?)
            }

            else -> {
                z_2.b(target as z_2, op, value as String?)
            }
        }
    }

}
