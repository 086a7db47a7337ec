/*
 * Builds the one navigation action out of the module onboarding, putting the given
 * OnboardingConfig as a Parcelable under onboardModel into a new Bundle each time arguments is
 * read; the key has to match the start screen's argument name.
 */
package com.norridor.ui.fragment.onboarding

import android.os.Bundle
import androidx.navigation.NavDirections
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.norridor.data.model.OnboardingConfig

/** The module onboarding's way out: to the start screen, with the module's config. */
class CommonOnBoardingModuleFragmentDirections private constructor() {
    private data class ActionToStartScreenFragment(val onboardModel: OnboardingConfig) : NavDirections {
        override val actionId: Int = R.id.action_commonOnBoardingModuleFragment_to_startScreenFragment
        override val arguments: Bundle
            get() = Bundle().apply { putParcelable("onboardModel", onboardModel) }
    }

    companion object {
        fun actionCommonOnBoardingModuleFragmentToStartScreenFragment(onboardModel: OnboardingConfig): NavDirections =
            ActionToStartScreenFragment(onboardModel)
    }
}
