package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.PackModel
import repository.AppRepository

class SketchListViewModel(
    @JvmField val appRepository: AppRepository
) : ViewModel() {


    /**
     * No code in this class writes sketches, so it stays unset until other code sets it.
     */
    @JvmField val sketches = MutableLiveData<List<PackModel>>()
}
