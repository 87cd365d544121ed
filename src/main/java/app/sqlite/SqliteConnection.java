/*
 * Open database connection that compiles SQL into statements and can be closed.
 */
package app.sqlite;

public interface SqliteConnection extends AutoCloseable{
    boolean isOpen();
    SqliteStatement prepareStatement(String sql);


}
