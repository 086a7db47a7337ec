package ads2

import kotlinx.coroutines.delay
import org.json.JSONObject

/**
 * Reports the playback time every [interval] milliseconds. The loop never ends on its own; it runs
 * until the calling coroutine is cancelled.
 */
internal suspend fun reportPlaybackTime(interval: Long, holder: PlaybackTimeHolder) {
    while (true) {
        // Waits before the first report, so nothing is sent until one interval has passed;
        // cancellation ends the loop here.
        delay(interval)
        with(holder) {
            listener?.run {
                val time = clock.now()
                val controller = this as AdPlaybackController
                // Time in seconds when report the progress to Listener.
                val current = time / 1000F
                val duration = controller.durationMillis / 1000F
                controller.eventSink?.let { sink ->
                    val webView = controller.sessionProvider?.getWebView()
                    val params = JSONObject()
                    params.put("seconds", current)
                    sink.sendEvent(
                        "playbackTime", params.toString(),
                        webView,
                        controller.location,
                        controller.adTypeName
                    )
                }
                // Progress is updated even when there is no event sink; with no listener, the
                // whole tick is skipped.
                controller.updateProgress(duration, current)
            }
        }
    }
}
