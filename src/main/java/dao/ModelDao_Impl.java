/*
 * Implements ModelDao over a RoomDatabase: insertModel writes one ModelItem inside a transaction
 * through OnboardingCallback. fetchModels returns LiveData that reruns the ordered SELECT whenever
 * the invalidation tracker reports a write to the ModelItem table, turning each row into a
 * ModelItem.
 */
package dao;

import android.database.Cursor;

import app.ads.base.OnboardingCallback;
import sqlite.SqlConnection;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.ModelItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** What Room's annotation processor would write for {@link ModelDao}. */
public final class ModelDao_Impl implements ModelDao {
    private final RoomDatabase db;

    public ModelDao_Impl(@NonNull RoomDatabase db) {
        this.db = db;
    }

    @Override
    public void insertModel(@NonNull ModelItem item) {
        // Fails fast when the caller is inside a suspending transaction, where this blocking write
        // could deadlock.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // OnboardingCallback kind 3 writes the row.
            new OnboardingCallback(3, this, item).invoke(new SqlConnection(db.getOpenHelper().getWritableDatabase()));
            // Reached only when the write returned without throwing; otherwise endTransaction
            // rolls it back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @NonNull
    @Override
    public LiveData<List<ModelItem>> fetchModels() {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM ModelItem ORDER BY clickTime DESC", 0);
        // The table list tells the tracker which writes refresh this LiveData.
        return db.getInvalidationTracker().createLiveData(new String[]{"ModelItem"}, false, new Callable<List<ModelItem>>() {
            @Override
            public List<ModelItem> call() {
                Cursor cursor = DBUtil.query(db, statement, false, null);
                try {
                    // Column indexes are looked up once by name, so a missing column throws before
                    // any row is read.
                    int url = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int isLocked = CursorUtil.getColumnIndexOrThrow(cursor, "isLocked");
                    int clickTime = CursorUtil.getColumnIndexOrThrow(cursor, "clickTime");
                    List<ModelItem> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // isLocked is stored as an integer; any non-zero value reads back as true.
                        result.add(new ModelItem(cursor.getString(url), cursor.getInt(isLocked) != 0, cursor.getLong(clickTime)));
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled query is released only when this Callable is collected, since the
                // LiveData may rerun it many times.
                statement.release();
            }
        });
    }
}
