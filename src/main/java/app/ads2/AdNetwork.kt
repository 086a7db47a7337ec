package app.ads2

/**
 * The ad network a config unit names in its "network" field.
 */
enum class AdNetwork(val value: String) {
    ADMOB("admob"),
    FACEBOOK_INTERSTITIAL("facebook"),
    MINTEGRAL("mintegral"),
    FACEBOOK_ICON("facebook_icon"),
    FACEBOOK_VIEW("facebook_view"),
    VELTELIX("veltelix");

    companion object {
        /** The network for a config value, case-insensitive; null when unknown. */
        @JvmStatic
        fun fromValue(value: String?): AdNetwork? = entries.firstOrNull { it.value.equals(value, true) }
    }
}
