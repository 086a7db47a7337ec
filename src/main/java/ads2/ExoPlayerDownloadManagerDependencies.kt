/*
 * Bundles the collaborators needed to build a download manager for cached video, each with a
 * default, so callers override only what they need. Defaults are evaluated at construction and
 * pull the context and cache policy from SdkRegistry, which must already be set up. The two plain
 * function defaults are DependencyFactory kinds 13 and 14.
 */
package ads2

import android.content.Context
import datasource.HttpDataSourceFactory
import factories.CacheFactory
import factories.DownloadManagerFactory

data class ExoPlayerDownloadManagerDependencies(
    val context: Context = SdkRegistry.provider.get().context.applicationContext,
    val videoCachePolicy: VideoCachePolicy = SdkRegistry.provider.getDependencies().videoCachePolicyLazy.value,
    val fileCachingFactory: (Context) -> Any? = DependencyFactory.fullClientFactory,
    val cacheFactory: CacheFactory = AppLifecycle.instance,
    val cacheDataSourceFactoryFactory: Function2<*, *, *> = CacheDataSourceFactoryFactory.instance,
    val httpDataSourceFactory: HttpDataSourceFactory = HttpDataSourceFactory(),
    val downloadManagerFactory: DownloadManagerFactory = DefaultDownloadManagerFactory.instance,
    val databaseProviderFactory: Function1<*, *> = DatabaseProviderFactory.instance,
    val setCookieHandler: Function0<*> = SetCookieHandlerFactory.instance,
    val fakePrecacheFilesManagerFactory: (CacheDirectories) -> Any? = DependencyFactory.fcFactory,
)
