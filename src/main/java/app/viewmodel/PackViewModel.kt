/*
 * Builds the ModelItem list for one pack on the IO dispatcher when the view model is created, then
 * posts it to models. The models keep the pack's order. A model is locked only when the pack lists
 * it as locked and SHARE_PREF holds no true IS_UNLOCKED_ flag for it. Each model carries its
 * stored MODEL_ long, or 0 when none is stored.
 */
package app.viewmodel

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ads.CoroutineErrorHandler
import com.evnelia.sketch.ardrawing.paint.cartoon.MainApplication
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.ModelItem
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.PackModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PackViewModel(
    private val packModel: PackModel
) : ViewModel() {

    val models = MutableLiveData<List<ModelItem>>()

    init {
        // MainApplication.instance!! throws if the instance is unset, and then nothing is posted.
        viewModelScope.launch(Dispatchers.IO + CoroutineErrorHandler(11)) {
            val modelList = packModel.listModel.map {
                // Example: a model in listLockModel whose unlock flag was never written reads
                // false, so it is built as locked.
                ModelItem(
                    it, packModel.listLockModel.contains(it) && !MainApplication.instance!!.getSharedPreferences(
                        "SHARE_PREF",
                        AppCompatActivity.MODE_PRIVATE
                    ).getBoolean("IS_UNLOCKED_$it", false),
                    MainApplication.instance!!.getSharedPreferences(
                        "SHARE_PREF",
                        AppCompatActivity.MODE_PRIVATE
                    ).getLong("MODEL_$it", 0)
                )
            }
            models.postValue(modelList)
        }
    }

}
