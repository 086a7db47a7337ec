package com.evnelia.sketch.ardrawing.paint.cartoon.ui

import android.app.Activity
import app.ads2.AdManager

// TEMPORARY, to be deleted when branch `ads` brings AdManager.showAdIfAvailable(Activity) (the
// app-open ad on entering home): until then HomeFragment's call lands here and shows nothing. Once
// AdManager has the member, the member wins over this extension and this file can go.
internal fun AdManager.showAdIfAvailable(activity: Activity) {}
