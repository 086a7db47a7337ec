/*
 * Forwards MediaPlayer error callbacks to one of two owner types, chosen by kind. The owner is
 * cast on every error, so it must match its kind.
 */
package ads2

import android.media.MediaPlayer
import com.inmobi.media.L8

class MediaErrorListener(
    val owner: Any,
    val kind: Int
) : MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        return when (kind) {
            0 -> {
                val adPlayer = owner as AdPlayer
                val error = "error: $what extra: $extra"
                DebugLogger.logError("MediaPlayer error: $error", null)
                // The error is logged either way, but handleError runs only when the player opts
                // in.
                if (adPlayer.handlesErrors) {
                    adPlayer.handleError()
                }
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // its completion listener.
                true
            }
            else -> {
                // Any kind other than 0 hands the callback to L8.a and returns its result
                // unchanged.
                val inMobiOwner = owner as L8
                L8.a(inMobiOwner, mp, what, extra)
            }
        }
    }
}
