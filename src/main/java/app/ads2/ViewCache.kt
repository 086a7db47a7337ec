/*
 * Keeps views by string key after making sure the shared config store exists.
 */
package app.ads2

import android.content.Context
import android.view.View

class ViewCache(context: Context) {
    init {
        AdConfigLoader.getInstance(context)
    }

    val cache = HashMap<String, View>()
}
