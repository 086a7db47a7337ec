package dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.ModelItem

/**
 * Room access to the ModelItem table (key: url). Kotlin is compiled without kapt, so the
 * implementation is written by hand in [ModelDao_Impl].
 */
@Dao
interface ModelDao {

    /** INSERT OR REPLACE: a row with the same url is overwritten. Blocking. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertModel(item: ModelItem)

    /** Every row, most recently clicked first; the LiveData refreshes after each write. */
    @Query("SELECT * FROM ModelItem ORDER BY clickTime DESC")
    fun fetchModels(): LiveData<List<ModelItem>>
}
