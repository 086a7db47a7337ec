package app.ads.listener

/**
 * Told the close button's size once a native ad view has laid it out.
 */
interface SizeListener {
    fun applyCloseSize(width: Int, height: Int)
}
