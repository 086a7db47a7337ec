package androidx.lifecycle

import android.view.View
import kotlin.math.abs

/**
 * The onboarding pages' transform, kept under the name the callers use (not part of
 * androidx.lifecycle): a page fades out as it moves away from the centre.
 */
class g1_2 {
    fun U(page: View, position: Float) {
        page.alpha = 1f - abs(position).coerceAtMost(1f)
    }
}
