package loading

/**
 * True while the loading screen started for request code 1001 is up.
 */
object ActivityLoadingState {
    @JvmField
    var active: Boolean = false
}
