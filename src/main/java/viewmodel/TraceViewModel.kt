package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The trace screen's control states; the slider's opacity runs from 0 to 100. */
class TraceViewModel : ViewModel() {
    val isLocked = MutableLiveData(false)
    val opacity = MutableLiveData(100f)
    val isFlipped = MutableLiveData(false)
    val isFlashOn = MutableLiveData(false)
    val isAdjustAlphaShown = MutableLiveData(false)
}
