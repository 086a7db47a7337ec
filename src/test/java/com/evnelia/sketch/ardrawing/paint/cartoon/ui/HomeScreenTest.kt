/*
 * Drives the app under Robolectric from launch to the home screen, with a remote config served
 * from a temporary file, then taps buttons, presses back and checks where navigation lands, which
 * dialogs show and what lands in shared preferences. Each test first writes its config through
 * configRoutingHome, then starts the activity, and follows every interaction with settle so that
 * work posted to the main looper runs before asserting. Before destinations are reached, screen
 * gives a plain Fragment class to those with no class set. tearDown resets the served file, the ad
 * manager and Koin so that no test inherits state from another.
 */
package com.evnelia.sketch.ardrawing.paint.cartoon.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigator
import app.ui.dialogs.ExitDialogFragment
import app.ui.dialogs.FeedbackDialogFragment
import app.ui.dialogs.SelectPhotoTypeDialogFragment
import com.evnelia.sketch.ardrawing.paint.cartoon.MainActivity
import com.evnelia.sketch.ardrawing.paint.cartoon.startAppOnline
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.web_view.WebViewFragment
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.google.firebase.remoteconfig.StubRemoteConfigServer
import org.json.JSONObject
import app.ads2.AdManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The splash goes to home when the remote config routes there; home shows its buttons and the
 * update prompt of version_info, once per target version; its buttons, the import, exit and
 * feedback dialogs and the web view reach their results.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeScreenTest {

    @After
    fun tearDown() {
        // Drops the file that configRoutingHome pointed the stub server at, so the next test
        // serves only what it writes itself.
        StubRemoteConfigServer.file = null
        // The ad manager is process-wide: one left from a test would answer the next test's splash.
        AdManager.instance = null
        // Koin refuses a second start while one is running, so each test's launch needs the
        // previous context stopped.
        stopKoin()
    }

    /** A copy of the shipped remote config that routes the splash to home, with an update out. */
    private fun configRoutingHome(vararg extra: Pair<String, Any>) {
        // The path is relative to the working directory, and the shipped config is the base, so
        // only the keys put below differ from it.
        val json = JSONObject(File("src/main/assets/remote_config.json").readText())
        // With "home" the splash lands on homeFragment, which home() asserts on every lookup.
        json.put("location_check_internet_draw_cartoon", "home")
        // last_version 1000 is the version the prompt is remembered under, as show_update_app_1000
        // in update_info, and new_feature becomes the dialog's message.
        json.put("version_info", JSONObject().put("last_version", 1000).put("new_feature", "Brushes").put("force_update", false))
        // Extras are put last, so they override the keys above; passing version_info, for example,
        // replaces the one that carries new_feature.
        for ((key, value) in extra) json.put(key, value)
        // The temporary file is deleted when the JVM exits, and it stays served until tearDown
        // clears it.
        val file = File.createTempFile("remote_config", ".json")
        file.deleteOnExit()
        file.writeText(json.toString())
        StubRemoteConfigServer.file = file
    }

    /**
     * Twenty one-second steps of the main looper's clock, so delayed work posted up to about
     * twenty seconds ahead has run.
     */
    private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS) }

    private fun start(): MainActivity = startAppOnline(::settle)

    private fun home(activity: MainActivity): HomeFragment {
        // The test fails here unless the current destination's entry name is homeFragment.
        val destination = activity.navController!!.currentDestination!!.id
        assertEquals("homeFragment", activity.resources.getResourceEntryName(destination))
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        return host.childFragmentManager.primaryNavigationFragment as HomeFragment
    }

    /** The destinations whose screens are not in this build get a plain fragment, so that they can be reached. */
    private fun screen(activity: MainActivity): String {
        // Runs on every call, but only nodes with no class yet are changed, so repeat calls are
        // harmless.
        for (name in listOf("listCategoryFragment", "profileFragment", "listDevicePhotoFragment", "cameraFragment", "sketchFragment")) {
            val id = activity.resources.getIdentifier(name, "id", activity.packageName)
            val node = activity.navController!!.graph.findNode(id) as FragmentNavigator.Destination
            // The className getter throws for a destination with no class set, and runCatching
            // turns that into isFailure; screens that are in the build keep their own class.
            if (runCatching { node.className }.isFailure) node.setClassName(Fragment::class.java.name)
        }
        // Returns the entry name of the current destination, such as "settingsFragment", for
        // comparison with the expected names.
        return activity.resources.getResourceEntryName(activity.navController!!.currentDestination!!.id)
    }

    private fun tap(view: View) {
        view.performClick()
        settle()
    }

    private fun back(activity: MainActivity) {
        // The press goes through the dispatcher, so callbacks registered by the shown fragment
        // handle it, as the exit dialog and web view tests rely on.
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
    }

    /**
     * single() fails the test when no dialog of type T, or more than one, is attached to the
     * parent's child fragment manager.
     */
    private inline fun <reified T : Fragment> shown(parent: Fragment): T =
        parent.childFragmentManager.fragments.filterIsInstance<T>().single()

    @Test
    fun eachHomeButtonOpensItsScreen() {
        configRoutingHome()
        val activity = start()
        // Called before the first tap, so each destination reached below has a class to build.
        screen(activity)
        for ((button, destination) in listOf<Pair<(HomeFragment) -> View, String>>(
            { h: HomeFragment -> h.binding.buttonSketch } to "listCategoryFragment",
            { h: HomeFragment -> h.binding.buttonArtwork } to "profileFragment",
            { h: HomeFragment -> h.binding.buttonSettings } to "settingsFragment"
        )) {
            // Home is looked up again on each pass, because coming back rebuilds its view and an
            // earlier binding would point at old views.
            tap(button(home(activity)))
            assertEquals(destination, screen(activity))
            // Back returns to home before the next button is tried.
            back(activity)
        }
        val home = home(activity)
        // Import does not navigate; it shows a dialog as a child of home.
        tap(home.binding.buttonImport)
        assertTrue(shown<SelectPhotoTypeDialogFragment>(home).isVisible)
    }

    @Test
    fun theImportDialogOpensTheGalleryOrTheCamera() {
        configRoutingHome()
        // Both permissions are granted up front, so neither choice stops at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
        val activity = start()
        screen(activity)
        for ((choice, destination) in listOf<Pair<(SelectPhotoTypeDialogFragment) -> View, String>>(
            { d: SelectPhotoTypeDialogFragment -> d.binding!!.btnFromGallery } to "listDevicePhotoFragment",
            { d: SelectPhotoTypeDialogFragment -> d.binding!!.btnFromCamera } to "cameraFragment"
        )) {
            val home = home(activity)
            tap(home.binding.buttonImport)
            // shown infers SelectPhotoTypeDialogFragment from the parameter type of choice.
            tap(choice(shown(home)))
            assertEquals(destination, screen(activity))
            back(activity)
        }
    }

    @Test
    fun backOnHomeFinishesTheAppWhenTheExitDialogIsOff() {
        // is_exit_dialog_enable decides between finishing at once and asking first.
        configRoutingHome("is_exit_dialog_enable" to false)
        val activity = start()
        home(activity)
        back(activity)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backOnHomeAsksFirstWhenTheExitDialogIsOn() {
        configRoutingHome("is_exit_dialog_enable" to true)
        val activity = start()
        val home = home(activity)
        back(activity)
        assertFalse(activity.isFinishing)
        // The dialog takes the screen's width, so its question has room.
        val question = shown<ExitDialogFragment>(home).requireView().requireViewById<View>(R.id.materialTextView)
        assertTrue(question.width > activity.window.decorView.width / 2)
        // No closes the dialog and leaves the activity running; the second back below shows a new
        // dialog, and its Yes finishes the activity.
        tap(shown<ExitDialogFragment>(home).binding!!.buttonNo)
        assertTrue(home.childFragmentManager.fragments.none { it is ExitDialogFragment })
        back(activity)
        tap(shown<ExitDialogFragment>(home).binding!!.buttonYes)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun feedbackFromSettingsMailsItsTextAndSendsNothingWhenEmpty() {
        configRoutingHome()
        val activity = start()
        tap(home(activity).binding.buttonSettings)
        val settings = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
            .childFragmentManager.primaryNavigationFragment as SettingsFragment
        // The non-empty text must be mailed and the empty one must start nothing; in both passes
        // the dialog must close.
        for (text in listOf("More brushes, please", "")) {
            tap(settings.binding.buttonFeedback)
            val dialog = shown<FeedbackDialogFragment>(settings).binding!!
            // At a rating of 3 the feedback field is expected to be visible.
            dialog.ratingBar.rating = 3f
            assertEquals(View.VISIBLE, dialog.etFeedbackLayout.visibility)
            dialog.etFeedback.setText(text)
            // The counter reads the text's length over 500, e.g. "20/500" for "More brushes,
            // please" and "0/500" for the empty text.
            assertEquals("${text.length}/500", dialog.tvFeedbackSize.text.toString())
            tap(dialog.btnSubmit)
            // nextStartedActivity consumes the recorded start, so the empty pass sees only what
            // its own submit started.
            val sent = shadowOf(activity).nextStartedActivity
            // The started intent wraps the mail intent in EXTRA_INTENT, and the text is read from
            // that inner intent.
            if (text.isEmpty()) assertNull(sent)
            else assertEquals(text, (sent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!).getStringExtra(Intent.EXTRA_TEXT))
            assertTrue(settings.childFragmentManager.fragments.none { it is FeedbackDialogFragment })
        }
    }

    @Test
    fun theWebViewLoadsItsPageOpensAPictureAndStepsBackThenHome() {
        configRoutingHome()
        val activity = start()
        screen(activity)
        // The web view is reached by id through the controller rather than by a tap.
        activity.navController!!.navigate(R.id.webViewFragment)
        settle()
        // Looked up anew on each use, because popping the sketch screen rebuilds the web view
        // fragment's view.
        fun webView() = (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
            .childFragmentManager.primaryNavigationFragment as WebViewFragment).binding.myWebView
        assertTrue(shadowOf(webView()).lastLoadedUrl.startsWith("https://www.google.com/search"))
        // A picture, as a data: URL (no network), finishes loading: the client reports it and the sketch opens.
        shadowOf(webView()).performSuccessfulPageLoadClientCallbacks()
        webView().loadUrl("data:image/png;base64,iVBORw0KGgo=")
        settle()
        assertEquals("sketchFragment", screen(activity))
        // Pops the sketch screen, so the web view fragment is primary again.
        activity.navController!!.popBackStack()
        settle()
        // While the web view has history, back steps back inside it and is counted once, instead
        // of leaving the screen.
        shadowOf(webView()).setCanGoBack(true)
        back(activity)
        assertEquals(1, shadowOf(webView()).goBackInvocations)
        // Without history, back leaves the web view, and home() asserts that home is current.
        shadowOf(webView()).setCanGoBack(false)
        back(activity)
        home(activity)
    }

    @Test
    fun splashGoesHomeWhichShowsItsButtonsAndTheUpdatePrompt() {
        configRoutingHome()
        val home = home(start())
        assertEquals(View.VISIBLE, home.binding.buttonSketch.visibility)
        assertEquals(View.VISIBLE, home.binding.buttonArtwork.visibility)
        assertEquals(View.VISIBLE, home.binding.buttonSettings.visibility)
        // show_import_home is true in the shipped config
        assertEquals(View.VISIBLE, home.binding.buttonImport.visibility)
        // not premium: no premium badge
        assertEquals(View.GONE, home.binding.buttonPremiumActivated.visibility)
        // banner_home is enabled, so the banner slot shows an AdMob banner and the native slot hides.
        assertTrue(home.binding.banner.getChildAt(0) is com.google.android.gms.ads.AdView)
        assertEquals(View.GONE, home.binding.nativeAdView.visibility)
        // native_home_2 loads in the background, then shows in its slot.
        assertEquals(View.VISIBLE, home.binding.nativeAdsRecommend.visibility)
        // The latest alert dialog is the update prompt, whose message is new_feature.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        assertEquals("Brushes", shadowOf(dialog).message.toString())
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("update_info", Context.MODE_PRIVATE)
        // Showing the prompt stores false under the version's key; the next test seeds that value
        // to suppress the prompt.
        assertFalse(prefs.getBoolean("show_update_app_1000", true))
        val sharePref = RuntimeEnvironment.getApplication().getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE)
        // The first visit to home is recorded as false under KEY_IS_FIRST_TIME_HOME.
        assertFalse(sharePref.getBoolean("KEY_IS_FIRST_TIME_HOME", true))
    }

    @Test
    fun theUpdatePromptIsNotShownAgainForAVersionAlreadyPrompted() {
        configRoutingHome()
        // Marks version 1000 as already prompted before launch.
        RuntimeEnvironment.getApplication().getSharedPreferences("update_info", Context.MODE_PRIVATE).edit()
            .putBoolean("show_update_app_1000", false).commit()
        home(start())
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun aForceUpdateThatIsNotJsonIsSkippedAndAnUpdateWithoutFeaturesGetsTheDefaultText() {
        // "{" cannot be parsed as JSON, and this version_info has no new_feature and replaces the
        // one from configRoutingHome, so the message falls back to the default text.
        configRoutingHome("force_update" to "{", "version_info" to JSONObject().put("last_version", 1000))
        home(start())
        assertEquals("New feature available, Open play store and update now.",
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
    }
}
