package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.ModelItem
import repository.AppRepository

class ModelsViewModel(
    private val appRepository: AppRepository
) : ViewModel() {
    /**
     * These start with no value, so observers get nothing until a list is set.
     */
    val models = MutableLiveData<List<ModelItem>>()
    val modelLocks = MutableLiveData<List<CategoryItem>>()
    val status = MutableLiveData<Boolean>()


}
