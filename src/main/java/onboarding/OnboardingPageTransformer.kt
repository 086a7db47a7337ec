/*
 * Forwards a pager's scroll progress to a transform host, giving each laid-out page its signed
 * distance from the current scroll position. The page-selected and scroll-state callbacks do
 * nothing.
 */
package onboarding

import androidx.lifecycle.g1_2
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.Locale
import util.BoundTransformer

class OnboardingPageTransformer(val layoutManager: LinearLayoutManager) : PageChangeCallback() {
    var host: PageTransformHandler? = null

    // Passes every attached page its offset relative to the current scroll position
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // No page is transformed until host is assigned.
        val localHost = host ?: return
        val offset = -positionOffset
        for (i in 0 until layoutManager.childCount) {
            // A null child inside childCount throws, and the message gives the index and the
            // count.
            val view = layoutManager.getChildAt(i) ?: throw IllegalStateException(
                String.format(
                    Locale.US,
                    "LayoutManager returned a null child at pos %d/%d while transforming pages",
                    i, layoutManager.childCount
                )
            )
            val pagePosition = layoutManager.getPosition(view)
            // For example, at position 2 with positionOffset 0.25, page 3 gets 0.75 and page 2
            // gets -0.25, while a page exactly in view gets 0.
            val finalOffset = pagePosition - position + offset
            ((localHost as BoundTransformer).target as g1_2).U(view, finalOffset)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}
    override fun onPageSelected(position: Int) {}
}
