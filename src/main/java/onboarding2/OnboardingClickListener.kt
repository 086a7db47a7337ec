/*
 * Handles clicks on the onboarding buttons, with mode choosing the behaviour. Mode 0 finishes on
 * the last page through the host MainActivity and otherwise moves to the next page, while any
 * other mode always moves forward. Each path passes the fragment and an event name to c_2.l0.
 */
package onboarding2

import android.view.View
import com.evnelia.sketch.ardrawing.paint.cartoon.MainActivity
import com.norridor.ui.fragment.onboarding.CommonOnBoardingModuleFragment

class OnboardingClickListener(
    private val fragment: CommonOnBoardingModuleFragment,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // This is the last-page test. With four items, currentItem 3 equals 4 - 1, so the
                // last page depends on getOnboardingItems matching the pager's page count.
                if (fragment.binding!!.viewPager.currentItem == fragment.getOnboardingItems().size - 1) {
                    // The listener is cast to MainActivity, so a different host throws
                    // ClassCastException, and a null listener skips the call.
                    fragment.listener?.let { (it as MainActivity).showFullStartAd() }
                    com.bumptech.glide.c_2.l0(fragment, "onboard_click_get_started_md", null)
                } else {
                    fragment.binding!!.viewPager.let {
                        // Moving from page 1 requests page 2, so the event below becomes
                        // "onboard_click_next_md_2".
                        it.setCurrentItem(it.currentItem + 1)
                    }
                    // currentItem is read after setCurrentItem is called, so the event name uses the value at
                    // that point.
                    com.bumptech.glide.c_2.l0(
                        fragment,
                        "onboard_click_next_md_${fragment.binding!!.viewPager.currentItem}",
                        null
                    )
                }
            }

            else -> {
                // This branch has no last-page check, so on the final page it still requests
                // currentItem + 1, and the pager decides the outcome.
                fragment.binding!!.viewPager.let {
                    it.setCurrentItem(it.currentItem + 1)
                }
                com.bumptech.glide.c_2.l0(
                    fragment,
                    "onboard_click_next_md_${fragment.binding!!.viewPager.currentItem}",
                    null
                )
            }
        }
    }
}
