package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.norridor.data.model.OnboardingConfig
import onboarding2.CommonOnBoardingModuleFragmentArgs
import preferences.AppPreferences

/**
 * Base of the app's screens: inflates the screen's view binding, then calls setupViews once the
 * view exists. The binding is cleared when the view is destroyed. setupBackButton keeps a
 * screen's back button below the status bar when the app draws edge to edge.
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    private var viewBinding: VB? = null

    val binding: VB
        get() = viewBinding!!

    /** The app's settings, such as the chosen language. */
    val prefsHolder: AppPreferences by lazy { AppPreferences(requireContext()) }

    abstract fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): VB

    open fun setupViews() {}

    /** True when the screen hides the status bar (the onboarding module's screens, by config). */
    open fun isConfigEnabled(): Boolean = false

    /** The onboarding module's config, handed to its screens as the argument "onboardingConfig". */
    fun provideConfig(): OnboardingConfig =
        CommonOnBoardingModuleFragmentArgs.fromBundle(requireArguments()).onboardingConfig

    /** Fades [view] in once (home's app image, when the full-screen flag is on). */
    fun animateView(view: View) {
        view.alpha = 0f
        view.animate().alpha(1f).setDuration(500L).start()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = inflateBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isConfigEnabled()) {
            WindowCompat.getInsetsController(requireActivity().window, view).hide(WindowInsetsCompat.Type.statusBars())
        }
        setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    fun setupBackButton(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { button, insets ->
            val params = button.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            button.layoutParams = params
            insets
        }
    }

    /** Paints the screen's root with the colour resource [color]. */
    fun setBackgroundColor(color: Int) {
        binding.root.setBackgroundResource(color)
    }

    /** Paints the status bar with the colour resource [color]. */
    fun setStatusBarColor(color: Int) {
        requireActivity().window.statusBarColor = ContextCompat.getColor(requireContext(), color)
    }

    /** Paints the navigation bar with the colour resource [color]; [light] asks for dark icons on it. */
    fun setNavigationBarColor(color: Int, light: Boolean) {
        val window = requireActivity().window
        window.navigationBarColor = ContextCompat.getColor(requireContext(), color)
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars = light
    }
}
