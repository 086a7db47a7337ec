// Left out of the build (build/excluded.txt). The roles R8 merged into
// app.sketch.dispatch.EventDispatcher besides the sketch's recording events: a picked-Uri holder
// (kind 0), CameraX's video encoder surface release (kind 3) and two ad SDK callbacks (kinds 4
// and 5). Nothing in the app's jobs reaches them. Kept as found, for reference.
package app.sketch.dispatch

import android.net.Uri
import app.common.SurfaceCloseEvent
import com.applovin.impl.v4_2

class EventDispatcher(@JvmField val target: Any, @JvmField val kind: Int) : ValueConsumer {
    override fun accept(event: Any?) {
        when (kind) {
            0 -> {
                (target as UriResultHolder).resultUri = event as Uri?
            }
            3 -> {
                val holder = target as VideoEncoder
                val surfaceEvent = event as SurfaceCloseEvent
                com.bumptech.glide.f_2.n(
                    "VideoEncoderSession",
                    "Surface can be closed: " + surfaceEvent.surface.hashCode()
                )
                val surface = holder.activeSurface
                val eventSurface = surfaceEvent.surface
                // Identity comparison. Only the currently active surface clears the holder,
                // notifies the listener and finishes the release. Any other surface is released
                // here directly.
                if (eventSurface === surface) {
                    // Cleared before notifying, so a repeated event for the same surface takes the
                    // release-only path.
                    holder.activeSurface = null
                    holder.releaseListener.onReleased(holder.encoder)
                    holder.finishRelease()
                } else {
                    eventSurface.release()
                }
            }
            4 -> {
                com.applovin.impl.sdk.ad.a_2.n1(
                    target as com.applovin.impl.sdk.ad.a_2,
                    event as v4_2?
                )
            }
            5 -> {
                com.applovin.impl.sdk.ad.b_2.z(
                    target as String,
                    event as v4_2?
                )
            }
        }
    }
}
