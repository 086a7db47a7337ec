/*
 * Acts as a no-argument function chosen by kind: 0 starts an AdPlayer's media player, 1 yields
 * true, and any other kind reports DeviceChecker connectivity.
 */
package ads2

internal class ConditionCheck(private val receiver: Any, private val kind: Int) : Function0<Any?> {
	fun checkCondition(): Boolean {
		return when (kind) {
			// isDeviceCompatible: every device is treated as compatible
			1 -> true
			// isInternetAvailable
			else -> {
				// Assumes a DeviceChecker receiver; when disconnected it logs an error before
				// returning false.
				if ((receiver as DeviceChecker).connectivity.isConnected) {
					true
				} else {
					SdkUtils.logError("Internet connection is not available.", null)
					false
				}
			}
		}
	}

	override fun invoke(): Any? {
		return when (kind) {
			0 -> {
				(receiver as AdPlayer).startMediaPlayer()
				
				return Unit
			}
			1 -> checkCondition()
			else -> checkCondition()
		}
	}
}
