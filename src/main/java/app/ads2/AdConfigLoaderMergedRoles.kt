// Left out of the build (build/excluded.txt). The roles R8 merged into app.ads2.AdConfigLoader
// that belong to Glide's internals (a FileOpener, a ThrowableHandler, a ModelLoaderFactory, a
// store singleton) and the AppState branch of initSdk. Glide itself is a dependency; nothing in
// the app constructs AdConfigLoader with these kinds. Kept as found, for reference.
package app.ads2

import android.content.res.AssetFileDescriptor
import android.net.Uri
import appstate.AppState
import fileloader.FileOpener
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import kotlin.jvm.internal.q_2
import modelloader.ConvertingModelLoader
import modelloader.DataConverter
import modelloader.DelegatingModelLoader
import app.di.ModelLoader
import app.di.ModelLoaderFactory
import modelloader.ModelLoaderRegistry
import modelloader.SimpleModelLoader
import modelloader.ThrowableHandler
import app.di.UrlModel
import store.AppStore

            else -> AppState.instance = AppState(application)

    /**
     * Double-checked creation of the shared store; the lock is this loader instance, so only
     * callers using the same instance are serialised.
     */
    fun getDefaultInstance(): AppStore {
        var store = AppStore.instance
        if (store == null) {
            synchronized(this) {
                store = AppStore.instance
                if (store == null) {
                    store = AppStore()
                    AppStore.instance = store
                }
            }
        }
        return store!!
    }


    /**
     * FileOpener role: files are opened as InputStreams.
     */
    override fun getDataClass(): Class<*> = InputStream::class.java

    @Throws(FileNotFoundException::class)
    override fun open(file: File): Any = FileInputStream(file)

    @Throws(IOException::class)
    override fun close(data: Any) {
        (data as InputStream).close()
    }

    // Kind 22 ignores the throwable, every other kind rethrows it.
    override fun handle(throwable: Throwable) {
        when (kind) {
            22 -> return
            else -> throw RuntimeException("Request threw uncaught throwable", throwable)
        }
    }

    override fun build(registry: ModelLoaderRegistry): ModelLoader {
        // Kinds 24, 25, 27 and 28 pick specific loaders; any other kind delegates UrlModel to
        // InputStream.
        return when (kind) {
            24 -> ConvertingModelLoader(DataConverter(this, 0), 0)
            25 -> SimpleModelLoader(0)
            27 -> DelegatingModelLoader(registry.build(Uri::class.java, AssetFileDescriptor::class.java), 0)
            28 -> DelegatingModelLoader(registry.build(Uri::class.java, InputStream::class.java), 0)
            else -> DelegatingModelLoader(registry.build(UrlModel::class.java, InputStream::class.java), 1)
        }
    }
