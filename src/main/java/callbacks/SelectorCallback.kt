package callbacks

/**
 * A screen's back-press action. [kind] 6: the full-screen native ignores back, so it closes only
 * through its close button or its auto-close.
 */
class SelectorCallback(private val kind: Int) : () -> Unit {
    override fun invoke() {
    }
}
