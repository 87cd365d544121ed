/*
 * Reports whether a SQLite backend can be used and opens connections by path.
 */
package app.sqlite;

public interface SqliteDriver {
    boolean isAvailable();

    SqliteConnection openConnection(String path);
}
