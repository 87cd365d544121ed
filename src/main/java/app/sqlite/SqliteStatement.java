/*
 * Prepared statement used by binding parameters, advancing rows with step, reading columns by
 * index, then resetting or clearing bindings to reuse it before close.
 */
package app.sqlite;

public interface SqliteStatement extends AutoCloseable{
    long getLong(int columnIndex);

    void bindString(int parameterIndex, String value);

    boolean step();

    boolean isNull(int columnIndex);

    String getString(int columnIndex);

    String getColumnName(int columnIndex);

    void bindLong(int parameterIndex, long value);

    int getColumnCount();

    /**
     * Takes the value before the parameter index, the opposite order from the other bind methods.
     */
    void bindDouble(double value, int parameterIndex);

    void bindNull(int parameterIndex);

    double getDouble(int columnIndex);

    void clearBindings();

    boolean isDone();

    void reset();
}
