/*
 * Runs onBothCompleted once both flags are true; markDone sets only bDone, and aDone is set by
 * other callers.
 */
package app.ads2

import com.applovin.impl.o9_2

class BothCompletedGate(
    val onBothCompleted: o9_2,
) {
    @Volatile var aDone = false
    @Volatile var bDone = false

    val lock = Any()

    fun markDone() {
        synchronized(lock) {
            // A repeated markDone returns without effect, so this path fires the callback at most
            // once.
            if (!bDone) {
                bDone = true
                if (aDone && bDone) {
                    onBothCompleted.run()
                }
            }
        }
    }
}
