/*
 * Checks the data layer without launching the app, under a plain Application. It covers the
 * Room-backed repository, ToggleViewModel, the device-photo load and album grouping, and the
 * parsing of lessons and cartoon packs from remote config defaults. The jobs that the view models
 * run are invoked directly, cast to suspend lambdas and run inside runBlocking. LiveData results
 * are read after idling the main looper.
 */
package data

import android.app.Application
import android.os.Looper
import androidx.room.Room
import app.viewmodel.AlbumGroupingJob
import app.viewmodel.LoadCartoonPacks
import app.viewmodel.LoadDevicePhotos
import app.viewmodel.ModelsViewModel
import app.viewmodel.SketchListViewModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.viewmodel.PhotoAlbumViewModel
import app.viewmodel.ToggleViewModel
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.DevicePhoto
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.Lesson
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.PackModel
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.ModelItem
import com.evnelia.sketch.ardrawing.paint.cartoon.data.roomdb.SketchDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import repository.FileStorage
import repository.SketchRepository

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataLayerTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun repositoryStoresLatestStateOfEachModel() {
        // An in-memory database that allows main-thread queries, so saveModel and the query can
        // run from the test thread.
        val db = Room.inMemoryDatabaseBuilder(app, SketchDatabase::class.java).allowMainThreadQueries().build()
        val repository = SketchRepository(db.sketchDao())
        val models = repository.fetchModels()
        // The observer keeps the LiveData active so that it picks up Room's updates.
        models.observeForever {}
        repository.saveModel(ModelItem("a", true, 5))
        repository.saveModel(ModelItem("b", false, 9))
        repository.saveModel(ModelItem("a", true, 0)) // dislike: the row stays with clickTime 0
        shadowOf(Looper.getMainLooper()).idle()
        // Saving a twice leaves a single row for it, now with click time 0, so there are two rows
        // in all; the expected order puts b (9) before a (0).
        waitFor { models.value?.size == 2 && models.value!![1].clickTime == 0L }
        assertEquals(listOf(ModelItem("b", false, 9), ModelItem("a", true, 0)), models.value)
        db.close()
    }

    @Test
    fun toggleNullFlipsAndValueSets() {
        val vm = ToggleViewModel()
        // Null flips the current value, which ends up true here.
        vm.toggleFavorite(null)
        assertEquals(true, vm.favorite.value)
        vm.toggleFavorite(true)
        assertEquals(true, vm.favorite.value)
        vm.toggleExpanded()
        // Two flips return expanded to where it started, which is expected to be false.
        vm.toggleExpanded()
        assertEquals(false, vm.expanded.value)
    }

    @Test
    fun devicePhotosLoadAndGroupIntoAlbums() {
        val vm = PhotoAlbumViewModel(app, FileStorage(app))
        @Suppress("UNCHECKED_CAST")
        runBlocking { (LoadDevicePhotos(vm, null) as suspend CoroutineScope.() -> Unit).invoke(this) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<DevicePhoto>(), vm.photos.value)

        val photos = listOf(DevicePhoto(1, "/p1", "1", "Cam"), DevicePhoto(2, "/p2", "2", "Shots"), DevicePhoto(3, "/p3", "3", "Cam"))
        vm.photos.value = photos
        // Grouping gives All photos with all three photos in their order, then Cam with ids 1 and
        // 3, then Shots with id 2, so there is one album for each bucket name.
        AlbumGroupingJob(vm).group()
        shadowOf(Looper.getMainLooper()).idle()
        val albums = vm.albums.value!!
        assertEquals(listOf("All photos", "Cam", "Shots"), albums.map { it.name })
        assertEquals(photos, albums[0].listPhoto)
        assertEquals(listOf(1L, 3L), albums[1].listPhoto.map { it.id })
    }

    @Test
    fun lessonsAndPacksParseFromRemoteConfig() {
        // Defaults are what remote config returns when nothing has been fetched, so the view
        // models parse these JSON strings.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(
            "list_lesson_beginner" to """[{"previewImageUrl":"u","steps":["s1","s2"],"difficulty":1,"views":"9"}]""",
            "list_draw_cartoon_pack_v1" to """[{"title":"Cats","imageCategoryUrl":"c","listModel":["m1"],"listLockModel":[]}]"""))
        val lessons = ModelsViewModel(FileStorage(app))
        val packs = SketchListViewModel(FileStorage(app))
        runBlocking {
            lessons.loadBeginnerLessons()
            lessons.loadExpertLessons() // key missing: empty list
            @Suppress("UNCHECKED_CAST")
            (LoadCartoonPacks(packs, null) as suspend CoroutineScope.() -> Unit).invoke(this)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(Lesson("u", listOf("s1", "s2"), 1, "9")), lessons.beginnerLessons.value)
        assertEquals(emptyList<Lesson>(), lessons.expertLessons.value)
        assertEquals(listOf(PackModel("Cats", "c", listOf("m1"), emptyList())), packs.sketches.value)
    }

    /**
     * Unlike the UI tests, this idles the looper fully on each pass instead of by a fixed step,
     * and the final check fails the test on a timeout.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(condition())
    }
}
