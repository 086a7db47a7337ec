/*
 * Wraps a SQLiteStatement and forwards execution calls to it, while binding goes through the
 * StatementBinder built on the same statement.
 */
package sqlite

import android.database.sqlite.SQLiteStatement
import app.ads.base.StatementBinder
import sqlitedb.SqlStatement

class SqliteStatementWrapper(val statement: SQLiteStatement) : StatementBinder(statement), SqlStatement {

    override fun executeUpdateDelete(): Int = statement.executeUpdateDelete()

    /**
     * Returns the new row id, or -1 if the insert did not succeed.
     */
    override fun executeInsert(): Long = statement.executeInsert()

    override fun execute() = statement.execute()
}
