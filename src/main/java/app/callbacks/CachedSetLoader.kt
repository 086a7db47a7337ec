package app.callbacks

import android.database.SQLException

// Loads the set inside an immediate transaction; yields an empty set when the
// scope reports isCached or the transaction fails.
class CachedSetLoader(private val database: DatabaseHolder) : suspend (TransactionScope) -> Set<Any?> {
    override suspend fun invoke(scope: TransactionScope): Set<Any?> {
        // A cached scope skips the transaction entirely, so no database lock is taken.
        return if (scope.isCached()) emptySet()
        else try {
            // A failed transaction yields an empty set.
            scope.withTransaction(GET_ALL_WITH_TRANSACTION, StateContinuation(database, null)) as Set<Any?>
        } catch (e: SQLException) {
            // Only SQLException is turned into an empty set. Other exceptions still propagate.
            emptySet()
        }
    }

    companion object {
        private val GET_ALL_WITH_TRANSACTION = TransactionMode.IMMEDIATE
    }
}
