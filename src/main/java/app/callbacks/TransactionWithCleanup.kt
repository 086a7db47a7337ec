package app.callbacks

import coroutine.WorkScope

// Runs the database query and always invokes the cleanup afterwards.
class TransactionWithCleanup(
    private val database: DatabaseHolder,
    private val cleanup: () -> Unit
) : suspend (WorkScope) -> Unit {
    override suspend fun invoke(scope: WorkScope) {
        try {
            database.query()
        } finally {
            // Cleanup runs even when the query throws, and that exception still propagates.
            cleanup()
        }
    }
}
