/*
 * Runs the socket check in a child coroutine and awaits its Boolean within the caller's scope.
 */
package app.mainactivity

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class InternetCheckFlowCoroutine {

    suspend fun check(): Boolean {
        return coroutineScope {
            async { InternetCheckCoroutine().check() }.await()
        }
    }
}
