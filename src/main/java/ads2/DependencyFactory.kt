/*
 * Maps an integer kind to one construction routine, so one instance can be passed around as a
 * plain (Any) -> Any? function. The companion holds shared instances for most kinds. invoke
 * switches on kind, casts its argument to the type that branch needs and returns the built object,
 * so an argument of the wrong type fails with ClassCastException. View kinds and cache-directory
 * kinds go through createView and createCacheDirectories.
 */
package ads2

import android.content.Context
import android.graphics.BitmapFactory
import android.webkit.WebChromeClient
import org.json.JSONObject
import java.io.InputStream
import java.net.URL

internal class DependencyFactory(val kind: Int) : (Any) -> Any? {
    companion object {
        val configParser = DependencyFactory(0)
        val videoSessionFactory = DependencyFactory(1)
        val adSessionFactory = DependencyFactory(2)
        val mediaSessionFactory = DependencyFactory(3)
        val webViewFactory = DependencyFactory(4)
        val adViewFactory = DependencyFactory(5)
        val chromeClientFactory = DependencyFactory(6)
        val jsonParser = DependencyFactory(9)
        val viewFactory = DependencyFactory(11)
        val clientFactory = DependencyFactory(12)
        val fullClientFactory = DependencyFactory(13)
        val fcFactory = DependencyFactory(14)
        val previewViewFactory = DependencyFactory(15)
        val urlParser = DependencyFactory(16)
        val bitmapDecoder = DependencyFactory(17)
    }

    /**
     * Every kind, listed or not, yields a new AdWebView on the given context, so the branches
     * differ only in which kinds reach here (4, 5, 7, 8 and 11 from invoke).
     */
    fun createView(context: Context): AdWebView {
        return when (kind) {
            4 -> AdWebView(context)
            5 -> AdWebView(context)
            7 -> AdWebView(context)
            8 -> AdWebView(context)
            else -> AdWebView(context)
        }
    }

    /**
     * Kinds 12 and 13 from invoke both end here and get the same kind of new CacheDirectories.
     */
    fun createCacheDirectories(context: Context): CacheDirectories {
        return when (kind) {
            12 -> CacheDirectories(context)
            else -> CacheDirectories(context)
        }
    }

    /**
     * For example, urlParser (16) turns a String into a URL, while bitmapDecoder (17) and any kind
     * without its own branch fall to BitmapFactory.decodeStream on an InputStream.
     */
    override fun invoke(p1: Any): Any? = when (kind) {
        0 -> SdkConfig(
            (p1 as ServiceProvider).run {
                // A missing "config" entry is read as "{}"; stored text that fails to parse is
                // logged and replaced by an empty JSONObject, so SdkConfig always gets an object.
                return@run try {
                    JSONObject(
                        getSharedPreferences().getString("config", "{}") ?: "{}"
                    )
                } catch (e: Exception) {
                    logError("Error reading config from shared preferences", e)
                    JSONObject()
                }
            }
        )
        1 -> VideoSession(
            (p1 as ImpressionDependency).context, p1.adConfig, p1.adUnit, p1.placement,
            p1.adId, p1.clock, p1.sharedPreferences, p1.logger, p1.webViewFactory
        )
        2 -> AdSession(
            (p1 as ImpressionDependency).context, p1.adUnitManager, p1.location, p1.webViewFactory
        )
        3 -> MediaSession(
            (p1 as ImpressionDependency).context, p1.adTypeConfig, p1.adUnitManager, p1.webViewFactory,
            p1.timeSource, p1.eventStore, p1.eventLogger, p1.logger, p1.settings
        )
        4 -> createView(
            p1 as Context
        )
        5 -> createView(
            p1 as Context
        )
        6 -> WebChromeClient()
        7 -> createView(
            p1 as Context
        )
        8 -> createView(
            p1 as Context
        )
        // Unlike kind 0, malformed input is not caught here, so the JSONObject constructor's
        // exception reaches the caller.
        9 -> JSONObject(
            p1 as String
        )
        10 -> AdContentView(
            p1 as Context
        )
        11 -> createView(
            p1 as Context
        )
        12 -> createCacheDirectories(
            p1 as Context
        )
        13 -> createCacheDirectories(
            p1 as Context
        )
        14 -> FileCacheManager(
            p1 as CacheDirectories
        )
        15 -> AdContentView(
            p1 as Context
        )
        16 -> URL(
            p1 as String
        )
        else -> BitmapFactory.decodeStream(
            p1 as InputStream
        )
    }
}
