/*
 * Packs many small jobs into one Runnable. kind selects the job, and the untyped fields owner,
 * payload and extra carry its arguments, which run casts back to the types that branch needs.
 * Kinds 2 and 1 chain: a callable runs, and its result is posted to a Handler as a kind-1 task for
 * a consumer. The secondary constructors fix kinds 3 and 8, while kinds 10 to 13 resubmit this
 * task to an executor inside a wrapper action.
 */
package app.runner

import android.content.ComponentName
import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.IBinder
import android.util.Log
import android.webkit.WebView
import android.widget.RelativeLayout

import callback.ValueConsumer
import com.google.android.gms.tasks.TaskCompletionSource
import com.inmobi.ads.InMobiNative
import common.DeferredAction
import crashes.CrashReport
import dispatch.SignalExecutor
import font.TypefaceRequest
import mediation.InMobiNativeMapper
import querying.QueryExecutor
import reports.ReportQueue
import result.SignalsResult
import runtime.StartExtras
import service.ServiceBinding
import shared.QueuedAction
import signals.SignalsCallback
import web.WebViewScripts
import work.Processor
import work.StartStopToken

import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicInteger

import org.json.JSONObject

class BackgroundTask : Runnable {

    /**
     * Selects the branch in run. It is mutable, and any value outside 0 to 12 falls to the last
     * branch.
     */
    @JvmField
    var kind: Int
    @JvmField
    val owner: Any?
    @JvmField
    val payload: Any?
    @JvmField
    val extra: Any?

    constructor(target: Any?, task: Any?, handler: Any?, kind: Int) {
        this.kind = kind
        owner = target
        payload = task
        extra = handler
    }

    /**
     * The extras are stored as owner and the token as extra, which is the order the kind-3 branch
     * reads them back.
     */
    constructor(
        processor: Processor, startStopToken: StartStopToken, extras: StartExtras?
    ) : this(extras, processor, startStopToken, 3)

    /**
     * Fixes kind 8, which sends a crash report and then backs off.
     */
    constructor(
        queue: ReportQueue?, report: CrashReport?, source: TaskCompletionSource<*>?
    ) : this(queue, report, source, 8)

    override fun run() {
        when (kind) {
            0 -> ((payload as TypefaceRequest).callback as com.bumptech.glide.f_2?)?.B(extra as Typeface?)
            1 -> (payload as ValueConsumer).accept(extra)
            2 -> {
                // A throwing callable yields null, so the consumer still runs. The kind-1 task
                // posted to the owner Handler carries the consumer as payload and the result as
                // extra.
                val result = try {
                    (payload as Callable<*>).call()
                } catch (e: Exception) {
                    null
                }
                (owner as Handler).post(BackgroundTask(this, extra as ValueConsumer?, result, 1))
            }

            3 -> (payload as Processor).startWork(extra as StartStopToken, owner as StartExtras?)
            4 -> {
                val webView = payload as WebView?
                val jsString = extra as String?
                WebViewScripts.loadScript(webView, jsString)

            }

            5 -> (owner as ServiceBinding).onConnected(payload as ComponentName?, extra as IBinder?)
            6 -> {
                val mapper = owner as InMobiNativeMapper
                val adHolder = mapper.adHolder
                val context = payload as Context?
                val relativeLayout = extra as RelativeLayout
                // Asks the native ad for a primary view as wide as the container.
                val view =
                    (adHolder.ad as InMobiNative).getPrimaryViewOfWidth(
                        context,
                        null,
                        relativeLayout,
                        relativeLayout.width
                    );
                if (view != null) {
                    (extra as RelativeLayout).addView(view);
                    val height = view.layoutParams.height
                    // Heights of 0 or below, including negative layout constants such as
                    // wrap_content, skip the ratio. A view 600 wide and 300 high sets 2.0.
                    if (height > 0) {
                        mapper.setMediaContentAspectRatio(view.layoutParams.width.toFloat() / height);
                    }
                }

            }

            // Kind 7 does nothing.
            7 -> {}

            8 -> {
                val job = (owner as ReportQueue)
                val report = payload as CrashReport
                // The dropped counter is reset after each send.
                job.sendReport(report, extra as TaskCompletionSource<*>?)
                (job.counters.droppedCount as AtomicInteger).set(0)

                // Back-off grows with the queue step, capped at one hour
                val perReport = 60000.0 / job.ratePerMinute
                // Worked example: ratePerMinute 6 gives 10,000 ms per report, and base 2 with step
                // 3 gives 80,000 ms. Any result above 3,600,000 ms is cut to one hour.
                val step = job.calcStep().toDouble()
                val delayMs = Math.min(3.6E6, Math.pow(job.base.toDouble(), step) * perReport)

                val msg = "Delay for: " + String.format(Locale.US, "%.2f", delayMs / 1000.0) +
                        " s for report: " + report.reportId
                // Level 3 is Log.DEBUG.
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", msg, null)
                }
                try {
                    // Blocks the running thread for the whole delay. An interrupt ends the wait
                    // early and is ignored.
                    Thread.sleep(delayMs.toLong())
                } catch (e: InterruptedException) {
                }

            }

            9 -> {
                val env = extra as SignalsResult
                val signals = env.signals as Map<*, *>
                when {
                    // Non-empty signals take priority over an error. With neither present, an
                    // empty string is reported as success.
                    signals.isNotEmpty() ->
                        (payload as SignalsCallback).onSignalsCollected(
                            JSONObject(signals).toString()
                        )

                    env.error != null ->
                        (payload as SignalsCallback).onSignalsCollectionFailed(env.error as String)

                    else ->
                        (payload as SignalsCallback).onSignalsCollected("")
                }
            }

            // Kinds 10 to 13 wrap this same task with a fixed code and submit it to the executor
            // held in payload.
            10 -> (payload as QueryExecutor).submit(QueuedAction(this, 20))
            11 -> (payload as QueryExecutor).submit(DeferredAction(this, 24))
            12 -> (payload as SignalExecutor).submit(QueuedAction(this, 21))
            else -> (payload as SignalExecutor).submit(DeferredAction(this, 25))
        }
    }
}
