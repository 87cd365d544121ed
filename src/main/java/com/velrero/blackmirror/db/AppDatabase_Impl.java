/*
 * Supplies the Room internals for AppDatabase at schema version 3. It creates device_table on a
 * new file, checks on each open that an existing or migrated file has exactly the expected
 * device_table layout, registers that table for change tracking, and lazily creates the single
 * DAO. Room calls the open delegate's hooks itself while opening, so the column list must stay the
 * same in createAllTables, onValidateSchema and the DAO's statements.
 */
package com.velrero.blackmirror.db;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  public volatile DeviceDao_Impl daoInstance;
  @Override
  public RoomOpenDelegate createOpenDelegate() {
    // Version 3 must equal the target of the last migration in AppDatabase; the two strings are
    // identity hashes that Room stores and compares on open.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(3, "8c8a1de04e6e78a5d2722c711b777865", "29b2938d6b9fbded08ccd01ca35ff1e9") {
      @Override
      public void createAllTables(final SQLiteConnection connection) {
        // Used when Room creates a new file; the DEFAULT 0 on last_connected_at matches what
        // MIGRATION_2_3 adds, so new and upgraded files get the same table.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `device_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_address` TEXT, `device_name` TEXT, `rssi` INTEGER NOT NULL, `scale_type` INTEGER NOT NULL, `isScale` INTEGER NOT NULL, `is_connected` INTEGER NOT NULL, `is_connecting` INTEGER NOT NULL, `last_connected_at` INTEGER NOT NULL DEFAULT 0)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash in a fixed row, so a later open can detect a schema change that
        // came without a version bump.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8c8a1de04e6e78a5d2722c711b777865')");
      }

      @Override
      public void dropAllTables(final SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `device_table`");
      }

      @Override
      public void onCreate(final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(final SQLiteConnection connection) {
        // Needed so that observers registered with the invalidation tracker are told when
        // device_table changes.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(final SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(final SQLiteConnection connection) {
      }

      @Override
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          final SQLiteConnection connection) {
        // Expected layout; each Column gives the name, SQL type, not-null flag and primary-key
        // position, so id is the only key column and only device_address and device_name may be
        // NULL.
        final Map<String, TableInfo.Column> _columnsDevice = new HashMap<String, TableInfo.Column>(9);
        _columnsDevice.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsDevice.put("device_address", new TableInfo.Column("device_address", "TEXT", false, 0, null, 1));
        _columnsDevice.put("device_name", new TableInfo.Column("device_name", "TEXT", false, 0, null, 1));
        _columnsDevice.put("rssi", new TableInfo.Column("rssi", "INTEGER", true, 0, null, 1));
        _columnsDevice.put("scale_type", new TableInfo.Column("scale_type", "INTEGER", true, 0, null, 1));
        _columnsDevice.put("isScale", new TableInfo.Column("isScale", "INTEGER", true, 0, null, 1));
        _columnsDevice.put("is_connected", new TableInfo.Column("is_connected", "INTEGER", true, 0, null, 1));
        _columnsDevice.put("is_connecting", new TableInfo.Column("is_connecting", "INTEGER", true, 0, null, 1));
        _columnsDevice.put("last_connected_at", new TableInfo.Column("last_connected_at", "INTEGER", true, 0, "0", 1));
        final HashSet _foreignKeysDevice = new HashSet<>(0);
        final HashSet _indicesDevice = new HashSet<>(0);
        final TableInfo _infoDevice = new TableInfo("device_table", _columnsDevice, _foreignKeysDevice, _indicesDevice);
        // Reads the live table schema and compares it with the expected one; any difference in
        // columns, foreign keys or indices fails validation.
        final TableInfo _existingDevice = TableInfo.read(connection, "device_table");
        if (!_infoDevice.equals(_existingDevice)) {
          // A false result makes Room refuse to open the database, and this message shows both
          // layouts.
          return new RoomOpenDelegate.ValidationResult(false, "device_table(com.velrero.blackmirror.bean.DeviceBean).\n"
                  + " Expected:\n" + _infoDevice + "\n"
                  + " Found:\n" + _existingDevice);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only device_table is tracked; there are no views or shadow tables to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "device_table");
  }

  @Override
  public void clearAllTables() {
    performClear(false, "device_table");
  }

  @Override
  public Map getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DeviceDao_Impl.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    final Set _autoMigrationSpecsSet = new HashSet<>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List getAutoMigrations(
      final Map autoMigrationSpecs) {
    final List _autoMigrations = new ArrayList<>();
    return _autoMigrations;
  }

  @Override
  public DeviceDao_Impl deviceDao() {
    // Double-checked lazy creation: the volatile read avoids locking once the DAO exists, and the
    // second check inside the lock keeps two threads from each creating a DAO.
    if (daoInstance != null) {
      return daoInstance;
    } else {
      synchronized(this) {
        if(daoInstance == null) {
          daoInstance = new DeviceDao_Impl(this);
        }
        return daoInstance;
      }
    }
  }
}
