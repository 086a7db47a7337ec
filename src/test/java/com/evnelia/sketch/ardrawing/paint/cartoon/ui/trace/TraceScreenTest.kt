/*
 * Launches the app with a remote config that turns on the first-time guide, navigates to the trace
 * screen with a bundled star picture, and walks one test through every control in order. Later
 * steps depend on earlier ones. The tutorial must close before touches reach the drawing layer,
 * and take-photo mode must be open for the flash and camera buttons. The screen is also left and
 * re-entered before Back is pressed. waitFor gives the image loader real time between looper
 * passes, while settle only advances the looper.
 */
package com.evnelia.sketch.ardrawing.paint.cartoon.ui.trace

import app.ads2.resetAdLayer
import adconfig.AdConfigStore
import android.content.Context
import app.ads.AppOpenManager
import app.ads2.AdManager
import app.ads2.AppOpenAdManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.evnelia.sketch.ardrawing.paint.cartoon.MainActivity
import com.evnelia.sketch.ardrawing.paint.cartoon.startAppOnline
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.TypePhoto
import com.google.firebase.remoteconfig.StubRemoteConfigServer
import dialogs.RateDialog
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import trace.TraceFragmentArgs
import java.io.File
import java.util.concurrent.TimeUnit

/** The trace screen opens on a chosen picture through its destination; each control does its job. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TraceScreenTest {

    /**
     * Clears the stub config and Koin and calls resetAdLayer, so the next launch starts from none
     * of the state set here.
     */
    @After
    fun tearDown() {
        StubRemoteConfigServer.file = null
        stopKoin()
        resetAdLayer()
    }

    /**
     * Five one-second looper steps: 5 s of looper time and no real waiting.
     */
    private fun settle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS) }

    /** Idles the main looper until [done], giving the image loader's threads real time. */
    private fun waitFor(done: () -> Boolean) {
        // Under Robolectric's paused looper, SystemClock follows the looper clock, so each 100 ms
        // idle moves it forward. The 10 s limit is therefore about 100 passes, each of which also
        // sleeps 50 ms of real time. The method returns without failing, so callers assert next.
        val end = SystemClock.uptimeMillis() + 10_000
        while (!done() && SystemClock.uptimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        }
    }

    private fun openTrace(): Pair<MainActivity, TraceFragment> {
        // The bundled config, with the location set to home and the guide enabled for a first
        // visit.
        val json = JSONObject(File("src/main/assets/remote_config.json").readText())
            .put("location_check_internet_draw_cartoon", "home").put("is_show_guide_first_time", true)
        StubRemoteConfigServer.file = File.createTempFile("remote_config", ".json").apply { deleteOnExit(); writeText(json.toString()) }
        val activity = startAppOnline(::settle)
        // A picture from the app's assets, passed as an ASSET photo.
        val args = TraceFragmentArgs("file:///android_asset/sketch/star.png", TypePhoto.ASSET)
        activity.navController!!.navigate(R.id.traceFragment, args.toBundle())
        settle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        return activity to host.childFragmentManager.primaryNavigationFragment as TraceFragment
    }

    @Test
    fun thePictureShowsWithTheHandAndGuideAndEachControlChangesWhatItControls() {
        val (activity, trace) = openTrace()
        val b = trace.binding
        waitFor { b.stickerView.stickerCount == 1 }
        assertEquals(1, b.stickerView.stickerCount)
        // The picture's layers cover the screen's width.
        for (layer in listOf(b.cameraPreview, b.layoutLayerBackground, b.stickerView, b.linearLayoutTop)) assertEquals(b.root.width, layer.width)
        assertEquals(View.GONE, b.progressLoading.visibility)
        assertEquals(View.VISIBLE, b.lottieHand.visibility)
        // banner_draw is enabled: the banner slot shows an AdMob banner.
        assertTrue(b.banner.getChildAt(0) is com.google.android.gms.ads.AdView)
        // First visit: the tutorial shows once, then Got it closes it.
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE)
        // The guide flag reads true when absent and is written as false once the tutorial shows,
        // so this waits for that write.
        waitFor { !prefs.getBoolean("KEY_IS_SHOW_GUIDE_TRACE", true) }
        assertFalse(prefs.getBoolean("KEY_IS_SHOW_GUIDE_TRACE", true))
        assertEquals(View.VISIBLE, b.layoutTutorial.root.visibility)
        b.layoutTutorial.buttonGotIt.performClick()
        settle()
        assertEquals(View.GONE, b.layoutTutorial.root.visibility)

        // The hand goes at the first touch; zoom brings it back.
        b.layoutDrawing.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        // The first ACTION_DOWN hides the hand layer itself.
        assertEquals(View.GONE, b.layoutDrawing.visibility)
        b.buttonZoom.performClick()
        assertEquals(View.VISIBLE, b.layoutDrawing.visibility)

        b.buttonLock.performClick()
        assertTrue(b.stickerView.isLocked && b.buttonLock.isActivated)
        b.buttonFlip.performClick()
        assertTrue(b.stickerView.currentSticker!!.isFlippedHorizontally)
        b.buttonOpacity.performClick()
        settle()
        // Opacity opens the alpha panel; a slider value of 50 is expected to give the sticker view
        // an alpha of 0.55.
        assertEquals(View.VISIBLE, b.layoutAdjustAlpha.visibility)
        b.slider.value = 50f
        assertEquals(0.55f, b.stickerView.alpha, 0.001f)

        // Extend hides the top bar and the options, and a second tap brings the top bar back.
        b.buttonExtend.performClick()
        settle()
        assertEquals(View.GONE, b.linearLayoutTop.visibility)
        assertEquals(View.GONE, b.layoutOptions.visibility)
        b.buttonExtend.performClick()
        settle()
        assertEquals(View.VISIBLE, b.linearLayoutTop.visibility)

        // Complete: take-photo mode, the camera over the controls.
        b.buttonComplete.performClick()
        settle()
        // Take-photo mode shows its own layout and close button and hides the picture.
        assertEquals(View.VISIBLE, b.layoutTakePhoto.visibility)
        assertEquals(View.VISIBLE, b.buttonCloseTakePhoto.visibility)
        assertEquals(View.GONE, b.stickerView.visibility)
        b.buttonFlash.performClick()
        // The flash state is kept in the view model as well as on the button.
        assertTrue(trace.viewModel.isFlashOn.value!! && b.buttonFlash.isActivated)
        // The front camera has no flash: switching to it turns the flash off.
        b.buttonCamera.performClick()
        assertFalse(trace.isCameraActive)
        assertFalse(trace.viewModel.isFlashOn.value!!)
        // No camera on this host: taking the photo says so.
        b.buttonTakePhoto.performClick()
        settle()
        // showedToast matches the toast text exactly, read here from the string resource.
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.camera_is_not_available_text)))
        b.buttonCloseTakePhoto.performClick()
        settle()
        assertEquals(View.GONE, b.layoutTakePhoto.visibility)
        assertEquals(View.VISIBLE, b.stickerView.visibility)

        // Leaving while the camera binds: the bind finds no view, and the screen comes back.
        b.buttonComplete.performClick()
        // Navigates away right after Complete, before settle, so the camera bind is still pending
        // when the view goes.
        activity.navController!!.navigate(R.id.chooseStyleFragment)
        // Runs the fragment transaction now, tearing down the trace view before the pending bind
        // runs.
        trace.parentFragmentManager.executePendingTransactions()
        settle()
        assertEquals("chooseStyleFragment", activity.resources.getResourceEntryName(activity.navController!!.currentDestination!!.id))
        // Popping returns to the same trace fragment instance, whose new binding the rest of the
        // test uses.
        activity.navController!!.popBackStack()
        settle()

        // Back offers the rate dialog; its Exit leaves the screen.
        trace.binding.buttonBack.performClick()
        settle()
        // The rate dialog is a child of the trace fragment; single fails unless exactly one is
        // shown.
        val rate = trace.childFragmentManager.fragments.filterIsInstance<RateDialog>().single()
        rate.requireView().requireViewById<View>(R.id.buttonExit).performClick()
        settle()
        // Exit goes back to the home screen, which is where the trace screen was opened from.
        assertEquals("homeFragment", activity.resources.getResourceEntryName(activity.navController!!.currentDestination!!.id))
    }
}
