/*
 * Holds the root ConstraintLayout and the ViewPager2 of the onboarding screen; getRoot returns
 * that root to ViewBinding users.
 */
package bindings

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2

/** View binding of fragment_common_onboarding_v3: the pages. */
class CommonOnboardingV3Binding(private val rootView: ConstraintLayout, val viewPager: ViewPager2) : ViewBinding {
    override fun getRoot(): View = rootView
}
