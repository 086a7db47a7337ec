/*
 * Lazily builds one store per delegate from the caller's application context, using double-checked
 * locking: a lock-free read of the volatile field, then a second null check under a private lock,
 * so concurrent first reads construct the store only once.
 */
package app.database

import android.content.Context
import dk.x_2
import lm.g0_2

/**
 * Property delegate that lazily creates a single store from the application context.
 */
internal class ContextDatabaseDelegate(
    private val name: String,
    private val migrations: p2.a_2?,
    private val produceMigrations: (Context) -> List<*>,
    private val scope: g0_2,
) : zj.c_2<Context, r2.d_2> {
    private val lock: Any = Any()

    /**
     * Volatile so the lock-free read in getValue sees a store assigned under the lock by another
     * thread.
     */
    @Volatile private var valueField: r2.d_2? = null

    override fun getValue(thisRef: Context, property: x_2<*>): r2.d_2 {
        val field = valueField
        if (field != null) return field
        return synchronized(lock) {
            if (valueField == null) {
                val applicationContext = thisRef.applicationContext
                // The application context, not the caller's context, goes to both the migrations
                // producer and the file provider.
                valueField = b0.d_2.B(
                    migrations,
                    produceMigrations.invoke(applicationContext),
                    scope,
                    StoreFileProvider(0, applicationContext, this),
                )
            }

            // ACCEPTABLE: block is guaranteed to assign valueField earlier.
            valueField!!
        }
    }
}
