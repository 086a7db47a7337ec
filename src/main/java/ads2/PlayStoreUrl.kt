package ads2

/**
 * Transformation from a market url to an equivalent Google Play Store web url. Pattern must be of
 * nature `market://details?id={package}` to be transformed properly. Will return the input
 * otherwise.
 */

private val marketUrlPattern = Regex("^market://details\\?id=(.*)$")

fun AdRequestState.toPlayStoreUrl(): AdRequestState {
    // Find the package name in the url.
    val matchResult = marketUrlPattern.find(url)
    // With no match the state is returned unchanged; everything after "id=" is kept, including any
    // further query parameters.
    val packageName = matchResult?.groupValues?.getOrNull(1) ?: return this
    val playStoreUrl =
        String.format("https://play.google.com/store/apps/details?id=%s", packageName)
    return copy(url = playStoreUrl)
}
