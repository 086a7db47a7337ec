package app.database

import android.content.Context

/**
 * Default migrations producer: supplies no migrations for any context.
 */
internal object NoOpContextCallback : (Context) -> List<Nothing> {
    /**
     * The context is never read, and the result is always empty.
     */
    override fun invoke(context: Context): List<Nothing> = emptyList()
}
