/*
 * Walks the browsing screens from a real app start. The shipped remote config is rewritten to
 * route to home and to carry a test catalogue of packs whose images are small local PNG files. The
 * tests then press buttons and read adapters, navigation destinations, preview arguments and saved
 * preferences. Most steps click a view and then settle the main looper. waitFor covers results
 * that arrive from background threads. A content provider registered under the media authority
 * supplies the device photos.
 */
package com.evnelia.sketch.ardrawing.paint.cartoon.ui

import app.ads2.resetAdLayer
import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import adconfig.AdConfigStore
import app.ads.AppOpenManager
import app.ads2.AdManager
import app.ads2.AppOpenAdManager
import app.listcategory.ConfirmRemoveSketchDialog
import app.listcategory.PreviewFragmentArgs
import app.ui.adapter.PackAdapter
import com.evnelia.sketch.ardrawing.paint.cartoon.MainActivity
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.PackModel
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.StyleType
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.TypePhoto
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.choosestyle.ChooseStyleFragment
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.language.SettingLanguageFragment
import com.google.firebase.remoteconfig.StubRemoteConfigServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import java.io.File
import java.util.concurrent.TimeUnit
import preferences.AppPreferences

/**
 * Browsing from the app's start: home's sketch button, the pack catalogue served by the remote
 * config, a pack's models, the preview, favourites, device photos and the camera screen.
 */
