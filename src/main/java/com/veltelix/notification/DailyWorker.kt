/*
 * Runs as a WorkManager coroutine job that posts one notification from a JSON config kept in
 * preferences. It reads the config and picks the entry whose id matches the "noti_id" input. It
 * then logs two analytics events and builds an intent to the app's launch activity that carries
 * the entry's extras. It can load a thumbnail with Glide, or fall back to the launcher foreground
 * image. After posting, it waits two seconds and calls AdConfigHelper.scheduleNotification. A
 * missing or unparsable config, or an unknown id, returns success without posting; only a missing
 * launch intent returns failure.
 */
package com.veltelix.notification

import android.Manifest
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.bumptech.glide.Glide
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.google.gson.Gson

import java.util.Calendar

import app.notification.PreferencesHolder

import channels.NotificationChannelHelper


import kotlinx.coroutines.delay

import analytics.Analytics

import app.ads2.AdConfigHelper
import app.ads2.scheduleNotification

class DailyWorker(ctx: Context, params: WorkerParameters): CoroutineWorker(ctx, params) {

    /**
     * Built once per worker instance from applicationContext; doWork reads the stored config
     * string through preferences.value.
     */
    val pref = PreferencesHolder(applicationContext)

    override suspend fun doWork(): Result {
        val str = pref.preferences.value.getString("KEY_NOTIFICATION_CONFIG", null)
        // A null or blank string and JSON that Gson rejects both give a null config, so the worker
        // skips everything below, including scheduling the next run.
        val notiConfig = if (str.isNullOrBlank()) null else {
            try {
                Gson().fromJson(str, NotificationConfig::class.java)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                null
            }
        }
        if (notiConfig != null) {
            val hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            val notiId = inputData.getString("noti_id")
            // The safe cast turns a missing key or a non-Int value into -1, which later selects
            // R.drawable.ic_new_notification.
            val smallIcon = inputData.keyValueMap.get("small_icon_id") as? Int ?: -1
            // An absent or unmatched noti_id ends here with success, before any analytics or
            // scheduling.
            val notification = notiConfig.notifications.firstOrNull { it.id == notiId } ?: return Result.success()

            val action = "on_notification_showed"
            // Device-local hour from 0 to 23 when the worker runs, e.g. 9 for 09:15; the same
            // value goes into the intent extras.
            val params = mapOf("notification_time" to hourOfDay.toString())
            Analytics.logEvent(applicationContext, action, params)
            //notification tracking
            val action2 = "noti_send"
            val params2 = mapOf("id" to notification.id)
            Analytics.logEvent(applicationContext, action2, params2)

            val bm = if (notification.extra?.containsKey("thumb_url") == true) {
                notification.extra["thumb_url"]?.takeIf { it.isNotBlank() }
                    ?.let { url ->
                        try {
                            // submit().get() blocks this worker's thread until the image is
                            // loaded. Any failure, or a blank thumb_url, leaves bm null.
                            Glide.with(this@DailyWorker.applicationContext)
                                .asDrawable()
                                .load(url)
                                .submit()
                                .get()
                                .toBitmap()
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                            null
                        }
                    }
            } else null

            val packageManager = applicationContext.packageManager

            // validate that this package has a default activity.
            val intentToStartMainActivity =
                packageManager.getLaunchIntentForPackage(applicationContext.packageName)
                    ?: return Result.failure()

            intentToStartMainActivity.action = Intent.ACTION_VIEW
            intentToStartMainActivity.flags = Intent.FLAG_ACTIVITY_NEW_TASK.or(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            // The extras are copied first, so notification_time, id and tracking, put below,
            // overwrite any extras with the same keys.
            notification.extra?.let { extra -> extra.keys.forEach { key ->
                intentToStartMainActivity.putExtra(key, extra[key])
            } }
            intentToStartMainActivity.putExtra("notification_time", "${hourOfDay}")
            intentToStartMainActivity.putExtra("id", notification.id)
            intentToStartMainActivity.putExtra("tracking", notiConfig.enableTracking)

            val title = notification.title
            val description = notification.message
            val largeIcon = bm
            // The id must be a decimal Int string, or toInt throws out of doWork. The value is
            // only the PendingIntent request code, so each entry id gets its own PendingIntent.
            val notificationId = notification.id.toInt()
            val showThumbnail = notification.showThumbnail
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationManagerCompat = ContextCompat.getSystemService(applicationContext, NotificationManager::class.java)
                // A null system service also takes this branch, but createNotificationChannel is
                // then skipped by the safe call.
                if (notificationManagerCompat?.let { NotificationChannelHelper.findChannel(it) } == null) {
                    NotificationChannelHelper.prepare()
                    val channel = NotificationChannelHelper.createChannel()
                    notificationManagerCompat?.createNotificationChannel(channel)
                }
            }
            // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
            // id; Android 12 and later require an explicit mutability flag.
            val pendingIntent = PendingIntent.getActivity(
                applicationContext, notificationId, intentToStartMainActivity,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            // With showThumbnail, the image is redrawn at the same size onto a white canvas so
            // transparent pixels show white. With no loaded image, the ic_launcher_foreground
            // mipmap is used, and getIdentifier returns 0 when it doesn't exist, giving null.
            val largeIconCompat =
                if (showThumbnail) largeIcon?.run {
                    val width = getWidth()
                    val height = getHeight()
                    val resultBitmap =
                        Bitmap.createBitmap(width, height, getConfig() ?: Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(resultBitmap)
                    canvas.drawColor(Color.WHITE)
                    canvas.drawBitmap(this, 0f, 0f, null)
                    resultBitmap
                } ?: run {
                    // try to get foreground
                    val id = applicationContext.getResources().getIdentifier(
                        "ic_launcher_foreground",
                        "mipmap", applicationContext.getPackageName()
                    )
                    if (id > 0) {
                        BitmapFactory.decodeResource(applicationContext.getResources(), id)!!.run {
                            val width = getWidth()
                            val height = getHeight()
                            val resultBitmap =
                                Bitmap.createBitmap(width, height, getConfig() ?: Bitmap.Config.ARGB_8888)
                            val canvas = Canvas(resultBitmap)
                            canvas.drawColor(Color.WHITE)
                            canvas.drawBitmap(this, 0f, 0f, null)
                            resultBitmap
                        }

                    } else null
                } else null
            // Posts to the channel id "common".
            val notificationBuilder = NotificationCompat.Builder(applicationContext, "common")
                .apply {
                    val smallIconId = if (smallIcon == -1 ) R.drawable.ic_new_notification else smallIcon
                    setSmallIcon(smallIconId)
                    // With a picture, BigPictureStyle uses it as the big picture and passes null
                    // to bigLargeIcon, so the large icon is dropped in the expanded view. On
                    // Android 12 and later the picture also shows when collapsed. Without a
                    // picture, BigTextStyle is used.
                    val style = largeIconCompat?.let { picture ->
                        NotificationCompat.BigPictureStyle().also {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                it.showBigPictureWhenCollapsed(true)
                            }
                        }.bigPicture(picture).bigLargeIcon(null as Bitmap?)
                    } ?: NotificationCompat.BigTextStyle()

                    setStyle(style)
                    setContentTitle(title)
                    setContentText(description)
                    priority = NotificationCompat.PRIORITY_MAX
                    setContentIntent(pendingIntent)
                    setAutoCancel(true)
                }
            if (largeIconCompat != null) {
                notificationBuilder.setLargeIcon(largeIconCompat)
            }
            // Without the permission nothing is posted, but the analytics events are already
            // logged and the next run is still scheduled.
            if (ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                run {
                    val notificationManagerCompat = NotificationManagerCompat.from(applicationContext)
                    // The current time truncated to Int gives each post a fresh id, so earlier
                    // notifications are not replaced; the entry-based notificationId is used only
                    // for the PendingIntent.
                    val notificationId = System.currentTimeMillis().toInt()
                    val notification = notificationBuilder.build()
                    notificationManagerCompat.notify(null, notificationId, notification)
                }
            }

            // Waits two seconds before handing the same config and the raw smallIcon value, which
            // is still -1 if none was given.
            delay(2000L)
            // Schedule next
            AdConfigHelper.scheduleNotification(applicationContext, notiConfig, smallIcon)

        }
        return Result.success()
    }
}
