package ui

import androidx.activity.OnBackPressedCallback

/**
 * A back-press handler that runs the given action; the kind tells the call sites apart.
 */
class BackPressedCallback(private val action: Runnable, private val kind: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        action.run()
    }
}
