package navigation

import androidx.navigation.NavDirections

/**
 * Implemented by the activity that hosts the navigation graph; screens navigate through it.
 */
interface NavigationListener {
    fun navigateTo(directions: NavDirections)
}
