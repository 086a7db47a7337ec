/*
 * Drives the profile screen end to end under Robolectric. profile() seeds a remote config file,
 * three files in the app's ARDrawing folder, a drawing time and two favourite models (stored both
 * as preferences and as Room rows), then launches MainActivity and navigates to the profile. Each
 * test reads the fragment's binding and adapters through waitFor, because files and Room load on
 * other threads while settle only advances the main looper. tearDown clears the static state that
 * the seeding and launch leave behind, so the next test starts with its own remote config,
 * database and Koin.
 */
package com.evnelia.sketch.ardrawing.paint.cartoon.ui.profile

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigator
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import app.listcategory.ConfirmRemoveSketchDialog
import app.profile.PhotoAlbumProfileDialogFragment
import app.sketch.SketchFragmentArgs
import com.evnelia.sketch.ardrawing.paint.cartoon.MainActivity
import com.evnelia.sketch.ardrawing.paint.cartoon.startAppOnline
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.ModelItem
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.TypePhoto
import com.evnelia.sketch.ardrawing.paint.cartoon.data.roomdb.SketchDatabase
import com.google.firebase.remoteconfig.StubRemoteConfigServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import repository.SketchRepository
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * The profile (from home) with two saved pictures, one saved video, two favourite models and
 * 12 min 34 s of drawing: its tabs, the photo viewer and removing a favourite.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Clears the stub config file, drops the database singleton so the next test opens one over
     * its own files, and stops Koin so the next launch can start it again.
     */
    @After
    fun tearDown() {
        // FileProvider keeps its roots per authority for the whole run; each test has its own data folder.
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        StubRemoteConfigServer.file = null
        SketchDatabase.instance = null
        stopKoin()
    }

    /**
     * Each call advances the main looper by 20 simulated seconds in one-second steps and runs
     * whatever falls due; it does not wait for other threads.
     */
    private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS) }

    /** Background loads (files, Room) end on other threads: wait for them, then run the looper. */
    private fun waitFor(condition: () -> Boolean) {
        // The deadline is 5 s of wall-clock time, not looper time, and each pass sleeps 20 ms so
        // background threads can post their results before settle runs them.
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            settle()
        }
        // The condition is checked again after the loop, so a timeout fails the test here instead
        // of returning quietly.
        assertTrue(condition())
    }

    private fun profile(): Pair<MainActivity, ProfileFragment> {
        // Starts from the app's bundled remote config and overrides only
        // location_check_internet_draw_cartoon, then writes the result to a temp file that the
        // stub server reads at launch.
        val json = JSONObject(File("src/main/assets/remote_config.json").readText())
        StubRemoteConfigServer.file = File.createTempFile("remote_config", ".json").apply {
            deleteOnExit()
            writeText(json.put("location_check_internet_draw_cartoon", "home").toString())
        }
        val dir = File(app.filesDir, "ARDrawing")
        // Two pictures and one video of three bytes each; the tests expect them as the album's
        // three items, with the pictures at positions 0 and 1 and the video at 2.
        for (name in listOf("Pictures/a.png", "Pictures/b.png", "Videos/c.mp4")) {
            File(dir, name).apply { parentFile!!.mkdirs() }.writeBytes(byteArrayOf(1, 2, 3))
        }
        val prefs = app.getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE).edit()
        // 754 000 ms is 754 s, that is 12 min 34 s, which the first test reads back as 12m 34s.
        prefs.putLong("KEY_DRAWING_DURATION", 754_000)
        // cat gets click time 100 and dog gets 101; the tests expect dog, the later one, at
        // position 0 of the favourites.
        for ((i, url) in listOf("https://x/cat.png", "https://x/dog.png").withIndex()) {
            prefs.putLong("FAV_MODEL_$url", 100L + i)
            // Koin is already running at this point, since GlobalContext.get() is called before
            // startAppOnline; the save runs on its own thread, and join waits for it before the
            // loop goes on.
            thread { GlobalContext.get().get<SketchRepository>().saveModel(ModelItem(url, false, 100L + i)) }.join()
        }
        // commit writes synchronously, so the values are stored before the activity reads them.
        prefs.commit()
        val activity = startAppOnline(::settle)
        activity.navController!!.navigate(R.id.profileFragment)
        settle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        // The profile is the nav host's primary navigation fragment; the cast fails at once if
        // navigation ended up elsewhere.
        return activity to host.childFragmentManager.primaryNavigationFragment as ProfileFragment
    }

    private fun ProfileFragment.item(position: Int): View {
        // RecyclerView creates holders only after layout, so this waits until the row at position
        // is bound before returning its view.
        waitFor { binding.listPhoto.findViewHolderForAdapterPosition(position) != null }
        return binding.listPhoto.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun listsPicturesAndVideoThenFavouritesWithTheDrawingTimeAndOpensAFavourite() {
        val (activity, profile) = profile()
        assertEquals("12m 34s", profile.binding.textTimeDraw.text.toString())
        // The album opens first: the pictures and the video (with its play mark), and their count.
        waitFor { profile.drawingAdapter.value.itemCount == 3 }
        assertEquals(profile.drawingAdapter.value, profile.binding.listPhoto.adapter)
        assertEquals("3", profile.binding.textCount.text.toString())
        // Position 2 is c.mp4, the only video, so only that row's play mark is checked.
        assertEquals(View.VISIBLE, profile.item(2).requireViewById<View>(R.id.imageVideoPlay).visibility)
        // buttonAll swaps the list's adapter from the album to the two favourites.
        profile.binding.buttonAll.performClick()
        waitFor { profile.photoAdapter.value.itemCount == 2 }
        assertEquals(profile.photoAdapter.value, profile.binding.listPhoto.adapter)
        // A favourite opens the sketch screen (another branch's class: a plain fragment stands in).
        (activity.navController!!.graph.findNode(R.id.sketchFragment) as FragmentNavigator.Destination)
            .setClassName(Fragment::class.java.name)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Item 0 is dog (click time 101), so the sketch screen receives its URL as a REMOTE photo.
        profile.item(0).requireViewById<View>(R.id.image).performClick()
        settle()
        val entry = activity.navController!!.currentBackStackEntry!!
        assertEquals(R.id.sketchFragment, entry.destination.id)
        assertEquals(SketchFragmentArgs("https://x/dog.png", TypePhoto.REMOTE), SketchFragmentArgs.fromBundle(entry.arguments!!))
    }

    /**
     * Looks the viewer up by its tag; the cast throws if no viewer is showing.
     */
    private fun ProfileFragment.viewer() =
        childFragmentManager.findFragmentByTag("PhotoAlbumProfileDialogFragment") as PhotoAlbumProfileDialogFragment

    /** Taps the album's first picture and returns the viewer that it opens. */
    private fun ProfileFragment.openFirstPicture(): PhotoAlbumProfileDialogFragment {
        // Waits for all three album rows first, so position 0 is a.png and not a row from a
        // half-filled list.
        waitFor { drawingAdapter.value.itemCount == 3 }
        item(0).performClick()
        settle()
        return viewer()
    }

    @Test
    fun aPictureOpensInTheViewerWhichSavesAndSharesIt() {
        val (activity, profile) = profile()
        val viewer = profile.openFirstPicture()
        assertTrue(viewer.path.endsWith("/ARDrawing/Pictures/a.png"))
        // Wider than half the window, so the viewer shows the picture large rather than as a
        // thumbnail.
        assertTrue(viewer.requireView().requireViewById<View>(R.id.image).width > activity.window.decorView.width / 2)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        viewer.requireView().requireViewById<View>(R.id.buttonSave).performClick()
        // single() also checks that one tap inserts exactly one MediaStore row.
        val saved = shadowOf(app.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.uri)
        assertEquals("a.png", saved.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        viewer.requireView().requireViewById<View>(R.id.buttonShare).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // The file under filesDir/ARDrawing/Pictures is shared through the FileProvider root named
        // artwork, so the URI path is artwork/Pictures/a.png.
        assertEquals(
            Uri.parse("content://" + activity.getString(R.string.file_provider_authorities) + "/artwork/Pictures/a.png"),
            share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)
        )
        viewer.requireView().requireViewById<View>(R.id.buttonClose).performClick()
        settle()
        assertNull(profile.childFragmentManager.findFragmentByTag("PhotoAlbumProfileDialogFragment"))
    }

    @Test
    fun theViewerComesBackWithItsPictureWhenTheScreenIsRecreated() {
        val (activity, profile) = profile()
        profile.openFirstPicture()
        // As on a rotation: the fragments come back through their empty constructors.
        activity.recreate()
        settle()
        // recreate replaces the activity, so the old reference is stale; the new activity is found
        // as the only resumed MainActivity.
        val restored = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)
            .filterIsInstance<MainActivity>().single()
        val host = restored.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        val viewer = (host.childFragmentManager.primaryNavigationFragment as ProfileFragment).viewer()
        // The same path after recreation shows that the viewer restores it, rather than keeping it
        // only in memory that is lost with the old instance.
        assertTrue(viewer.path.endsWith("/ARDrawing/Pictures/a.png"))
    }

    @Test
    fun aRemovedFavouriteLeavesTheList() {
        val (activity, profile) = profile()
        profile.binding.buttonAll.performClick()
        waitFor { profile.photoAdapter.value.itemCount == 2 }
        // Item 0 is dog, the later favourite, so removing it should leave cat.
        profile.item(0).requireViewById<View>(R.id.buttonFavorite).performClick()
        settle()
        // The heart opens a confirm dialog among the profile's child fragments; single fails if
        // there is none or more than one.
        val confirm = profile.childFragmentManager.fragments.single { it is ConfirmRemoveSketchDialog }
        confirm.requireView().requireViewById<View>(R.id.buttonYes).performClick()
        waitFor { profile.photoAdapter.value.itemCount == 1 }
        assertEquals("https://x/cat.png", profile.photoAdapter.value.currentList.single().url)
        val prefs = activity.getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE)
        // The preference stays with the value 0 rather than being deleted; a missing key would
        // read as the -1 default.
        assertEquals(0L, prefs.getLong("FAV_MODEL_https://x/dog.png", -1))
    }
}
