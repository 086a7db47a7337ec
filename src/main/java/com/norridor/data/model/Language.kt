package com.norridor.data.model

import com.evnelia.sketch.ardrawing.paint.cartoon.R
import java.util.Locale

/**
 * The languages the language module offers: the code saved as pref_language_code, the name shown
 * and the flag. OTHER stands for the device's own language.
 */
enum class Language(val countryCode: String, val countryName: String, val imageRes: Int) {
    ENGLISH("en", "English", R.drawable.ic_flag_en),
    SPANISH("es", "Español", R.drawable.ic_flag_es),
    FRANCAIS("fr", "Français", R.drawable.ic_flag_fr),
    INDONESIA("in", "Bahasa Indonesia", R.drawable.ic_flag_in),
    PORTUGAL("pt", "Português", R.drawable.ic_flag_pt),
    OTHER(Locale.getDefault().language, "Other", R.drawable.ic_flag_other),
}
