/*
 * Gson root of the stored config: the entry list that DailyWorker searches by id, and a tracking
 * flag it puts into the intent.
 */
package com.veltelix.notification

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class NotificationConfig(
    @SerializedName("notifications")
    @Expose
    val notifications: List<Notification>,
    @SerializedName("enable_tracking")
    @Expose
    val enableTracking: Boolean = false,
)
