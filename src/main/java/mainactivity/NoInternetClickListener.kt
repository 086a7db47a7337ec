package mainactivity

import android.view.View

/**
 * Set on the no-internet overlay: it takes the clicks so that the screen below can't be used
 * while the overlay shows.
 */
class NoInternetClickListener(private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {}
}
