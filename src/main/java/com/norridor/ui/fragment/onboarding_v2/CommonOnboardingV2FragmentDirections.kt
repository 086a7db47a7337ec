/*
 * Builds the v2 onboarding's single exit action to the start screen; the OnboardingConfig goes
 * into a Bundle as a Parcelable under onboardModel, the name the start screen's argument has to
 * use.
 */
package com.norridor.ui.fragment.onboarding_v2

import android.os.Bundle
import androidx.navigation.NavDirections
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.norridor.data.model.OnboardingConfig

/** The module onboarding (v2)'s way out: to the start screen, with the module's config. */
class CommonOnboardingV2FragmentDirections private constructor() {
    private data class ActionToStartScreenFragment(val onboardModel: OnboardingConfig) : NavDirections {
        override val actionId: Int = R.id.action_commonOnBoardingV2Fragment_to_startScreenFragment
        /**
         * Read anew on each access, so each navigation gets its own Bundle.
         */
        override val arguments: Bundle
            get() = Bundle().apply { putParcelable("onboardModel", onboardModel) }
    }

    companion object {
        fun actionCommonOnBoardingV2FragmentToStartScreenFragment(onboardModel: OnboardingConfig): NavDirections =
            ActionToStartScreenFragment(onboardModel)
    }
}
