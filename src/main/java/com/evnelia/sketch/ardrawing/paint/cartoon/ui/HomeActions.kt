package com.evnelia.sketch.ardrawing.paint.cartoon.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import extensions.hasStoragePermission
import extensions.loadAdWithCallback
import extensions.navigateTo
import extensions.requestStoragePermission
import extensions.showDialog

// The home buttons' actions, as HomeFragment's click lambdas call them. They do what
// app/listcategory/HomeClickHandler, NavigateRunnable and PhotoSourceAction do for the same buttons:
// the home_click_* events, the "full_home" interstitial before Sketch and Artwork, settings, and
// the gallery route of the import.

/** The clicked button, as the suffix of its home_click_* event. */
const val ACTION_OPEN_SKETCH = "sketch"
const val ACTION_OPEN_CARTOON = "artwork"
const val ACTION_OPEN_SETTING = "settings"

/** Logs home_click_[action]. */
fun HomeFragment.logClickHomeEvent(action: String) = showDialog("home_click_$action", null)

/** The navigation arguments naming the screen opened from home. */
fun screenNameBundle(screenName: String): Bundle = bundleOf("screen_name" to screenName)

/** The fragment on screen in the activity's nav host (home when its buttons are clicked). */
private fun Context.currentScreen(): Fragment? =
    (this as? FragmentActivity)?.supportFragmentManager?.findFragmentById(R.id.navHostFragment)
        ?.childFragmentManager?.primaryNavigationFragment

/** Sketch: the interstitial "full_home", then the category list. */
fun Context.startGalleryScreen2() {
    val screen = currentScreen() ?: return
    screen.loadAdWithCallback("full_home") { screen.navigateTo(R.id.listCategoryFragment, null) }
}

/** Artwork: the interstitial "full_home", then the profile (the user's drawings). */
fun Context.startGalleryScreen4() {
    val screen = currentScreen() ?: return
    screen.loadAdWithCallback("full_home") { screen.navigateTo(R.id.profileFragment, null) }
}

/** Import: the photo list of the device, after the storage permission when it is not yet granted. */
fun HomeFragment.requestNotifyManagePermission(activity: Activity) {
    showDialog("home_click_import", null)
    if (hasStoragePermission()) {
        navigateTo(R.id.listDevicePhotoFragment, null)
    } else {
        requestStoragePermission { navigateTo(R.id.listDevicePhotoFragment, null) }
    }
}
