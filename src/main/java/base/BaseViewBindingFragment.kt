package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Base of the language and onboarding module's screens and pages: inflates the view binding, then
 * (once the view exists) hides the status bar if the screen asks for it, sets the views up, binds
 * the page's item and starts observing. The binding is null outside the view's life.
 */
abstract class BaseViewBindingFragment<VB : ViewBinding> : Fragment() {

    var binding: VB? = null

    abstract fun inflateBinding(): ViewBinding

    open fun setupViews() {}

    open fun bindOnboardingItem() {}

    open fun observeViewModel() {}

    open fun isHideStatusBar(): Boolean = false

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = inflateBinding() as VB
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isHideStatusBar()) {
            WindowCompat.getInsetsController(requireActivity().window, view).hide(WindowInsetsCompat.Type.statusBars())
        }
        setupViews()
        bindOnboardingItem()
        observeViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
