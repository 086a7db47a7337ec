package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.Lesson
import repository.AppRepository

class ModelsViewModel(
    @JvmField val appRepository: AppRepository
) : ViewModel() {
    /**
     * These start with no value, so observers get nothing until a list is set.
     */
    @JvmField val models = MutableLiveData<List<Lesson>>()
    @JvmField val modelLocks = MutableLiveData<List<Lesson>>()
    @JvmField val status = MutableLiveData<List<Lesson>>()


}
