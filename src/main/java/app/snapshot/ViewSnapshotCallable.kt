package app.snapshot

import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Base64
import android.view.View
import cache.ManagedResource
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import java.io.ByteArrayOutputStream
import java.lang.ref.WeakReference
import java.util.concurrent.Callable

/**
 * Callable whose [kind] selects the work done on [source]:
 *  0 — wraps the reply proxy in a new [ReplyProxyHolder].
 *  1 — trims the [ManagedResource] and rebuilds its journal when that is required.
 *  2 — captures the referenced View as a low-quality Base64 JPEG, or "" when it is gone or has no size.
 */
class ViewSnapshotCallable(
    val source: Any,
    val kind: Int,
) : Callable<Any?> {

    /**
     * The View is held weakly so a pending snapshot does not keep it alive; the else branch reads
     * it back as a WeakReference.
     */
    constructor(rootView: View) :
        this(WeakReference(rootView), kind = 2)

    override fun call(): Any? = when (kind) {
        0 -> run {
            val proxy = source as JsReplyProxyBoundaryInterface
            val holder = ReplyProxyHolder()
            holder.boundaryInterface = proxy
            holder
        }

        1 -> run {
            val resource = source as ManagedResource
            synchronized(resource) {
                // A resource with no journal writer is left untouched.
                if (resource.journalWriter == null) return@synchronized
                resource.trimToSize()
                if (resource.journalRebuildRequired()) {
                    resource.rebuildJournal()
                    // The journal was just rebuilt, so the redundant-operation count starts again
                    // from zero.
                    resource.redundantOpCount = 0
                }
            }
            null
        }

        else -> run {
            @Suppress("UNCHECKED_CAST")
            val rootViewRef = source as WeakReference<View>
            val rootView = rootViewRef.get()
            // Bitmap.createBitmap throws for a zero width or height, so a view that has no size
            // yet yields "" instead.
            if (rootView == null || rootView.width == 0 || rootView.height == 0) {
                ""
            } else {
                val bitmap = Bitmap.createBitmap(
                    rootView.width,
                    rootView.height,
                    Bitmap.Config.RGB_565
                )
                val canvas = Canvas(bitmap)
                rootView.draw(canvas)
                val baos = ByteArrayOutputStream()
                // Quality 10 of 100 keeps the encoded string small at the cost of detail.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 10, baos)
                // NO_WRAP keeps the Base64 output on a single line with no line breaks.
                Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP)
            }
        }
    }
}
