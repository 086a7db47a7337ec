package adconfig

/**
 * Global ad settings ("configs"). Defaults match AdConfigHelper.parseAdConfig; interval and
 * bannerInterval are seconds, delayWaterfallCall and nativeLanguageTimeout milliseconds.
 */
class AdConfigs {
    var enable: Boolean = true
    var interval: Int? = 30
    var bannerInterval: Int = 0
    var preloadBanner: Boolean = false
    var attemptLoadLimit: Int = -1
    var delayWaterfallCall: Int = 0
    var nativeLanguageTimeout: Long = 0L
}
