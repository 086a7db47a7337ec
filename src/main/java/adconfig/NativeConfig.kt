/*
 * Carries display settings for a native ad: colours, layout names, countdown and delay values, and
 * click and reload options. Most fields are nullable, but the timing ints and blurBackground
 * always have a value.
 */
package adconfig

data class NativeConfig(
    val background: String?,
    val titleColor: String?,
    val countdownTime: Int,
    val delayTime: Int,
    val layoutRes: String?,
    val metaLayoutRes: String?,
    val hideMediaViewEnable: Boolean?,
    val hideNativeEnable: Boolean?,
    val delayActiveButton: Int,
    val nonClickablePos: List<Any?>?,
    val delayActiveNativeView: Int,
    val blurBackground: Boolean,
    val confirmClickNative: Boolean?,
    val countdownReload: Int?,
    val loadingTime: Int?,
    val loadingEnable: Boolean?,
    val adUnitKeyReload: String?,
    val isTracking: Boolean?,
    val delayShowCloseReloadButton: Int,
    val shouldReload: Boolean?,
    val metaLayoutDirectRes: String?
)
