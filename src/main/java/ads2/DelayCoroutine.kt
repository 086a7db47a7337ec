/*
 * Suspends for the owner's delayMillis, read each time run is called.
 */
package ads2

import timing.Closer

class DelayCoroutine(private val owner: CountdownTask) {
    suspend fun run(){
        Closer.delay(owner.delayMillis)
    }
}
