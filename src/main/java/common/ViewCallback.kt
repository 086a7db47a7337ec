package common

import android.view.View

/** Run when the lesson's completion dialog closes: the Complete button can be tapped again. */
class ViewCallback(private val view: View, @Suppress("unused") private val kind: Int) : () -> Unit {
    override fun invoke() {
        view.isEnabled = true
    }
}
