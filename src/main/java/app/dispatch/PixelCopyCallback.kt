package app.dispatch

import android.view.PixelCopy
import com.inmobi.media.S9
import kotlin.jvm.internal.g0_2

/** Hands the result of a PixelCopy request back to [S9]. */
class PixelCopyCallback(
    val target: g0_2?,
    val source: S9?,
) : PixelCopy.OnPixelCopyFinishedListener {
    /**
     * Passes the PixelCopy status code on unchanged; either field may be null.
     */
    override fun onPixelCopyFinished(result: Int) {
        S9.a(target, source, result)
    }
}
