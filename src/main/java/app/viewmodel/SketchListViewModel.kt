package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import repository.AppRepository

class SketchListViewModel(
    private val appRepository: AppRepository
) : ViewModel() {


    /**
     * This starts with no value, so observers see nothing until a list is set.
     */
    val sketches = MutableLiveData<List<CategoryItem>>()
}
