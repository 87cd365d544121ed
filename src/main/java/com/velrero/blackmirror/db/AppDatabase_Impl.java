package com.velrero.blackmirror.db;

import androidx.room.p_2;
import androidx.room.q0_2;
import androidx.room.r0_2;
import androidx.room.s0_2;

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
  public s0_2 createOpenDelegate() {
    // The first hash literal is the same one inserted into room_master_table below, so keep the
    // two equal.
    final s0_2 _openDelegate = new r0_2(3, "8c8a1de04e6e78a5d2722c711b777865", "29fd459917344fd59f5353c32211daf0") {
      @Override
      public void createAllTables(final i1.a_2 connection) {
        // last_connected_at is declared NOT NULL DEFAULT 0, exactly as MIGRATION_2_3 adds it, so
        // fresh and migrated databases pass the same schema check.
        a.BrewAccountPrefs.k("CREATE TABLE IF NOT EXISTS `device_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_address` TEXT, `device_name` TEXT, `rssi` INTEGER NOT NULL, `scale_type` INTEGER NOT NULL, `isScale` INTEGER NOT NULL, `is_connected` INTEGER NOT NULL, `is_connecting` INTEGER NOT NULL, `last_connected_at` INTEGER NOT NULL DEFAULT 0)", connection);
        a.BrewAccountPrefs.k("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)", connection);
        a.BrewAccountPrefs.k("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8c8a1de04e6e78a5d2722c711b777865')", connection);
      }

      @Override
      public void dropAllTables(final i1.a_2 connection) {
        // Only device_table is dropped here.
        a.BrewAccountPrefs.k("DROP TABLE IF EXISTS `device_table`", connection);
      }

      @Override
      public void onCreate(final i1.a_2 connection) {
      }

      @Override
      public void onOpen(final i1.a_2 connection) {
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(final i1.a_2 connection) {
        androidx.room.util.a_2.c(connection);
      }

      @Override
      public void onPostMigrate(final i1.a_2 connection) {
      }

      @Override
      public q0_2 onValidateSchema(
          final i1.a_2 connection) {
        // Expected layout of device_table, nine columns. Validation compares it with what the
        // opened database actually contains.
        final Map<String, androidx.room.util.d> _columnsDevice = new HashMap<String, androidx.room.util.d>(9);
        _columnsDevice.put("id", new androidx.room.util.d("id", 1, 1, "INTEGER", true, null));
        _columnsDevice.put("device_address", new androidx.room.util.d("device_address", 0, 1, "TEXT", false, null));
        _columnsDevice.put("device_name", new androidx.room.util.d("device_name", 0, 1, "TEXT", false, null));
        _columnsDevice.put("rssi", new androidx.room.util.d("rssi", 0, 1, "INTEGER", true, null));
        _columnsDevice.put("scale_type", new androidx.room.util.d("scale_type", 0, 1, "INTEGER", true, null));
        _columnsDevice.put("isScale", new androidx.room.util.d("isScale", 0, 1, "INTEGER", true, null));
        _columnsDevice.put("is_connected", new androidx.room.util.d("is_connected", 0, 1, "INTEGER", true, null));
        _columnsDevice.put("is_connecting", new androidx.room.util.d("is_connecting", 0, 1, "INTEGER", true, null));
        // The "0" default must match the DDL default, or a migrated table is reported as a
        // mismatch.
        _columnsDevice.put("last_connected_at", new androidx.room.util.d("last_connected_at", 0, 1, "INTEGER", true, "0"));
        final HashSet _foreignKeysDevice = new HashSet<>(0);
        final HashSet _indicesDevice = new HashSet<>(0);
        final androidx.room.util.g_2 _infoDevice = new androidx.room.util.g_2("device_table", _columnsDevice, _foreignKeysDevice, _indicesDevice);
        final androidx.room.util.g_2 _existingDevice = androidx.room.util.g_2.a("device_table", connection);
        // On mismatch the result carries both layouts, so the failure text shows which column
        // differs.
        if (!_infoDevice.equals(_existingDevice)) {
          return new q0_2(false, "device_table(com.velrero.blackmirror.bean.DeviceBean).\n"
                  + " Expected:\n" + _infoDevice + "\n"
                  + " Found:\n" + _existingDevice);
        }
        return new q0_2(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  public p_2 createInvalidationTracker() {
    final Map<String, Set<String>> _shadowTablesMap = new HashMap<String, Set<String>>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // device_table is the only tracked table, with no views or shadow tables.
    return new p_2(this, _shadowTablesMap, _viewTables, "device_table");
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

  // Lazy creation with double-checked locking. The volatile daoInstance means every thread shares
  // one DAO per database instance.
  @Override
  public DeviceDao_Impl deviceDao() {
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
