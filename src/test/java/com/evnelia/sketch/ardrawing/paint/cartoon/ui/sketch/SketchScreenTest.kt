package com.evnelia.sketch.ardrawing.paint.cartoon.ui.sketch

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.provider.MediaStore
import android.util.Size
import android.view.View
import android.widget.TextView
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

    @After
    fun tearDown() = stopKoin()

    /** Runs the main looper and lets the image loader's and the camera's threads work. */
    private fun settle(until: () -> Boolean = { false }) {
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS)
            if (until()) return
            Thread.sleep(50)
        }
    }

    private fun start(): MainActivity {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        controller.start().postCreate(null).resume().visible()
        settle()
        return controller.get()
    }

    private inline fun <reified T : Fragment> open(destination: Int, args: android.os.Bundle, activity: MainActivity = start()): T {
        activity.navController!!.navigate(destination, args)
        settle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        return host.childFragmentManager.primaryNavigationFragment as T
    }

    private fun picture(name: String): File {
        val file = File(app.cacheDir, "sketch/$name")
        file.parentFile!!.mkdirs()
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3A6FD8.toInt()) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    @Test
    fun sketchScreenShowsThePictureOverTheCameraAndEachControlActs() {
        // The device's back camera, with a flash unit, as Robolectric's camera shadows provide it:
        // CameraX starts on it.
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
        shadowOf(characteristics).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)
        val size = Size(640, 480)
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
            .addOutputSize(ImageFormat.PRIVATE, size).addOutputSize(ImageFormat.YUV_420_888, size).addOutputSize(0x21 /* HAL BLOB: JPEG */, size).build())
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", characteristics)

        val sketch = open<SketchFragment>(R.id.sketchFragment, SketchFragmentArgs(picture("cat.png").path, TypePhoto.LOCAL).toBundle())
        settle { sketch.loadedDrawable != null }
        val binding = sketch.binding
        assertNotNull(sketch.loadedDrawable)
        assertEquals(1, binding.stickerView.stickerCount)

        binding.sliderAlpha.value = 50f
        assertEquals(0.55f, binding.stickerView.alpha, 0.001f)

        binding.buttonLock.performClick()
        assertTrue(binding.stickerView.isLocked && binding.buttonLock.isActivated)

        binding.buttonFlip.performClick()
        assertTrue(binding.stickerView.currentSticker!!.isFlippedHorizontally && binding.buttonFlip.isActivated)

        binding.buttonTextArt.performClick()
        assertEquals(View.VISIBLE, binding.layoutTextArt.root.visibility)
        binding.layoutTextArt.editTextType.setText("Hello")
        binding.layoutTextArt.buttonApply.performClick()
        assertEquals("Hello", (binding.textStickerContainer.getChildAt(0) as TextView).text.toString())

        // The torch itself is asked of the bound camera; CameraX cannot bind it here, as its video
        // recorder finds no encoder in the codec list Robolectric provides.
        binding.buttonFlash.performClick()
        assertTrue(binding.buttonFlash.isActivated)
    }

    @Test
    fun doneScreenSavesAndSharesAPhotoAndAVideo() {
        val activity = start()
        for ((file, isVideo) in listOf(picture("photo.jpg") to false, picture("clip.mp4") to true)) {
            val path = if (isVideo) "file://" + file.path else file.path
            val done = open<SketchDoneFragment>(R.id.sketchDoneFragment, SketchDoneFragmentArgs(path, isVideo).toBundle(), activity)
            assertEquals(isVideo, done.binding.video.visibility == View.VISIBLE)

            done.binding.buttonSave.performClick()
            val saved = shadowOf(app.contentResolver).insertStatements.last()
            val collection = if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            assertEquals(collection, saved.uri)
            assertEquals(file.name, saved.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))

            done.binding.buttonShare.performClick()
            val chooser = shadowOf(done.requireActivity()).nextStartedActivity
            val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            assertEquals(if (isVideo) "video/*" else "image/*", send.type)
            assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java))
        }
    }
}
