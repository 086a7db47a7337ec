/*
 * Collects the app context, device info, fetch and connectivity use cases and the main dispatcher,
 * then passes them with the request state to initializeSdk and returns its Result.
 */
package ads2

import domain.FetchAdDataUseCase
import domain.InternetConnectionChecker
import kotlinx.coroutines.Dispatchers
import startup.initializeSdk

/** Runs SDK initialization for the given state on the main dispatcher. */
internal final class StartupCoroutine : suspend (AdRequestState) -> Result<Any?> {

	override suspend fun invoke(scope: AdRequestState): Result<Any?> {
		val context = SdkUtils.getAppContext()
		val memoryRepository = ServiceLocator.instance.components.get()
		// Both casts throw ClassCastException if the located component or its deviceInfo value has
		// another type.
		val deviceInfo = (memoryRepository as SdkComponent).deviceInfo.value as DeviceInfo
		val fetchAdDataUseCase = FetchAdDataUseCase
		val internetConnectionChecker = InternetConnectionChecker
		val mainDispatcher = Dispatchers.Main
		return initializeSdk(scope, context, deviceInfo, fetchAdDataUseCase, internetConnectionChecker, mainDispatcher)
	}
}
