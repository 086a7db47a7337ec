/*
 * Reports connectivity by opening a TCP socket to a fixed host with a one-second timeout on the IO
 * dispatcher. The socket is always closed, and any exception, including a timeout, yields false.
 */
package app.mainactivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.InetSocketAddress
import java.net.Socket

class InternetCheckCoroutine {

    suspend fun check(): Boolean {
        return try {
            val socket = Socket()
            val socketAddress = InetSocketAddress("8.8.8.8", 53)

            withContext(Dispatchers.IO) {
                socket.use { it.connect(socketAddress, 1000) }
            }

            true
        } catch (e: Exception) {
            false
        }
    }
}
