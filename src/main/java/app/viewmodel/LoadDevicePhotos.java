/*
 * Reads each image row from the device MediaStore, newest taken first, turns each row with an id
 * and path into a DevicePhoto and posts the list to the view model's photos LiveData. The query
 * runs through FileStorage's context. The cursor is closed whether reading ends normally or by an
 * exception. A null cursor leads to an empty list being posted.
 */
package app.viewmodel;

import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import repository.FileStorage;

import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.DevicePhoto;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class LoadDevicePhotos extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PhotoAlbumViewModel viewModel;

    public LoadDevicePhotos(PhotoAlbumViewModel PhotoAlbumViewModel, Continuation scope) {
        super(2, scope);
        this.viewModel = PhotoAlbumViewModel;
    }

    @Override
    public final Continuation create(Object object, Continuation scope) {
        return new LoadDevicePhotos(this.viewModel, scope);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((LoadDevicePhotos) this.create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(object);
        PhotoAlbumViewModel PhotoAlbumViewModel = this.viewModel;
        FileStorage storage = (FileStorage) PhotoAlbumViewModel.appRepository;
        storage.getClass();
        ArrayList photos = new ArrayList();
        // From API 29 (Q) the collection URI comes from the "external" volume name; older versions
        // use the fixed EXTERNAL_CONTENT_URI.
        Uri collection = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? MediaStore.Images.Media.getContentUri("external") : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{"_id", "_data", "_display_name", "bucket_display_name"};
        // Sorted by datetaken descending; the resolver may return a null cursor, in which case
        // reading is skipped and an empty list is posted.
        Cursor cursor = storage.context.getContentResolver().query(collection, projection, null, null, "datetaken DESC");
        if (cursor != null) {
            Closeable closeable = cursor;
            try {
                Cursor rows = (Cursor) closeable;
                // Each lookup throws IllegalArgumentException if the column is absent, which ends
                // the whole load.
                int columnIndexId = rows.getColumnIndexOrThrow("_id");
                int columnIndexPath = rows.getColumnIndexOrThrow("_data");
                int columnIndexName = rows.getColumnIndexOrThrow("_display_name");
                int columnIndexBucketName = rows.getColumnIndexOrThrow("bucket_display_name");
                while (rows.moveToNext()) {
                    // A row with a null id is skipped here; a null path skips it at the continue
                    // below.
                    Long idOrNull = rows.isNull(columnIndexId) ? (Long) null : Long.valueOf(rows.getLong(columnIndexId));
                    if (idOrNull != null) {
                        long id = idOrNull.longValue();
                        String fullPath = rows.isNull(columnIndexPath) ? (String) null : rows.getString(columnIndexPath);
                        if (fullPath == null) {
                            continue;
                        }
                        String displayName = rows.isNull(columnIndexName) ? (String) null : rows.getString(columnIndexName);
                        // A null name or bucket becomes the text "null", so such rows are still
                        // kept.
                        if (displayName == null) {
                            displayName = "null";
                        }
                        String bucketName = rows.isNull(columnIndexBucketName) ? (String) null : rows.getString(columnIndexBucketName);
                        if (bucketName == null) {
                            bucketName = "null";
                        }
                        photos.add(new DevicePhoto(id, fullPath, displayName, bucketName));
                    }
                }
                Unit unit = Unit.INSTANCE;
            } catch (Throwable th) {
                // Rethrows the original error while closeFinally closes the cursor and attaches
                // any close failure as suppressed.
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(closeable, th);
                }
            }
            // The normal path closes the cursor with no pending cause.
            CloseableKt.closeFinally(closeable, null);
        }
        // Posts a new list copied from photos rather than the ArrayList itself.
        List replies = CollectionsKt.toList(photos);
        PhotoAlbumViewModel.getPhotos().postValue(replies);
        return Unit.INSTANCE;
    }
}
