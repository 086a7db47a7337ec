package ai

import ads2.LoadState
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The onboarding pages' view model (FragmentViewModelProvider index 14); its members come with those pages. */
class OnboardingViewModel : ViewModel() {
    val adState = MutableLiveData<LoadState>()

    /** The types of the pages shown, in order (the module's page changes report them). */
    class PageTracker {
        val pages = mutableListOf<String>()

        fun trackPage(type: String) {
            pages.add(type)
        }
    }

    val tracker = PageTracker()
}
