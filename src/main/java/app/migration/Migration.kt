package app.migration

import androidx.sqlite.driver.a_2

import app.sqlite.SqliteConnection
import app.sqlitedb.SupportDatabase

import kotlin.NotImplementedError
import kotlin.jvm.JvmField

/**
 * A migration between two database versions.
 *
 * @param startVersion The start version of database.
 * @param endVersion The end version of database after migration.
 */
abstract class Migration(@JvmField val startVersion: Int, @JvmField val endVersion: Int) {
    /**
     * Migrates the schema using the given database.
     *
     * @param driverConnection The database used to migrate the schema.
     */
    abstract fun migrate(driverConnection: SupportDatabase)

    /**
     * The entry point of a migration for a driver connection.
     *
     * Only connections that wrap a database are supported; any other connection
     * throws [NotImplementedError] unless this function is overridden.
     *
     * @param connection The connection object used to migrate the schema.
     */
    open fun migrate(connection: SqliteConnection) {
        // Only a_2 connections hold the database that the abstract migrate(SupportDatabase) needs.
        // Other connection types must override this method.
        if (connection !is a_2) {
            throw NotImplementedError(
                "Migration functionality with a provided SQLiteDriver requires overriding the " +
                        "migrate(SQLiteConnection) function."
            )
        }
        // Runs the SupportDatabase overload on the database held by the connection.
        migrate(connection.a_5)
    }
}
