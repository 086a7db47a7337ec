package onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Base of the onboarding module's pager screens: the screen makes its binding, then sets up its
 * pager and starts observing its state once the view exists. The binding is null outside the
 * view's lifetime.
 */
abstract class BaseOnboardingFragment<VB : ViewBinding> : Fragment() {

    /** The onboarding's defaults, where no remote value decides: swiping stays free. */
    class DefaultOnboardConfig(val blockSwipe: Boolean = false)

    var binding: VB? = null

    abstract fun createBinding(): VB

    /** True when the pages may not be swiped by hand. */
    abstract fun isSwipeBlocked(): Boolean

    abstract fun setupPager()

    abstract fun observeState()

    fun getDefaultOnboardConfig(): DefaultOnboardConfig = DefaultOnboardConfig()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = createBinding()
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupPager()
        observeState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
