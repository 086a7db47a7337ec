/*
 * Adapts an SQLiteProgram to the SupportSQLiteProgram bind calls, choosing per call by mode
 * between forwarding to the wrapped program and recording the value in a list by position. Because
 * mode is fixed at 1, each bind and close goes to the SQLiteProgram.
 */
package app.ads.base

import android.database.sqlite.SQLiteProgram
import db.SupportSQLiteProgram

open class StatementBinder(
    delegate: SQLiteProgram
): SupportSQLiteProgram {
    /**
     * Fixed at 1, so every when below takes its else branch.
     */
    val mode = 1
    val target: Any = delegate
    final override fun bindNull2(i: Int) = when (mode) {
        0 -> storeArgument(i, null)
        else -> (target as android.database.sqlite.SQLiteProgram).bindNull(i)
    }


    final override fun bindString2(i: Int, s: String) = when (mode) {
        0 -> storeArgument(i, s)
        else -> (target as android.database.sqlite.SQLiteProgram).bindString(i, s)
    }


    final override fun bindLong2(i: Int, l: Long) = when (mode) {
        0 -> storeArgument(i, l)
        else -> (target as android.database.sqlite.SQLiteProgram).bindLong(i, l)
    }


    final override fun bindBlob2(i: Int, bs: ByteArray) = when (mode) {
        0 -> storeArgument(i, bs)
        else -> (target as android.database.sqlite.SQLiteProgram).bindBlob(i, bs)
    }


    final override fun close() = when (mode) {
        0 -> Unit
        else -> (target as android.database.sqlite.SQLiteProgram).close()
    }

    // Grows the argument list with nulls until the 1-based index fits, then stores the value
    fun storeArgument(index: Int, value: Any?) {
        // Example: index 3 on an empty list gives position 2; the loop adds three nulls until size
        // reaches 2, then slot 2 is set.
        val position = index - 1
        val args: MutableList<Any?> = target as MutableList<Any?>
        if (position >= args.size) {
           var size = args.size
            if (size <= position) {
                while (true) {
                    args.add(null)
                    if (size == position) break
                    size++
                }
            }
        }
        args[position] = value
    }

    fun bindDouble2(index: Int, value: Double) = when (mode) {
        0 -> storeArgument(index, value)
        else -> (target as android.database.sqlite.SQLiteProgram).bindDouble(index, value)
    }

}
