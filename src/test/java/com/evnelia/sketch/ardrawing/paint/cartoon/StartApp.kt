package com.evnelia.sketch.ardrawing.paint.cartoon

import android.net.ConnectivityManager
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

/** Starts the app as Android does, lets [settle] run the splash, then brings the network up and settles again. */
fun startAppOnline(settle: () -> Unit): MainActivity {
    val controller = Robolectric.buildActivity(MainActivity::class.java).create()
    controller.start().postCreate(null).resume().visible()
    settle()
    val activity = controller.get()
    val manager = activity.getSystemService(ConnectivityManager::class.java)
    for (callback in shadowOf(manager).networkCallbacks) callback.onAvailable(ShadowNetwork.newInstance(1))
    settle()
    return activity
}
