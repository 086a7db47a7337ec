package observers

import androidx.lifecycle.Observer

/**
 * A LiveData observer that hands each value to the given function; the kind tells the call sites
 * apart and does not change what runs.
 */
class ObserverAdapter(private val kind: Int, private val onChanged: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        onChanged.invoke(value)
    }
}
