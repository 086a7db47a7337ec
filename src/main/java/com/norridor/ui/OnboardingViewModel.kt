package com.norridor.ui

import androidx.lifecycle.ViewModel

/** The onboarding module's activity-wide view model (CommonOnBoardingModuleFragment asks for it). */
class OnboardingViewModel : ViewModel()
