package repository

import androidx.lifecycle.LiveData
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.ModelItem
import dao.ModelDao

/**
 * The stored models (favourites) in the Room table ModelItem.
 */
class SketchRepository(private val dao: ModelDao) {

    /** Every stored row, most recently clicked first; Room refreshes it on each write. */
    fun fetchModels(): LiveData<List<ModelItem>> = dao.fetchModels()

    /**
     * Called on both like and dislike with the item's clickTime already stamped (now, or 0), so it
     * stores the item's current state: the row is replaced, not removed. Readers keep rows with
     * clickTime > 0 as favourites. Blocking; callers run it on Dispatchers.IO.
     */
    fun saveModel(model: ModelItem) {
        dao.insertModel(model)
    }
}
