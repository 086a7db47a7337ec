package com.evnelia.sketch.ardrawing.paint.cartoon.ui.web_view

import android.app.Activity
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.findNavController
import app.sketch.SketchFragmentArgs
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.TypePhoto

/** Navigates, ignoring a destination or action that the current screen doesn't offer. */
fun NavController.navigateSafe(resId: Int, args: Bundle? = null) {
    try {
        navigate(resId, args)
    } catch (e: IllegalArgumentException) {
        e.printStackTrace()
    } catch (e: IllegalStateException) {
        e.printStackTrace()
    }
}

/** Opens the sketch screen over the picture found in the browser at [url]. */
fun Activity.gotoImprove(url: String) {
    findNavController(R.id.navHostFragment)
        .navigateSafe(R.id.sketchFragment, SketchFragmentArgs(url, TypePhoto.REMOTE).toBundle())
}
