/*
 * Opens the sketch and done screens by navigating MainActivity to them with arguments, using small
 * PNG files that picture() writes to the cache folder. The sketch test first registers a back
 * camera, a 1080p display and an H.264 encoder with Robolectric's shadows so the camera can bind.
 * It then checks what each control does to the sticker view, the text layer and the torch. The
 * done test runs once for a photo and once for a video in the same activity, checking the
 * MediaStore insert and the share intent each time.
 */
package com.evnelia.sketch.ardrawing.paint.cartoon.ui.sketch

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.MediaCodecInfo
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import android.os.Looper
import android.provider.MediaStore
import android.util.Size
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.camera.core.TorchState
import androidx.fragment.app.Fragment
import app.sketch.SketchDoneFragmentArgs
import app.sketch.SketchFragmentArgs
import com.evnelia.sketch.ardrawing.paint.cartoon.MainActivity
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.TypePhoto
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.StreamConfigurationMapBuilder
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The sketch screen opened through the app's navigation with a picture made here, each of its
 * controls; the done screen with a photo and with a video, saved to MediaStore and shared.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SketchScreenTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * stopKoin lets the next test's launch start Koin again.
     */
    @After
    fun tearDown() {
        stopKoin()
        // FileProvider keeps its roots per authority for the whole run; each test has its own data folder.
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** Runs the main looper and lets the image loader's and the camera's threads work. */
    private fun settle(until: () -> Boolean = { false }) {
        // Runs up to 40 passes, each giving 500 ms of looper time and 50 ms of real sleep, for 20
        // s and 2 s in total. With the default condition it always runs all 40 passes, and it
        // never fails on a timeout, so callers assert afterwards.
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS)
            if (until()) return
            Thread.sleep(50)
        }
    }

    private fun start(): MainActivity {
        // Granted before the activity is created, so the screens find both permissions already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        // Each lifecycle step is driven by hand up to visible(), which attaches the window so
        // views can lay out.
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        controller.start().postCreate(null).resume().visible()
        settle()
        return controller.get()
    }

    /**
     * The reified T lets the cast name the expected fragment; the default argument starts a fresh
     * activity, while passing one in reuses it across several screens.
     */
    private inline fun <reified T : Fragment> open(destination: Int, args: android.os.Bundle, activity: MainActivity = start()): T {
        activity.navController!!.navigate(destination, args)
        settle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        // Throws ClassCastException if the primary fragment is not a T.
        return host.childFragmentManager.primaryNavigationFragment as T
    }

    private fun picture(name: String): File {
        val file = File(app.cacheDir, "sketch/$name")
        file.parentFile!!.mkdirs()
        // A 40 by 30 bitmap in one colour; the bytes are PNG whatever the file's extension, so the
        // .jpg and .mp4 files in the done test also hold PNG data.
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3A6FD8.toInt()) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    @Test
    fun sketchScreenShowsThePictureOverTheCameraAndEachControlActs() {
        // The device's back camera, with a flash unit, as Robolectric's camera shadows provide it.
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE, CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE_REALTIME)
        shadowOf(characteristics).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)
        val map = StreamConfigurationMapBuilder.newBuilder()
        // Four sizes in three formats give 12 output configurations, from 1920x1080 down to
        // 640x480.
        for (size in listOf(Size(1920, 1080), Size(1280, 720), Size(720, 480), Size(640, 480))) {
            for (format in listOf(ImageFormat.PRIVATE, ImageFormat.YUV_420_888, 0x21 /* HAL BLOB: JPEG */)) map.addOutputSize(format, size)
        }
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map.build())
        shadowOf(characteristics).set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, intArrayOf(0))
        // The shadow CameraManager lists this camera under id 0.
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", characteristics)
        // A 1080p screen, and an H.264 encoder for the recorder the camera binds with.
        val display = app.getSystemService(WindowManager::class.java)!!.defaultDisplay
        shadowOf(display).setRealWidth(1920)
        shadowOf(display).setRealHeight(1080)
        val avc = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setIsEncoder(true)
            .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080))
            .setProfileLevels(arrayOf(CodecProfileLevel().apply { profile = CodecProfileLevel.AVCProfileHigh; level = CodecProfileLevel.AVCLevel41 }))
            .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)).build()
        // Registered in the shadow codec list so that a query for an AVC encoder finds it.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c2.avc.encoder").setIsEncoder(true).setCapabilities(avc).build())

        // The picture is passed as a LOCAL file path.
        val sketch = open<SketchFragment>(R.id.sketchFragment, SketchFragmentArgs(picture("cat.png").path, TypePhoto.LOCAL).toBundle())
        // Image loading is asynchronous; settle returns as soon as the drawable is set, and the
        // assert below catches a timeout.
        settle { sketch.loadedDrawable != null }
        val binding = sketch.binding
        assertNotNull(sketch.loadedDrawable)
        // The loaded picture becomes the single sticker.
        assertEquals(1, binding.stickerView.stickerCount)

        binding.sliderAlpha.value = 50f
        assertEquals(0.55f, binding.stickerView.alpha, 0.001f)

        binding.buttonLock.performClick()
        // Lock and flip each mark their button as activated, as well as changing the sticker view.
        assertTrue(binding.stickerView.isLocked && binding.buttonLock.isActivated)

        binding.buttonFlip.performClick()
        assertTrue(binding.stickerView.currentSticker!!.isFlippedHorizontally && binding.buttonFlip.isActivated)

        binding.buttonTextArt.performClick()
        assertEquals(View.VISIBLE, binding.layoutTextArt.root.visibility)
        binding.layoutTextArt.editTextType.setText("Hello")
        binding.layoutTextArt.buttonApply.performClick()
        // Apply adds the typed text as a TextView at index 0 of the text container.
        assertEquals("Hello", (binding.textStickerContainer.getChildAt(0) as TextView).text.toString())

        binding.buttonFlash.performClick()
        // The torch state is camera LiveData that changes only after binding and the torch request
        // finish on other threads, so settle polls it.
        settle { sketch.camera?.cameraInfo?.torchState?.value == TorchState.ON }
        assertTrue(binding.buttonFlash.isActivated)
        assertEquals(TorchState.ON, sketch.camera!!.cameraInfo.torchState.value)
    }

    @Test
    fun doneScreenSavesAndSharesAPhotoAndAVideo() {
        val activity = start()
        // Both passes use one activity; each pass navigates to a new done screen on top of the
        // last.
        for ((file, isVideo) in listOf(picture("photo.jpg") to false, picture("clip.mp4") to true)) {
            val path = if (isVideo) "file://" + file.path else file.path
            val done = open<SketchDoneFragment>(R.id.sketchDoneFragment, SketchDoneFragmentArgs(path, isVideo).toBundle(), activity)
            // The video view is visible only for the video.
            assertEquals(isVideo, done.binding.video.visibility == View.VISIBLE)

            done.binding.buttonSave.performClick()
            // last() is used because the shadow resolver keeps the first pass's insert as well.
            val saved = shadowOf(app.contentResolver).insertStatements.last()
            // Photos go to the images collection and videos to the video collection, each named
            // after its file.
            val collection = if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            assertEquals(collection, saved.uri)
            assertEquals(file.name, saved.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))

            done.binding.buttonShare.performClick()
            // nextStartedActivity removes the intent it returns, so the second pass reads its own
            // chooser.
            val chooser = shadowOf(done.requireActivity()).nextStartedActivity
            val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            assertEquals(if (isVideo) "video/*" else "image/*", send.type)
            assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java))
        }
    }
}
