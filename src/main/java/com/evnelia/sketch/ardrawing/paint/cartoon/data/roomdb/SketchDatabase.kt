package com.evnelia.sketch.ardrawing.paint.cartoon.data.roomdb

import androidx.room.Database
import androidx.room.RoomDatabase
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.ModelItem
import dao.ModelDao

/**
 * The app's Room database, file "sketch_database", built once by the Koin module into [instance].
 * Room.databaseBuilder loads the hand-written [SketchDatabase_Impl] (no annotation processing runs
 * on Kotlin sources).
 */
@Database(entities = [ModelItem::class], version = 1, exportSchema = false)
abstract class SketchDatabase : RoomDatabase() {

    abstract fun sketchDao(): ModelDao

    companion object {
        @Volatile
        var instance: SketchDatabase? = null
    }
}
