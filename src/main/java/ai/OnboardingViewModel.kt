package ai

import ads2.LoadState
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The onboarding pages' view model (FragmentViewModelProvider index 14); its members come with those pages. */
class OnboardingViewModel : ViewModel() {
    val adState = MutableLiveData<LoadState>()
}
