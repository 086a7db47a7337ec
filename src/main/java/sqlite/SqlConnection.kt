package sqlite

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteStatement

/** The database connection Room's write statements are prepared on (ModelDao's insert). */
class SqlConnection(private val database: SupportSQLiteDatabase) {
    fun prepare(sql: String): SupportSQLiteStatement = database.compileStatement(sql)
}
