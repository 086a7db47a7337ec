/*
 * Serves a remote config with lesson lists written as JSON strings and marks one lesson done in
 * shared preferences. It then checks the level screen's done/total counts, the list's done flags,
 * and a walk through one lesson up to its completion. serveLessons runs before each test; tests
 * then launch MainActivity with Robolectric's activity controller and reach screens by destination
 * id through open. Because the lessons load on a background thread, tests poll with waitFor until
 * a count text is filled before asserting. The lesson walk first adds a shadow back camera and the
 * camera permission, so the lesson screen can start its camera.
 */
package com.evnelia.sketch.ardrawing.paint.cartoon.ui.lesson

import android.Manifest
import android.content.Context
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Size
import app.ui.dialogs.FinishSketchDialogFragment
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.LessonViewHolder
import com.evnelia.sketch.ardrawing.paint.cartoon.MainActivity
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.LessonLevel
import com.google.firebase.remoteconfig.StubRemoteConfigServer
import lesson.ListLessonFragmentArgs
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.util.concurrent.TimeUnit

/** Lessons served through the remote config: two levels, several lessons, the first one done. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LessonsTest {
    /**
     * The preferences file holding lesson done flags, keyed "LESSON_" plus the preview URL, which
     * is written before launch and read after completion.
     */
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE)

    /**
     * Each name becomes a lesson with two steps; "house", for example, gives house_step1.png then
     * house.png, shown as Step 1/2 and 2/2, while difficulty and views are the same for all
     * lessons.
     */
    private fun lessons(vararg names: String) = JSONArray(names.map {
        JSONObject().put("previewImageUrl", "file:///android_asset/sketch/$it.png").put("difficulty", 2).put("views", "7")
            .put("steps", JSONArray(listOf("file:///android_asset/sketch/${it}_step1.png", "file:///android_asset/sketch/$it.png")))
    })

    @Before
    fun serveLessons() {
        val json = JSONObject(File("src/main/assets/remote_config.json").readText())
        // Each level is stored as JSON text through toString, not as a nested array.
        json.put("list_lesson_beginner", lessons("smiley", "house", "star").toString())
        json.put("list_lesson_intermediate", lessons("cat", "dog").toString())
        // Without the expert key that level has no lessons, which shows as 0/0.
        json.remove("list_lesson_expert")
        val file = File.createTempFile("remote_config", ".json")
        file.deleteOnExit()
        file.writeText(json.toString())
        StubRemoteConfigServer.file = file
        // Only smiley is done, giving beginner 1/3 and intermediate 0/2.
        prefs.edit().putBoolean("LESSON_file:///android_asset/sketch/smiley.png", true).commit()
    }

    @After
    fun tearDown() {
        StubRemoteConfigServer.file = null
        stopKoin()
    }

    private fun settle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS) }

    /** The lessons load on a background thread (the first parse warms up reflection): wait for them. */
    private fun waitFor(condition: () -> Boolean) {
        // Gives up after 30 seconds of real time and leaves it to the following assertions to
        // report the failure.
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            // Sleeps in real time because the loading runs on another thread, then idles the main
            // looper so that results posted there reach the views.
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun start(): MainActivity {
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        // Runs the lifecycle up to visible by hand, then settles so the first screen's posted work
        // has run.
        controller.start().postCreate(null).resume().visible()
        settle()
        return controller.get()
    }

    private fun <T : Fragment> MainActivity.open(destination: Int, args: android.os.Bundle? = null): T {
        // The result is an unchecked cast to T, so a wrong T fails only where the fragment is
        // used, with a ClassCastException.
        navController!!.navigate(destination, args)
        settle()
        val host = supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        @Suppress("UNCHECKED_CAST")
        return host.childFragmentManager.primaryNavigationFragment as T
    }

    @Test
    fun levelsShowDoneOfTotalAndOpenTheirList() {
        val activity = start()
        val select: LessonSelectLevelFragment = activity.open(R.id.lessonSelectLevelFragment)
        // Both counts must be filled before the three assertions below read them.
        waitFor { select.binding.textViewBeginnerCount.text.isNotEmpty() && select.binding.textViewIntermediateCount.text.isNotEmpty() }
        assertEquals("1/3", select.binding.textViewBeginnerCount.text.toString())
        assertEquals("0/2", select.binding.textViewIntermediateCount.text.toString())
        assertEquals("0/0", select.binding.textViewExpertCount.text.toString())
        select.binding.buttonIntermediate.performClick()
        settle()
        assertEquals(R.id.listLessonFragment, activity.navController!!.currentDestination!!.id)
        val list = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
            .childFragmentManager.primaryNavigationFragment as ListLessonFragment
        // The clicked level reaches the list screen as its argument, seen in level.value.
        assertEquals(LessonLevel.INTERMEDIATE, list.level.value)
    }

    @Test
    fun theListShowsTheLevelsLessonsWithTheirDoneFlag() {
        val activity = start()
        val select: LessonSelectLevelFragment = activity.open(R.id.lessonSelectLevelFragment)
        waitFor { select.binding.textViewBeginnerCount.text.isNotEmpty() && select.binding.textViewIntermediateCount.text.isNotEmpty() }
        // The arguments are built with ListLessonFragmentArgs, so the list gets BEGINNER just as
        // it would from a click.
        val list: ListLessonFragment = activity.open(R.id.listLessonFragment, ListLessonFragmentArgs(LessonLevel.BEGINNER).toBundle())
        val recycler: RecyclerView = list.binding.listLesson
        recycler.measure(0, 0)
        // Laid out by hand at 1080x4000, so all three rows get bound view holders; mapNotNull
        // drops any position that has none.
        recycler.layout(0, 0, 1080, 4000)
        val rows = (0 until recycler.adapter!!.itemCount).mapNotNull { recycler.findViewHolderForAdapterPosition(it) as? LessonViewHolder }
        // The rows follow the served order: smiley is done, house and star are not.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), rows.map { it.binding.imageDone.visibility })
        // textSteps shows the number of steps, 2 for every served lesson.
        assertEquals("2", rows[0].binding.textSteps.text.toString())
    }

    /** The device's back camera as Robolectric's camera shadows provide it: CameraX starts on it. */
    private fun backCamera() {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
        shadowOf(characteristics).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)
        val size = Size(640, 480)
        // PRIVATE, YUV_420_888 and the third format all get the same 640x480 output size.
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
            .addOutputSize(ImageFormat.PRIVATE, size).addOutputSize(ImageFormat.YUV_420_888, size).addOutputSize(0x21, size).build())
        val app = RuntimeEnvironment.getApplication()
        // Registered under camera id "0", with the camera permission granted next.
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", characteristics)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    @Test
    fun steppingThroughALessonAndCompletingItMarksItDone() {
        backCamera()
        val activity = start()
        val select: LessonSelectLevelFragment = activity.open(R.id.lessonSelectLevelFragment)
        waitFor { select.binding.textViewBeginnerCount.text.isNotEmpty() }
        select.binding.buttonBeginner.performClick()
        settle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        val recycler = (host.childFragmentManager.primaryNavigationFragment as ListLessonFragment).binding.listLesson
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1080, 4000)
        // The second lesson (house) is not done yet: the row asks for the camera, shows full_list, opens the lesson.
        recycler.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        settle()
        val lesson = host.childFragmentManager.primaryNavigationFragment as SketchLessonFragment
        // Two steps were served, so the lesson starts at 1/2 with Complete hidden until the last
        // step.
        assertEquals("Step 1/2", lesson.binding.textStep.text.toString())
        assertEquals(View.GONE, lesson.binding.buttonComplete.visibility)
        lesson.binding.buttonNext.performClick()
        settle()
        assertEquals("Step 2/2", lesson.binding.textStep.text.toString())
        lesson.binding.buttonComplete.performClick()
        settle()
        // The finish dialog is attached to the lesson fragment, not to the activity.
        val dialog = lesson.childFragmentManager.fragments.filterIsInstance<FinishSketchDialogFragment>().single()
        dialog.binding!!.buttonTakePhoto.performClick()
        settle()
        assertEquals(View.VISIBLE, lesson.binding.layoutTakePhoto.visibility)
        // The shutter marks the lesson done before the photo is taken (the photo itself needs camera frames).
        lesson.binding.buttonCapture.performClick()
        settle()
        assertTrue(prefs.getBoolean("LESSON_file:///android_asset/sketch/house.png", false))
        // With inclusive false the level screen itself stays on the back stack and becomes
        // current.
        activity.navController!!.popBackStack(R.id.lessonSelectLevelFragment, false)
        settle()
        val again = host.childFragmentManager.primaryNavigationFragment as LessonSelectLevelFragment
        // The counts are reloaded in the background, so the test waits for 2/3: smiley and house
        // done out of three.
        waitFor { again.binding.textViewBeginnerCount.text.toString() == "2/3" }
        assertEquals("2/3", again.binding.textViewBeginnerCount.text.toString())
    }
}
