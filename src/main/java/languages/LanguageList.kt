package languages

import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.LanguageApp

/**
 * The languages the app offers, each with its flag and the code saved as pref_language_code.
 */
object LanguageList {
    val languages = listOf(
        LanguageApp("English", R.drawable.ic_flag_en, "en"),
        LanguageApp("Español", R.drawable.ic_flag_es, "es"),
        LanguageApp("Français", R.drawable.ic_flag_fr, "fr"),
        LanguageApp("Bahasa Indonesia", R.drawable.ic_flag_in, "in"),
        LanguageApp("Português", R.drawable.ic_flag_pt, "pt")
    )
}
