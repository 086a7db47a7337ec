/*
 * Implements SketchDatabase for Room. createOpenHelper hands Room a version 1 delegate that
 * creates the ModelItem and room_master_table tables, drops ModelItem on destructive migration,
 * and on open stores the database and starts the invalidation tracker before running user
 * callbacks. The tracker watches ModelItem. clearAllTables empties ModelItem, and sketchDao builds
 * one shared ModelDao_Impl on first use.
 */
package com.evnelia.sketch.ardrawing.paint.cartoon.data.roomdb;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.ModelDao;
import dao.ModelDao_Impl;

import java.util.List;

/**
 * What Room's annotation processor would write for {@link SketchDatabase} (version 1, one table).
 * Room.databaseBuilder finds it by this name.
 */
public final class SketchDatabase_Impl extends SketchDatabase {
    /**
     * createAllTables writes this into room_master_table, and RoomOpenHelper gets it as both the
     * current and the legacy hash, so all three uses must stay the same string.
     */
    private static final String IDENTITY_HASH = "sketch_database_v1_ModelItem";

    private volatile ModelDao modelDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // url is the primary key, so each url has at most one row; isLocked and clickTime
                // are stored as integers.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ModelItem` (`url` TEXT NOT NULL, `isLocked` INTEGER NOT NULL, `clickTime` INTEGER NOT NULL, PRIMARY KEY(`url`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row under this id, so running it again
                // overwrites that row instead of adding one.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)", new Object[]{IDENTITY_HASH});
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `ModelItem`");
                List<? extends RoomDatabase.Callback> callbacks = mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : callbacks) {
                        callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
                List<? extends RoomDatabase.Callback> callbacks = mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : callbacks) {
                        callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
                List<? extends RoomDatabase.Callback> callbacks = mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : callbacks) {
                        callback.onOpen(db);
                    }
                }
            }

            @NonNull
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        };
        SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(new RoomOpenHelper(config, delegate, IDENTITY_HASH, IDENTITY_HASH))
                .build();
        return config.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "ModelItem");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread, so callers must clear the table from a background thread.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            // The delete runs inside a transaction, and the finally block still ends that
            // transaction if the delete throws.
            db.execSQL("DELETE FROM `ModelItem`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // After the transaction ends, a full WAL checkpoint moves logged pages into the main
            // file; SQLite refuses VACUUM inside a transaction, so it runs only when no outer
            // transaction is still open.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @NonNull
    @Override
    public ModelDao sketchDao() {
        // The first check skips the lock once the DAO exists; the second check stops two threads
        // that both saw null from each building a ModelDao_Impl.
        if (modelDao == null) {
            synchronized (this) {
                if (modelDao == null) {
                    modelDao = new ModelDao_Impl(this);
                }
            }
        }
        return modelDao;
    }
}
