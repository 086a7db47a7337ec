/*
 * Holds the navigation arguments for the language settings screen and reads them from a Bundle.
 */
package app.language

import android.os.Bundle
import androidx.navigation.NavArgs

data class SettingLanguageFragmentArgs(
    @JvmField val isFromSetting: Boolean
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SettingLanguageFragmentArgs {
            // The class loader is set before reading, and a missing isFromSetting key gives false.
            bundle.classLoader = SettingLanguageFragmentArgs::class.java.classLoader
            val isFromSetting = bundle.getBoolean("isFromSetting", false)
            return SettingLanguageFragmentArgs(isFromSetting)
        }
    }
}
