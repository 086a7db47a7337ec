/*
 * Supplies a TrackingListener on each call by resolving the SdkComponent from SdkRegistry's
 * container and casting the value of its listener.
 */
package app.locator

import ads.SdkComponent
import ads2.SdkRegistry
import ads2.TrackingListener

object ServiceLocatorGetter : () -> TrackingListener {
    override fun invoke(): TrackingListener {
        val sdkInstance = SdkRegistry.instance.container.resolve() as SdkComponent
        val serverFlowHandler = sdkInstance.listener

        return serverFlowHandler.value as TrackingListener
    }
}
