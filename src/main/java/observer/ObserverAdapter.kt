package observer

import androidx.lifecycle.Observer

/**
 * A LiveData observer that hands each value to [callback]. The kind tells the observers apart.
 */
class ObserverAdapter(
    val kind: Int,
    private val callback: (Any?) -> Unit,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        callback(value)
    }
}
