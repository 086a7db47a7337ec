/*
 * Holds a context; prefs is built by FactoryDispatcher once, on its first read.
 */
package adconfig

import android.content.Context
import app.callbacks.FactoryDispatcher

class AppPrefsHolder(val context: Context) {
    val prefs = lazy(FactoryDispatcher(this, 8))
}
