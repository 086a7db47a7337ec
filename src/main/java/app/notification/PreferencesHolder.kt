/*
 * Holds a SharedPreferences that is created on first access to preferences and reused after that.
 */
package app.notification

import android.content.Context
import android.content.SharedPreferences
import app.callbacks.FactoryDispatcher

class PreferencesHolder(val context: Context) {
    val preferences: Lazy<SharedPreferences> =
        lazy { FactoryDispatcher(this, 12).invoke() as SharedPreferences }
}
