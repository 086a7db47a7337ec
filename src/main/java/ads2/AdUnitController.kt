/*
 * Passes every collaborator unchanged to BaseAdController, adds only the public uiPoster field,
 * and supplies the shared AndroidVersion instance as the base class's last argument.
 */
package ads2

import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicReference

class AdUnitController(loaderHelperTier: AdUnitLoader, presenter: AdPresenter, @JvmField val uiPoster: TaskRunner, sdkConfig: AtomicReference<*>, backgroundExecutor: ScheduledExecutorService, callbackSender: AdApiCallbackSender, sessionManager: SessionTracker,
    b64Wrapper: Base64Wrapper, eventTracker: EventTracker) : BaseAdController(loaderHelperTier, presenter, sdkConfig, backgroundExecutor, callbackSender, sessionManager, b64Wrapper, eventTracker, AndroidVersion.instance) {
}
