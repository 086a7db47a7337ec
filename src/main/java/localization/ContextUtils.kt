package localization

import android.content.Context
import android.content.ContextWrapper

/**
 * The activity's base context, carrying the configuration with the chosen app language.
 */
class ContextUtils(base: Context) : ContextWrapper(base)
