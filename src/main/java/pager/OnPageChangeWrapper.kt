package pager

import androidx.viewpager2.widget.ViewPager2

/**
 * Hands a ViewPager2's page events to functions: the page selected, the scroll state and the page
 * being scrolled from. [viewPager] is the pager the callback is registered on.
 */
class OnPageChangeWrapper(
    private val onSelected: (Int) -> Any?,
    private val onScrollStateChanged: (Int) -> Unit,
    private val onScrolled: (Int) -> Unit,
    val viewPager: ViewPager2
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        onSelected(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        onScrollStateChanged(state)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        onScrolled(position)
    }
}
