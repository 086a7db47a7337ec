package ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class ViewLifecycleCollector(
    private val fragment: Fragment,
    private val block: () -> Unit,
) {

    // Runs the block each time the fragment's view lifecycle reaches RESUMED
    suspend fun collect() {
        // viewLifecycleOwner throws if the fragment currently has no view.
        with(fragment.viewLifecycleOwner.lifecycle) {
            // No resume can follow DESTROYED, so this returns without suspending.
            if (currentState == Lifecycle.State.DESTROYED)
                return
            repeatOnLifecycle(Lifecycle.State.RESUMED) { block() }
        }
    }
}
