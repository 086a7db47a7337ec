/*
 * Holds application-wide services as lazy values. Each one is built either by a ServiceFactory
 * given this instance and an index, or by a shared ServiceFactories entry. Nothing is created
 * until its value is first read. The getters cast the untyped result to the type the caller
 * expects.
 */
package ads2

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

class AppServices(
    val application: Application,
    val context: Context
) : ServiceProvider {

    /**
     * Kotlin's default lazy is synchronized, so each factory runs at most once even when read from
     * several threads.
     */
    private val sharedPreferences = lazy(ServiceFactory(this, 5))
    internal val networkClient = lazy(ServiceFactory(this, 7))
    private val clock: Lazy<*> = lazy(ServiceFactories.CLOCK)
    private val config: Lazy<*> = lazy(ServiceFactories.CONFIG)
    private val logger: Lazy<*> = lazy(ServiceFactories.LOGGER)
    private val analytics: Lazy<*> = lazy(ServiceFactory(this, 4))
    private val webViewFactory: Lazy<*> = lazy(ServiceFactory(this, 6))
    val impressionTracker: Lazy<*> = lazy(ServiceFactory(this, 8))
    val fileCache: Lazy<*> = lazy(ServiceFactory(this, 3))
    val adCache: Lazy<*> = lazy(ServiceFactory(this, 2))
    val remoteConfig: Lazy<*> = lazy(ServiceFactory(this, 1))
    val settings: Lazy<*> = lazy(ServiceFactory(this, 0))

    fun getConfig(): TaskRunner {
        // Throws ClassCastException if the CONFIG factory produced something other than a
        // TaskRunner.
        return config.value as TaskRunner
    }

    fun getSharedPreferences(): SharedPreferences {
        return sharedPreferences.value as SharedPreferences
    }
}
