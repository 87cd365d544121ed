/*
 * Room's database implementation for the bean warehouse: it creates both tables in a new database
 * file, checks on open that the live schema matches the expected columns, and hands out DAOs that
 * share this instance. Room calls the RoomOpenDelegate hooks while opening. createAllTables runs
 * for a fresh file, onPreMigrate and onPostMigrate run around migrations, onValidateSchema checks
 * the result, and onOpen starts invalidation tracking. beanDao() and presetCacheDao() each build
 * their DAO lazily, once, and then reuse it.
 */
package com.velrero.blackmirror.bean_warehouse.data.local;

import androidx.room.InvalidationTracker;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;
import androidx.room.util.TableInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BeanDatabase_Impl extends BeanDatabase {
  // Built on the first beanDao() call and then reused. volatile lets the double-checked locking
  // below publish a fully constructed instance to other threads.
  private volatile BeanDao _beanDao;

  // Lazily built and published the same way as _beanDao, but through presetCacheDao().
  private volatile PresetCacheDao _presetCacheDao;

  @Override
  public RoomOpenDelegate createOpenDelegate() {
    // The schema version is 3. The first hash is the same value that createAllTables writes into
    // room_master_table, so a file created here records the identity this delegate expects.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(3, "a7ff75b2189e5da75e5cb697bcb7ea05", "7e15cbd984e1d8d543a83146fe829913") {
      @Override
      public void createAllTables(final SQLiteConnection connection) {
        // Every column type and NOT NULL flag here must match its TableInfo.Column entry in
        // onValidateSchema. If the two disagree, validation fails on a later open.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `bean_warehouse` (`id` INTEGER NOT NULL, `image_url` TEXT, `name` TEXT NOT NULL, `total_weight` REAL NOT NULL, `remaining_weight` REAL NOT NULL, `currency_unit` TEXT, `price` REAL, `price_per_g` REAL, `baking_vendor` TEXT, `baking_date` TEXT, `period` INTEGER NOT NULL, `baking_degree` TEXT, `storage_method` TEXT, `origin` TEXT, `estate` TEXT, `beans` TEXT, `method` TEXT, `altitude` TEXT, `star_rating` INTEGER, `flavor` TEXT, `flavor_expression` TEXT, `sort` INTEGER NOT NULL, `number_of_days` INTEGER NOT NULL, `created_at` TEXT NOT NULL, `updated_at` TEXT, `list_type` TEXT NOT NULL, `version` INTEGER NOT NULL, `pending_operation` TEXT NOT NULL, `pending_patch_json` TEXT, `pending_used_weight` REAL NOT NULL, `local_deleted` INTEGER NOT NULL, `pending_image_path` TEXT, `pending_uploaded_image_path` TEXT, `pending_uploaded_image_url` TEXT, `pending_delete_image` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `bean_preset_cache` (`preset_type` TEXT NOT NULL, `payload_json` TEXT NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`preset_type`))");
        // room_master_table keeps the identity hash. INSERT OR REPLACE on a fixed id keeps it to a
        // single row, even if this runs again.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a7ff75b2189e5da75e5cb697bcb7ea05')");
      }

      @Override
      public void dropAllTables(final SQLiteConnection connection) {
        // Only the two entity tables are dropped. room_master_table stays, and createAllTables
        // overwrites its row.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `bean_warehouse`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `bean_preset_cache`");
      }

      @Override
      public void onCreate(final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(final SQLiteConnection connection) {
        // Runs on every open, so writes to bean_warehouse or bean_preset_cache are reported to
        // observers from the start.
        BeanDatabase_Impl.this.internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(final SQLiteConnection connection) {
        // Runs before any migration step. createInvalidationTracker registers no shadow tables, so
        // neither table here is declared as FTS.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(final SQLiteConnection connection) {
      }

      @Override
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          final SQLiteConnection connection) {
        // The arguments are name, type, notNull and primary key position. For example, id is
        // ("INTEGER", true, 1), meaning NOT NULL and the first key column, while nullable columns
        // such as image_url pass false and 0.
        final HashMap<String, TableInfo.Column> _columnsBeanWarehouse = new HashMap<String, TableInfo.Column>(35);
        _columnsBeanWarehouse.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsBeanWarehouse.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, 1));
        _columnsBeanWarehouse.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsBeanWarehouse.put("total_weight", new TableInfo.Column("total_weight", "REAL", true, 0, null, 1));
        _columnsBeanWarehouse.put("remaining_weight", new TableInfo.Column("remaining_weight", "REAL", true, 0, null, 1));
        _columnsBeanWarehouse.put("currency_unit", new TableInfo.Column("currency_unit", "TEXT", false, 0, null, 1));
        _columnsBeanWarehouse.put("price", new TableInfo.Column("price", "REAL", false, 0, null, 1));
        _columnsBeanWarehouse.put("price_per_g", new TableInfo.Column("price_per_g", "REAL", false, 0, null, 1));
        _columnsBeanWarehouse.put("baking_vendor", new TableInfo.Column("baking_vendor", "TEXT", false, 0, null, 1));
        _columnsBeanWarehouse.put("baking_date", new TableInfo.Column("baking_date", "TEXT", false, 0, null, 1));
        _columnsBeanWarehouse.put("period", new TableInfo.Column("period", "INTEGER", true, 0, null, 1));
        _columnsBeanWarehouse.put("baking_degree", new TableInfo.Column("baking_degree", "TEXT", false, 0, null, 1));
        _columnsBeanWarehouse.put("storage_method", new TableInfo.Column("storage_method", "TEXT", false, 0, null, 1));
        _columnsBeanWarehouse.put("origin", new TableInfo.Column("origin", "TEXT", false, 0, null, 1));
        _columnsBeanWarehouse.put("estate", new TableInfo.Column("estate", "TEXT", false, 0, null, 1));
        _columnsBeanWarehouse.put("beans", new TableInfo.Column("beans", "TEXT", false, 0, null, 1));
        _columnsBeanWarehouse.put("method", new TableInfo.Column("method", "TEXT", false, 0, null, 1));
        _columnsBeanWarehouse.put("altitude", new TableInfo.Column("altitude", "TEXT", false, 0, null, 1));
        _columnsBeanWarehouse.put("star_rating", new TableInfo.Column("star_rating", "INTEGER", false, 0, null, 1));
        _columnsBeanWarehouse.put("flavor", new TableInfo.Column("flavor", "TEXT", false, 0, null, 1));
        _columnsBeanWarehouse.put("flavor_expression", new TableInfo.Column("flavor_expression", "TEXT", false, 0, null, 1));
        _columnsBeanWarehouse.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, 1));
        _columnsBeanWarehouse.put("number_of_days", new TableInfo.Column("number_of_days", "INTEGER", true, 0, null, 1));
        _columnsBeanWarehouse.put("created_at", new TableInfo.Column("created_at", "TEXT", true, 0, null, 1));
        _columnsBeanWarehouse.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0, null, 1));
        _columnsBeanWarehouse.put("list_type", new TableInfo.Column("list_type", "TEXT", true, 0, null, 1));
        _columnsBeanWarehouse.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, 1));
        _columnsBeanWarehouse.put("pending_operation", new TableInfo.Column("pending_operation", "TEXT", true, 0, null, 1));
        _columnsBeanWarehouse.put("pending_patch_json", new TableInfo.Column("pending_patch_json", "TEXT", false, 0, null, 1));
        _columnsBeanWarehouse.put("pending_used_weight", new TableInfo.Column("pending_used_weight", "REAL", true, 0, null, 1));
        _columnsBeanWarehouse.put("local_deleted", new TableInfo.Column("local_deleted", "INTEGER", true, 0, null, 1));
        _columnsBeanWarehouse.put("pending_image_path", new TableInfo.Column("pending_image_path", "TEXT", false, 0, null, 1));
        _columnsBeanWarehouse.put("pending_uploaded_image_path", new TableInfo.Column("pending_uploaded_image_path", "TEXT", false, 0, null, 1));
        _columnsBeanWarehouse.put("pending_uploaded_image_url", new TableInfo.Column("pending_uploaded_image_url", "TEXT", false, 0, null, 1));
        _columnsBeanWarehouse.put("pending_delete_image", new TableInfo.Column("pending_delete_image", "INTEGER", true, 0, null, 1));
        // Empty sets: bean_warehouse is expected to have no foreign keys and no indices.
        final HashSet _foreignKeysBeanWarehouse = new HashSet(0);
        final HashSet _indicesBeanWarehouse = new HashSet(0);
        final TableInfo _infoBeanWarehouse = new TableInfo("bean_warehouse", _columnsBeanWarehouse, _foreignKeysBeanWarehouse, _indicesBeanWarehouse);
        final TableInfo _existingBeanWarehouse = TableInfo.read(connection, "bean_warehouse");
        // TableInfo.read describes the table as it is on disk. On a mismatch, the message names
        // the entity class and prints the expected and found layouts, and bean_preset_cache is not
        // checked.
        if (!_infoBeanWarehouse.equals(_existingBeanWarehouse)) {
          return new RoomOpenDelegate.ValidationResult(false, "bean_warehouse(com.velrero.blackmirror.bean_warehouse.data.local.BeanEntity).\n"
                  + " Expected:\n" + _infoBeanWarehouse + "\n"
                  + " Found:\n" + _existingBeanWarehouse);
        }
        // Reached only when bean_warehouse matched. preset_type is the single key column (position
        // 1).
        final HashMap<String, TableInfo.Column> _columnsBeanPresetCache = new HashMap<String, TableInfo.Column>(3);
        _columnsBeanPresetCache.put("preset_type", new TableInfo.Column("preset_type", "TEXT", true, 1, null, 1));
        _columnsBeanPresetCache.put("payload_json", new TableInfo.Column("payload_json", "TEXT", true, 0, null, 1));
        _columnsBeanPresetCache.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysBeanPresetCache = new HashSet(0);
        final HashSet _indicesBeanPresetCache = new HashSet(0);
        final TableInfo _infoBeanPresetCache = new TableInfo("bean_preset_cache", _columnsBeanPresetCache, _foreignKeysBeanPresetCache, _indicesBeanPresetCache);
        final TableInfo _existingBeanPresetCache = TableInfo.read(connection, "bean_preset_cache");
        if (!_infoBeanPresetCache.equals(_existingBeanPresetCache)) {
          return new RoomOpenDelegate.ValidationResult(false, "bean_preset_cache(com.velrero.blackmirror.bean_warehouse.data.local.PresetCacheEntity).\n"
                  + " Expected:\n" + _infoBeanPresetCache + "\n"
                  + " Found:\n" + _existingBeanPresetCache);
        }
        // Both tables matched, so the result is valid and carries no message.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Empty maps mean there are no FTS shadow tables and no views, so the tracker watches exactly
    // the two tables named.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "bean_warehouse","bean_preset_cache");
  }

  @Override
  public void clearAllTables() {
    // false fits the empty foreign-key sets declared in onValidateSchema. Both tables are cleared.
    performClear(false, "bean_warehouse", "bean_preset_cache");
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are required.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are generated here, so this class supplies no version-to-version steps.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public BeanDao beanDao() {
    // Fast path without a lock. Inside the lock the null check is repeated, so two racing threads
    // still create only one BeanDao_Impl.
    if (_beanDao != null) {
      return _beanDao;
    } else {
      synchronized(this) {
        if(_beanDao == null) {
          _beanDao = new BeanDao_Impl(this);
        }
        return _beanDao;
      }
    }
  }

  @Override
  public PresetCacheDao presetCacheDao() {
    // Same double-checked pattern as beanDao(): at most one PresetCacheDao_Impl is ever built.
    if (_presetCacheDao != null) {
      return _presetCacheDao;
    } else {
      synchronized(this) {
        if(_presetCacheDao == null) {
          _presetCacheDao = new PresetCacheDao_Impl(this);
        }
        return _presetCacheDao;
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports.
    // PresetCacheDao_Impl reports an empty list.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(BeanDao.class, BeanDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PresetCacheDao.class, PresetCacheDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
