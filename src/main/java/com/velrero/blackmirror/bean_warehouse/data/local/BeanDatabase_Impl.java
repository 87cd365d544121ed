package com.velrero.blackmirror.bean_warehouse.data.local;

import androidx.room.p_2;
import androidx.room.q0_2;
import androidx.room.r0_2;
import androidx.room.util.d;
import androidx.room.util.g_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Database with two tables, bean_warehouse and bean_preset_cache. Every table list in this class
 * names both, and a new table has to be added to each list.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BeanDatabase_Impl extends BeanDatabase {
  // Read without a lock in beanDao(). Being volatile makes a DAO assigned inside the synchronized
  // block visible to other threads.
  private volatile BeanDao _beanDao;

  private volatile PresetCacheDao _presetCacheDao;

  @Override
  public r0_2 createOpenDelegate() {
    final r0_2 _openDelegate = new r0_2(3, "a7ff75b2189e5da75e5cb697bcb7ea05", "7eadf4f928e656c1f9ec984183e69296") {
      @Override
      public void createAllTables(final i1.a_2 connection) {
        // Names, types and NOT NULL flags here must match the entries built in onValidateSchema,
        // or validation fails for this table.
        a.a_2.k("CREATE TABLE IF NOT EXISTS `bean_warehouse` (`id` INTEGER NOT NULL, `image_url` TEXT, `name` TEXT NOT NULL, `total_weight` REAL NOT NULL, `remaining_weight` REAL NOT NULL, `currency_unit` TEXT, `price` REAL, `price_per_g` REAL, `baking_vendor` TEXT, `baking_date` TEXT, `period` INTEGER NOT NULL, `baking_degree` TEXT, `storage_method` TEXT, `origin` TEXT, `estate` TEXT, `beans` TEXT, `method` TEXT, `altitude` TEXT, `star_rating` INTEGER, `flavor` TEXT, `flavor_expression` TEXT, `sort` INTEGER NOT NULL, `number_of_days` INTEGER NOT NULL, `created_at` TEXT NOT NULL, `updated_at` TEXT, `list_type` TEXT NOT NULL, `version` INTEGER NOT NULL, `pending_operation` TEXT NOT NULL, `pending_patch_json` TEXT, `pending_used_weight` REAL NOT NULL, `local_deleted` INTEGER NOT NULL, `pending_image_path` TEXT, `pending_uploaded_image_path` TEXT, `pending_uploaded_image_url` TEXT, `pending_delete_image` INTEGER NOT NULL, PRIMARY KEY(`id`))", connection);
        a.a_2.k("CREATE TABLE IF NOT EXISTS `bean_preset_cache` (`preset_type` TEXT NOT NULL, `payload_json` TEXT NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`preset_type`))", connection);
        a.a_2.k("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)", connection);
        // The row id is fixed, so INSERT OR REPLACE keeps a single row. The hash written here is
        // the same string as the first hash passed to the constructor above.
        a.a_2.k("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a7ff75b2189e5da75e5cb697bcb7ea05')", connection);
      }

      @Override
      public void dropAllTables(final i1.a_2 connection) {
        // Only the two entity tables are dropped, and room_master_table stays.
        a.a_2.k("DROP TABLE IF EXISTS `bean_warehouse`", connection);
        a.a_2.k("DROP TABLE IF EXISTS `bean_preset_cache`", connection);
      }

      @Override
      public void onCreate(final i1.a_2 connection) {
      }

      @Override
      public void onOpen(final i1.a_2 connection) {
        BeanDatabase_Impl.this.internalInitInvalidationTracker(connection);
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
        // Capacity 35 equals the number of columns put below. A column added to the CREATE
        // statement needs a matching entry here.
        final HashMap<String, d> _columnsBeanWarehouse = new HashMap<String, d>(35);
        // The second argument is 1 only for the primary key column. The boolean is true exactly
        // for the columns declared NOT NULL in createAllTables.
        _columnsBeanWarehouse.put("id", new d("id", 1, 1, "INTEGER", true, null));
        _columnsBeanWarehouse.put("image_url", new d("image_url", 0, 1, "TEXT", false, null));
        _columnsBeanWarehouse.put("name", new d("name", 0, 1, "TEXT", true, null));
        _columnsBeanWarehouse.put("total_weight", new d("total_weight", 0, 1, "REAL", true, null));
        _columnsBeanWarehouse.put("remaining_weight", new d("remaining_weight", 0, 1, "REAL", true, null));
        _columnsBeanWarehouse.put("currency_unit", new d("currency_unit", 0, 1, "TEXT", false, null));
        _columnsBeanWarehouse.put("price", new d("price", 0, 1, "REAL", false, null));
        _columnsBeanWarehouse.put("price_per_g", new d("price_per_g", 0, 1, "REAL", false, null));
        _columnsBeanWarehouse.put("baking_vendor", new d("baking_vendor", 0, 1, "TEXT", false, null));
        _columnsBeanWarehouse.put("baking_date", new d("baking_date", 0, 1, "TEXT", false, null));
        _columnsBeanWarehouse.put("period", new d("period", 0, 1, "INTEGER", true, null));
        _columnsBeanWarehouse.put("baking_degree", new d("baking_degree", 0, 1, "TEXT", false, null));
        _columnsBeanWarehouse.put("storage_method", new d("storage_method", 0, 1, "TEXT", false, null));
        _columnsBeanWarehouse.put("origin", new d("origin", 0, 1, "TEXT", false, null));
        _columnsBeanWarehouse.put("estate", new d("estate", 0, 1, "TEXT", false, null));
        _columnsBeanWarehouse.put("beans", new d("beans", 0, 1, "TEXT", false, null));
        _columnsBeanWarehouse.put("method", new d("method", 0, 1, "TEXT", false, null));
        _columnsBeanWarehouse.put("altitude", new d("altitude", 0, 1, "TEXT", false, null));
        _columnsBeanWarehouse.put("star_rating", new d("star_rating", 0, 1, "INTEGER", false, null));
        _columnsBeanWarehouse.put("flavor", new d("flavor", 0, 1, "TEXT", false, null));
        _columnsBeanWarehouse.put("flavor_expression", new d("flavor_expression", 0, 1, "TEXT", false, null));
        _columnsBeanWarehouse.put("sort", new d("sort", 0, 1, "INTEGER", true, null));
        _columnsBeanWarehouse.put("number_of_days", new d("number_of_days", 0, 1, "INTEGER", true, null));
        _columnsBeanWarehouse.put("created_at", new d("created_at", 0, 1, "TEXT", true, null));
        _columnsBeanWarehouse.put("updated_at", new d("updated_at", 0, 1, "TEXT", false, null));
        _columnsBeanWarehouse.put("list_type", new d("list_type", 0, 1, "TEXT", true, null));
        _columnsBeanWarehouse.put("version", new d("version", 0, 1, "INTEGER", true, null));
        _columnsBeanWarehouse.put("pending_operation", new d("pending_operation", 0, 1, "TEXT", true, null));
        _columnsBeanWarehouse.put("pending_patch_json", new d("pending_patch_json", 0, 1, "TEXT", false, null));
        _columnsBeanWarehouse.put("pending_used_weight", new d("pending_used_weight", 0, 1, "REAL", true, null));
        _columnsBeanWarehouse.put("local_deleted", new d("local_deleted", 0, 1, "INTEGER", true, null));
        _columnsBeanWarehouse.put("pending_image_path", new d("pending_image_path", 0, 1, "TEXT", false, null));
        _columnsBeanWarehouse.put("pending_uploaded_image_path", new d("pending_uploaded_image_path", 0, 1, "TEXT", false, null));
        _columnsBeanWarehouse.put("pending_uploaded_image_url", new d("pending_uploaded_image_url", 0, 1, "TEXT", false, null));
        _columnsBeanWarehouse.put("pending_delete_image", new d("pending_delete_image", 0, 1, "INTEGER", true, null));
        // Both sets are empty because the CREATE statement declares no foreign keys and no
        // indices.
        final HashSet _foreignKeysBeanWarehouse = new HashSet(0);
        final HashSet _indicesBeanWarehouse = new HashSet(0);
        final g_2 _infoBeanWarehouse = new g_2("bean_warehouse", _columnsBeanWarehouse, _foreignKeysBeanWarehouse, _indicesBeanWarehouse);
        final g_2 _existingBeanWarehouse = g_2.a("bean_warehouse", connection);
        // On a mismatch this returns at once with both descriptions, so bean_preset_cache is not
        // checked in that case.
        if (!_infoBeanWarehouse.equals(_existingBeanWarehouse)) {
          return new q0_2(false, "bean_warehouse(com.velrero.blackmirror.bean_warehouse.data.local.BeanEntity).\n"
                  + " Expected:\n" + _infoBeanWarehouse + "\n"
                  + " Found:\n" + _existingBeanWarehouse);
        }
        final HashMap<String, d> _columnsBeanPresetCache = new HashMap<String, d>(3);
        _columnsBeanPresetCache.put("preset_type", new d("preset_type", 1, 1, "TEXT", true, null));
        _columnsBeanPresetCache.put("payload_json", new d("payload_json", 0, 1, "TEXT", true, null));
        _columnsBeanPresetCache.put("updated_at", new d("updated_at", 0, 1, "INTEGER", true, null));
        final HashSet _foreignKeysBeanPresetCache = new HashSet(0);
        final HashSet _indicesBeanPresetCache = new HashSet(0);
        final g_2 _infoBeanPresetCache = new g_2("bean_preset_cache", _columnsBeanPresetCache, _foreignKeysBeanPresetCache, _indicesBeanPresetCache);
        final g_2 _existingBeanPresetCache = g_2.a("bean_preset_cache", connection);
        if (!_infoBeanPresetCache.equals(_existingBeanPresetCache)) {
          return new q0_2(false, "bean_preset_cache(com.velrero.blackmirror.bean_warehouse.data.local.PresetCacheEntity).\n"
                  + " Expected:\n" + _infoBeanPresetCache + "\n"
                  + " Found:\n" + _existingBeanPresetCache);
        }
        // Reached only when both tables matched.
        return new q0_2(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  public p_2 createInvalidationTracker() {
    // The maps are empty because no shadow tables or views are created. The tables listed must
    // cover every table the DAOs query.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new p_2(this, _shadowTablesMap, _viewTables, "bean_warehouse","bean_preset_cache");
  }

  @Override
  public void clearAllTables() {
    // Clears the same two tables, and room_master_table is not listed.
    performClear(false, "bean_warehouse", "bean_preset_cache");
  }

  @Override
  public Set<Class<Object>> getRequiredAutoMigrationSpecs() {
    final Set<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<h1.a_2> getAutoMigrations(
      final Map<Class<Object>, Object> autoMigrationSpecs) {
    final List<h1.a_2> _autoMigrations = new ArrayList<h1.a_2>();
    return _autoMigrations;
  }

  @Override
  public BeanDao beanDao() {
    // Double-checked locking. The unlocked read returns an existing DAO, and the re-check under
    // the lock ensures at most one BeanDao_Impl per database instance.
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
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO reports its own converter list. PresetCacheDao_Impl reports an empty one.
    _typeConvertersMap.put(BeanDao.class, BeanDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PresetCacheDao.class, PresetCacheDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
