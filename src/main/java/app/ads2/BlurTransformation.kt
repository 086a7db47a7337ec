/*
 * Blurs a bitmap by first drawing it shrunk into a pooled bitmap and then blurring that smaller
 * copy. RenderScript is the main path, and a multithreaded box blur over a pixel array takes over
 * when RenderScript throws. The settings are copied from BlurConfig at construction, and the same
 * radius and sampling feed the disk cache key.
 */
package app.ads2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RSRuntimeException
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import bitmappool.BitmapPool
import cachekey.CharsetUtil
import transformation.BitmapTransformation
import java.security.MessageDigest
import java.util.ArrayList

class BlurTransformation(config: BlurConfig) : BitmapTransformation() {
    val context: Context = config.context
    val radius: Float = config.radius
    val sampling = config.sampling
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val customRadius = radius
        var customSampling = sampling

        // Sampling 0 picks a power-of-two factor. For 1080x1920, integer 1920/1080 is 1, so
        // maxSize is 100. The halves 540 and 960 are divided until one drops to 100 or below;
        // 540/8 = 67, so the factor is 8 and the blurred bitmap is 135x240.
        if (customSampling == 0) {
            val width = toTransform.width
            val height = toTransform.height
            // Largest allowed size: aspect ratio (long side / short side) times 100.
            val maxSize = (if (width < height) height / width else width / height) * 100
            var downSampleScale = 1
            if (height > maxSize || width > maxSize) {
                val halfHeight = height / 2
                val halfWidth = width / 2
                while (halfHeight / downSampleScale > maxSize && halfWidth / downSampleScale > maxSize) {
                    downSampleScale *= 2
                }
            }
            customSampling = downSampleScale
        }

        val scaledWidth = toTransform.width / customSampling
        val scaledHeight = toTransform.height / customSampling
        val outputBitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(outputBitmap)
        val scale = 1.0f / customSampling
        // Scaling the canvas by 1/sampling makes drawBitmap shrink the whole source into the
        // smaller bitmap, with filtering to smooth the downscale.
        canvas.scale(scale, scale)
        val paint = Paint().apply {
            flags = Paint.FILTER_BITMAP_FLAG
        }
        canvas.drawBitmap(toTransform, 0.0f, 0.0f, paint)

        var rs: RenderScript? = null
        var input: Allocation? = null
        var script: Allocation? = null
        var blur: ScriptIntrinsicBlur? = null
        // Any RSRuntimeException from setup or the blur, including setRadius rejecting a radius
        // outside 0 to 25, moves to the software path. The finally block releases whatever
        // RenderScript objects were created on either path.
        return try {
            rs = RenderScript.create(context.applicationContext)
            input = Allocation.createFromBitmap(rs, outputBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT)
            script = Allocation.createTyped(rs, input.type)
            blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            blur.setRadius(customRadius)
            blur.setInput(input)
            blur.forEach(script)
            script.copyTo(outputBitmap)
            outputBitmap
        } catch (ex: RSRuntimeException) {
            ex.printStackTrace()
            val bitmapWidth = outputBitmap.width
            val bitmapHeight = outputBitmap.height
            val pixelArray = IntArray(bitmapWidth * bitmapHeight).apply {
                outputBitmap.getPixels(this, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight)
            }
            val threadCount = BlurExecutor.threadCount
            val assistTasksHorizontal = ArrayList<BoxBlurTask>(threadCount)
            val assistTasksVertical = ArrayList<BoxBlurTask>(threadCount)
            for (threadIndex in 0 until threadCount) {
                assistTasksHorizontal.add(BoxBlurTask(bitmapWidth, bitmapHeight, customRadius.toInt(), threadCount, pixelArray, threadIndex, 1))
                assistTasksVertical.add(BoxBlurTask(bitmapWidth, bitmapHeight, customRadius.toInt(), threadCount, pixelArray, threadIndex, 2))
            }
            // invokeAll waits for every task, so the whole first batch finishes on the shared
            // pixel array before the second batch starts.
            try {
                BlurExecutor.executor.invokeAll(assistTasksHorizontal)
                BlurExecutor.executor.invokeAll(assistTasksVertical)
            } catch (ignored: InterruptedException) {
                // An interrupted software blur leaves no result bitmap.
                throw NullPointerException("blur(...) must not be null")
            }
            Bitmap.createBitmap(pixelArray, bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
        } finally {
            script?.destroy()
            blur?.destroy()
            input?.destroy()
            rs?.destroy()
        }
    }

    /**
     * Uses the configured sampling, not the computed one, so two instances with equal radius and
     * sampling share a cache entry.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        val keyBytes = "BlurTransformation(radius=$radius, sampling=$sampling)".toByteArray(CharsetUtil.CHARSET)
        messageDigest.update(keyBytes)
    }
}
