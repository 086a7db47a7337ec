@file:JvmName("BackStack")

package extensions

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/** Whether the destination is on the fragment's navigation back stack. */
fun hasBackStackEntry(fragment: Fragment, destinationId: Int): Boolean =
    try {
        fragment.findNavController().getBackStackEntry(destinationId)
        true
    } catch (e: IllegalArgumentException) {
        false
    }
