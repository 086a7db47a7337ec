package com.norridor.ui

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The onboarding module's view model (CommonOnBoardingModuleFragment asks for it activity-wide). */
class OnboardingViewModel : ViewModel() {
    /** The screen's state, which the V3 onboarding collects; nothing sets it beyond its start. */
    val state: StateFlow<Int> = MutableStateFlow(0)
}
