/*
 * Lists the app's saved pictures and videos from its files directory into LiveData and exposes the
 * repository's models. On creation it lists both folders on the IO dispatcher, creating them if
 * absent. It sets loading to true once both jobs finish. saveModel writes a model on IO and does
 * not wait for the write.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ads.CoroutineErrorHandler
import repository.AppRepository
import repository.FileStorage
import repository.SketchRepository
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.ModelItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import java.io.File

class MainViewModel(
    private val appRepository: AppRepository,
    private val sketchRepository: SketchRepository
) : ViewModel() {
    val pictures = MutableLiveData<List<File>>()

    val videos = MutableLiveData<List<File>>()
    val loading = MutableLiveData(false)
    val models: LiveData<List<ModelItem>> = sketchRepository.fetchModels()

    /**
     * Returns its Job so that init can join it; callers may also run it again later to refresh
     * pictures.
     */
    fun loadPictures() = viewModelScope.launch(Dispatchers.IO + CoroutineErrorHandler(15)) {
        val dir =
            File("${(appRepository as FileStorage).context.filesDir.absolutePath}/ARDrawing/Pictures")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // The saved videos join the pictures: the profile's album lists both.
        val videos = File(dir.parentFile, "Videos").listFiles()?.asList() ?: emptyList()
        // listFiles returns null for an unreadable folder, and that becomes an empty list.
        pictures.postValue((File(dir.absolutePath).listFiles()?.asList()?.toList() ?: emptyList()) + videos)
    }

    fun saveModel(sketch: ModelItem) {
        viewModelScope.launch(Dispatchers.IO + CoroutineErrorHandler(17)) { sketchRepository.saveModel(sketch) }
    }

    init {
        viewModelScope.launch {
            joinAll(
                loadPictures(),
                viewModelScope.launch(Dispatchers.IO + CoroutineErrorHandler(16)) {
                    val dir =
                        File("${(appRepository as FileStorage).context.filesDir.absolutePath}/ARDrawing/Videos")
                    if (!dir.exists()) {
                        dir.mkdirs()
                    }
                    videos.postValue(File(dir.absolutePath).listFiles()?.asList() ?: emptyList())
                }
            )
            // This runs only after both jobs have completed, but their postValue updates may still
            // be waiting for delivery.
            loading.value = true
        }
    }
}
