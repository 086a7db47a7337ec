package app.ads2

/**
 * What runs when the splash ad flow is over (the ad was dismissed, failed or never shown).
 */
class AdsDismissListener(private val action: Runnable) : Runnable {
    override fun run() {
        action.run()
    }
}