@RunWith(RobolectricTestRunner::class)
class BrowseTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Opened and liked models are recorded here under the keys MODEL_ and FAV_MODEL_, each
     * followed by the model's url.
     */
    private val prefs = app.getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE)

    @After
    fun tearDown() {
        // Clearing the served file, stopping Koin and resetting the ad layer keep one test's state
        // out of the next.
        StubRemoteConfigServer.file = null
        stopKoin()
        resetAdLayer()
    }

    /** A picture file standing for a catalogue image (there is no network here). */
    private fun picture(name: String): String {
        // Each call writes a new 8 by 8 PNG temp file, and its path is used as the model's url.
        val file = File.createTempFile(name, ".png")
        file.deleteOnExit()
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    private fun pack(title: String, size: Int, locked: Int = 0): JSONObject {
        // size must be at least 1, because imageCategoryUrl takes models[0]. Temp names start with
        // the title plus the model's number, for example Animals1 to Animals8.
        val models = (1..size).map { picture("$title$it") }
        // listLockModel holds the first locked models, so locked = 2 puts the first two entries of
        // listModel in it.
        return JSONObject().put("title", title).put("imageCategoryUrl", models[0])
            .put("listModel", JSONArray(models)).put("listLockModel", JSONArray(models.take(locked)))
    }

    /** The shipped config, routed to home, with [packs] as the catalogue. */
    private fun config(packs: JSONArray) {
        val json = JSONObject(File("src/main/assets/remote_config.json").readText())
        // catalogue relies on this value, because its cast to HomeFragment fails on any other
        // screen.
        json.put("location_check_internet_draw_cartoon", "home")
        json.put("list_draw_cartoon_pack_v1", packs)
        val file = File.createTempFile("remote_config", ".json")
        file.deleteOnExit()
        file.writeText(json.toString())
        StubRemoteConfigServer.file = file
    }

    /**
     * Ten one-second idles give 10 s of simulated time per call.
     */
    private fun settle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS) }

    /** Room and the list differ answer on their own threads. */
    private fun waitFor(done: () -> Boolean) {
        // Runs up to 200 passes with 10 ms of sleep each, about 2 s of wall time. On timeout it
        // returns quietly and the caller's assertions report the failure.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    private fun network(activity: MainActivity, up: Boolean) {
        val manager = activity.getSystemService(ConnectivityManager::class.java)
        for (callback in shadowOf(manager).networkCallbacks) {
            // Each callback gets a network with id 1, so onAvailable and onLost name the same
            // network.
            if (up) callback.onAvailable(ShadowNetwork.newInstance(1)) else callback.onLost(ShadowNetwork.newInstance(1))
        }
        settle()
    }

    /** Starts the app, goes home and presses the sketch button. */
    private fun catalogue(): MainActivity {
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        controller.start().postCreate(null).resume().visible()
        settle()
        val activity = controller.get()
        // The network comes up only after the splash has settled.
        network(activity, true)
        (screen(activity) as HomeFragment).binding.buttonSketch.performClick()
        settle()
        return activity
    }

    private fun screen(activity: MainActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.primaryNavigationFragment!!

    private fun destination(activity: MainActivity) =
        activity.resources.getResourceEntryName(activity.navController!!.currentDestination!!.id)

    private fun row(list: RecyclerView, position: Int): View {
        // The list is measured 1080 wide and up to 1920 tall, then laid out at least 1920 tall, so
        // the rows near the top get view holders. A position that still has no holder makes the !!
        // throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight.coerceAtLeast(1920))
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun previewArgs(activity: MainActivity) =
        PreviewFragmentArgs.fromBundle(activity.navController!!.currentBackStackEntry!!.arguments!!)

    /**
     * This is a getter, so each use writes fresh picture files. Animals has 8 models with 2
     * locked, Lesson has 2 and Cars has 3.
     */
    private val threePacks get() = JSONArray().put(pack("Animals", 8, locked = 2)).put(pack("Lesson", 2)).put(pack("Cars", 3))

    @Test
    fun theSketchButtonOpensTheCatalogueOfPacks() {
        config(threePacks)
        val activity = catalogue()
        assertEquals("listCategoryFragment", destination(activity))
        val category = screen(activity) as ListCategoryFragment
        // The loading view is hidden once the packs are shown.
        assertEquals(View.GONE, category.binding.loadingView.visibility)
        val packs = category.binding.recyclerViewSketch
        assertEquals(3, packs.adapter!!.itemCount)
        // A row shows at most six of its pack's models.
        val strip = row(packs, 0).findViewById<RecyclerView>(R.id.recycleViewAnimationPack)!!
        // Animals has 8 models, and the row shows 6 of them.
        assertEquals(6, strip.adapter!!.itemCount)
        // Connectivity lost and back: the catalogue is fetched and submitted again.
        network(activity, false)
        network(activity, true)
        // After the reconnect the count is 3 again, not 6: the resubmitted list replaces the old
        // one.
        assertEquals(3, packs.adapter!!.itemCount)
    }

    @Test
    fun aMalformedCatalogueLeavesTheListLoading() {
        // The Broken entry has only a title, with no imageCategoryUrl and no lists.
        config(JSONArray().put(pack("Animals", 2)).put(JSONObject().put("title", "Broken")))
        val activity = catalogue()
        val category = screen(activity) as ListCategoryFragment
        // The loading view stays and the adapter stays empty, so one bad pack keeps the whole
        // catalogue from showing, Animals included.
        assertEquals(View.VISIBLE, category.binding.loadingView.visibility)
        assertEquals(0, category.binding.recyclerViewSketch.adapter!!.itemCount)
    }

    /** Opens the first pack by its see-more button. */
    private fun firstPack(activity: MainActivity): ListModelFragment {
        val packs = (screen(activity) as ListCategoryFragment).binding.recyclerViewSketch
        row(packs, 0).findViewById<View>(R.id.buttonSeeMore)!!.performClick()
        settle()
        val models = screen(activity) as ListModelFragment
        // The grid is filled from a background thread, so the test waits for its first item.
        waitFor { models.binding.listModel.adapter!!.itemCount > 0 }
        return models
    }

    @Test
    fun seeMoreOpensThePacksModelsAndAModelItsPreview() {
        config(threePacks)
        val activity = catalogue()
        val models = firstPack(activity)
        assertEquals("listModelFragment", destination(activity))
        assertEquals("Animals", models.binding.textviewTitle.text.toString())
        val grid = models.binding.listModel
        // The grid holds all 8 models, not the 6 that the catalogue row shows.
        assertEquals(8, grid.adapter!!.itemCount)
        // The first two models are locked: not premium and is_iap_enable off, so they show the ad badge.
        assertEquals(View.VISIBLE, row(grid, 0).findViewById<View>(R.id.imageAds)!!.visibility)
        assertEquals(View.GONE, row(grid, 2).findViewById<View>(R.id.imageAds)!!.visibility)
        // Model 2 is the first unlocked model.
        val url = models.packModel.value.listModel[2]
        row(grid, 2).findViewById<View>(R.id.image)!!.performClick()
        settle()
        assertEquals("previewFragment", destination(activity))
        // A remote model passes its url as both the first and the third argument, along with the
        // pack title and TypePhoto.REMOTE.
        assertEquals(PreviewFragmentArgs(url, "Animals", url, TypePhoto.REMOTE), previewArgs(activity))
        // Opening a model saves a nonzero value under MODEL_ plus its url.
        assertNotEquals(0L, prefs.getLong("MODEL_$url", 0))
        // Back from the preview, then from the pack.
        (screen(activity) as PreviewFragment).binding.buttonBack.performClick()
        settle()
        models.binding.buttonBack.performClick()
        settle()
        assertEquals("listCategoryFragment", destination(activity))
    }

    @Test
    fun aModelInTheCatalogueOpensItsPreview() {
        config(threePacks)
        val activity = catalogue()
        val packs = (screen(activity) as ListCategoryFragment).binding.recyclerViewSketch
        // Position 2 is Cars, and item 1 of its strip is its second model.
        val strip = row(packs, 2).findViewById<RecyclerView>(R.id.recycleViewAnimationPack)!!
        row(strip, 1).findViewById<View>(R.id.image)!!.performClick()
        settle()
        // The expected url is taken from the adapter's own list, so the test does not depend on
        // the temp file names.
        val pack = ((packs.adapter as PackAdapter).currentList[2] as PackModel)
        assertEquals(PreviewFragmentArgs(pack.listModel[1], "Cars", pack.listModel[1], TypePhoto.REMOTE), previewArgs(activity))
    }

    @Test
    fun aHeartLikesThenUnlikesAModel() {
        config(threePacks)
        val activity = catalogue()
        val models = firstPack(activity)
        val url = models.packModel.value.listModel[0]
        val heart = row(models.binding.listModel, 0).findViewById<View>(R.id.buttonFavorite)!!
        heart.performClick()
        settle()
        // isActivated marks the heart as filled.
        assertTrue(heart.isActivated)
        assertNotEquals(0L, prefs.getLong("FAV_MODEL_$url", 0))
        val favourites = models.primaryViewModel.value.models
        // LiveData only updates while it has an active observer, and this empty observer keeps it
        // active so that value gets filled.
        favourites.observeForever {}
        // Liked models are those with a clickTime above zero, listed by url.
        fun liked() = favourites.value?.filter { it.clickTime > 0 }?.map { it.url }
        waitFor { liked() == listOf(url) }
        assertEquals(listOf(url), liked())
        heart.performClick()
        settle()
        // Unliking resets the FAV_MODEL_ value to 0.
        assertEquals(0L, prefs.getLong("FAV_MODEL_$url", 0))
        waitFor { liked() == emptyList<String>() }
        assertEquals(emptyList<String>(), liked())
    }

    @Test
    fun theCatalogueHeartLikesAModel() {
        config(threePacks)
        val activity = catalogue()
        val packs = (screen(activity) as ListCategoryFragment).binding.recyclerViewSketch
        val strip = row(packs, 0).findViewById<RecyclerView>(R.id.recycleViewAnimationPack)!!
        row(strip, 0).findViewById<View>(R.id.buttonFavorite)!!.performClick()
        settle()
        val url = ((packs.adapter as PackAdapter).currentList[0] as PackModel).listModel[0]
        assertNotEquals(0L, prefs.getLong("FAV_MODEL_$url", 0))
    }

    @Test
    fun theRemoveDialogRunsTheAnswerChosen() {
        config(threePacks)
        val activity = catalogue()
        val answers = mutableListOf<String>()
        // No is pressed first, then Yes, each on a new dialog, so answers must read no, then yes.
        for (button in listOf(R.id.buttonNo, R.id.buttonYes)) {
            val dialog = ConfirmRemoveSketchDialog()
            dialog.onYesClick = { answers += "yes" }
            dialog.onCancelClick = { answers += "no" }
            dialog.show(screen(activity).childFragmentManager, null)
            settle()
            dialog.binding!!.root.findViewById<View>(button)!!.performClick()
            settle()
            // Either answer closes the dialog.
            assertFalse(dialog.dialog?.isShowing == true)
        }
        assertEquals(listOf("no", "yes"), answers)
    }

    /** MediaStore's images: two albums. */
    class Media : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
            MatrixCursor(projection).apply {
                // Three photos: two in Camera and one in Screenshots.
                addRow(arrayOf(1L, "/photos/cam1.jpg", "cam1.jpg", "Camera"))
                addRow(arrayOf(2L, "/photos/shot1.png", "shot1.png", "Screenshots"))
                addRow(arrayOf(3L, "/photos/cam2.jpg", "cam2.jpg", "Camera"))
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun devicePhotosShowByAlbumAndOpenThePreview() {
        // Registered under the authority media, which is MediaStore's authority, so the app's
        // image queries reach Media.
        Robolectric.setupContentProvider(Media::class.java, "media")
        // READ_MEDIA_IMAGES is granted so the gallery can query without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        config(threePacks)
        val activity = catalogue()
        (screen(activity) as ListCategoryFragment).binding.buttonFromDevice.performClick()
        settle()
        assertEquals("listDevicePhotoFragment", destination(activity))
        val gallery = screen(activity) as ListDevicePhotoFragment
        assertEquals(3, gallery.binding.listPhoto.adapter!!.itemCount)
        val spinner = gallery.binding.spinner
        // The spinner has three entries. The test picks index 1, and the checks that follow show
        // it to be Camera.
        assertEquals(3, spinner.adapter.count)
        spinner.setSelection(1)
        waitFor { gallery.binding.listPhoto.adapter!!.itemCount == 2 }
        assertEquals("Camera", gallery.binding.buttonAllPhoto.text.toString())
        assertEquals(2, gallery.binding.listPhoto.adapter!!.itemCount)
        // Row 1 of the filtered list is cam2.jpg, the second Camera row in the cursor.
        row(gallery.binding.listPhoto, 1).performClick()
        settle()
        // A device photo passes its path with TypePhoto.LOCAL.
        assertEquals(PreviewFragmentArgs("/photos/cam2.jpg", "", "", TypePhoto.LOCAL), previewArgs(activity))
    }

    @Test
    fun theCameraScreenEndsInThePreviewOfTheCapture() {
        // CAMERA is granted so the screen opens without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        config(threePacks)
        val activity = catalogue()
        (screen(activity) as ListCategoryFragment).binding.buttonFromWebBrower.performClick()
        settle()
        assertEquals("cameraFragment", destination(activity))
        val camera = screen(activity) as CameraFragment
        camera.binding.buttonFlash.performClick()
        // The flash button sets flashEnabled.
        assertTrue(camera.flashEnabled)
        camera.binding.buttonDone.performClick()
        settle()
        // The capture is saved as capturedPhoto.png in the cache dir and is previewed as a local
        // photo.
        assertEquals(PreviewFragmentArgs(File(app.cacheDir, "capturedPhoto.png").path, "", "", TypePhoto.LOCAL), previewArgs(activity))
    }

    @Test
    fun styleChoiceIsSavedAndTheScreenCloses() {
        // An empty catalogue is enough, because this test never opens the list.
        config(JSONArray())
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        controller.start().postCreate(null).resume().visible()
        settle()
        val activity = controller.get()
        // Kept to check that saving returns to the screen where navigation started.
        val before = destination(activity)
        activity.navController!!.navigate(R.id.chooseStyleFragment)
        settle()
        // The guide text leads to the language screen after the ad.
        (screen(activity) as ChooseStyleFragment).binding.textSketchGuide.performClick()
        settle()
        assertEquals("languageFragment", destination(activity))
        assertTrue((screen(activity) as SettingLanguageFragment).binding.buttonSubmit.isShown)
        // Goes back from the language screen to the style screen.
        activity.navController!!.popBackStack()
        settle()
        val style = screen(activity) as ChooseStyleFragment
        // Sketch is checked by default, and style2 moves the check to Trace.
        assertEquals(View.VISIBLE, style.binding.iconCheckSketch.visibility)
        style.binding.style2.performClick()
        assertEquals(View.VISIBLE, style.binding.iconCheckTrace.visibility)
        assertEquals(View.GONE, style.binding.iconCheckSketch.visibility)
        style.binding.buttonSave.performClick()
        settle()
        val saved = app.getSharedPreferences(AppPreferences.PREFS_NAME, Context.MODE_PRIVATE)
        // The style is saved as the enum's ordinal, and the reopen counter is reset to 0.
        assertEquals(StyleType.TRACE.ordinal, saved.getInt(ChooseStyleFragment.KEY_SELECTED_STYLE, -1))
        assertEquals(0, saved.getInt(ChooseStyleFragment.KEY_COUNT_REOPEN_AD_RESUME, -1))
        assertEquals(before, destination(activity))
    }
}
