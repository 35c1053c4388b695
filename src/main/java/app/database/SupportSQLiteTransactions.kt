/*
 * Thin extensions on SupportSQLiteDatabase: the two transaction helpers forward straight to
 * beginTransaction and beginTransactionWithListener, and isExecSqlSupported reports false to match
 * execSql, which always throws.
 */
package app.database

import android.database.sqlite.SQLiteTransactionListener
import androidx.sqlite.db.SupportSQLiteDatabase

fun SupportSQLiteDatabase.beginDefaultTransaction() {
    beginTransaction()
}

fun SupportSQLiteDatabase.beginDefaultTransactionWithListener(
    transactionListener: SQLiteTransactionListener
) {
    beginTransactionWithListener(transactionListener)
}

fun SupportSQLiteDatabase.isExecSqlSupported(): Boolean {
    return false
}

// Executing SQL through this helper is not supported.
fun SupportSQLiteDatabase.execSql(sql: String, args: Array<out Any?>?) {
    throw UnsupportedOperationException()
}
