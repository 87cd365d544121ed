/*
 * Room DAO implementation for the bean_preset_cache table. Each public method passes a lambda to
 * DBUtil.performSuspending, which runs it on a connection; the lambda reaches a private query
 * method through a static run helper. Reads run as read-only without a transaction, while writes
 * run read-write inside a transaction. Both upserts share one INSERT OR REPLACE adapter keyed on
 * preset_type.
 */
package com.velrero.blackmirror.bean_warehouse.data.local;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertAdapter;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PresetCacheDao_Impl implements PresetCacheDao {
  private final RoomDatabase __db;

  // Built once in the constructor and reused for both single and list upserts.
  private final EntityInsertAdapter __insertAdapterOfPresetCacheEntity;

  public PresetCacheDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfPresetCacheEntity = new EntityInsertAdapter() {
      @Override
      public String createQuery() {
        // OR REPLACE means an existing row with the same preset_type key is overwritten, payload
        // and timestamp included, instead of raising a conflict.
        return "INSERT OR REPLACE INTO `bean_preset_cache` (`preset_type`,`payload_json`,`updated_at`) VALUES (?,?,?)";
      }

      @Override
      public void bind(final SQLiteStatement statement, final Object entity) {
        bind(statement, (PresetCacheEntity) entity);
      }

      public void bind(final SQLiteStatement statement,
          final PresetCacheEntity entity) {
        // preset_type is NOT NULL with no default, so a null key makes SQLite reject the insert.
        if (entity.getPresetType() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getPresetType());
        }
        if (entity.getPayloadJson() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getPayloadJson());
        }
        // The long timestamp goes straight into the INTEGER updated_at column.
        statement.bindLong(3, entity.getUpdatedAt());
      }
    };
  }

  // Entry points used by the function objects handed to the database runner.
  public static Unit runUpsertLambda(final PresetCacheDao_Impl dao, final PresetCacheEntity cache,
      final SQLiteConnection _connection) {
    return dao.upsertQuery(cache, _connection);
  }

  public static Integer runCountRequiredCachesLambda(final SQLiteConnection _connection) throws Exception {
    return countRequiredCachesQuery(_connection);
  }

  public static Unit runDeleteLambda(final String presetType, final SQLiteConnection _connection) throws Exception {
    return deleteQuery(presetType, _connection);
  }

  public static PresetCacheEntity runGetLambda(final String presetType, final SQLiteConnection _connection) throws Exception {
    return getQuery(presetType, _connection);
  }

  public static Unit runUpsertAllLambda(final PresetCacheDao_Impl dao, final List caches,
      final SQLiteConnection _connection) {
    return dao.upsertAllQuery(caches, _connection);
  }

  @Override
  public Object upsert(final PresetCacheEntity cache,
      final Continuation<? super Unit> $completion) {
    // The flags passed are isReadOnly false and inTransaction true, so the write runs on a
    // writable connection inside a transaction.
    return DBUtil.performSuspending(__db, false, true, (Function1<SQLiteConnection, Unit>) (_connection) -> runUpsertLambda(this, cache, _connection), $completion);
  }

  @Override
  public Object upsertAll(final List<PresetCacheEntity> caches,
      final Continuation<? super Unit> $completion) {
    // The whole list is inserted inside one transaction opened by performSuspending.
    return DBUtil.performSuspending(__db, false, true, (Function1<SQLiteConnection, Unit>) (_connection) -> runUpsertAllLambda(this, caches, _connection), $completion);
  }

  @Override
  public Object get(final String presetType, final Continuation<? super PresetCacheEntity> $completion) {
    // A read: read-only and without a transaction.
    return DBUtil.performSuspending(__db, true, false, (Function1<SQLiteConnection, PresetCacheEntity>) (_connection) -> {
      try {
        return runGetLambda(presetType, _connection);
      } catch (Exception _e) {
        // The lambda type cannot throw checked exceptions, so the query's exception is rethrown
        // wrapped, with the original as its cause.
        throw new RuntimeException(_e);
      }
    }, $completion);
  }

  @Override
  public Object delete(final String presetType, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (Function1<SQLiteConnection, Unit>) (_connection) -> {
      try {
        return runDeleteLambda(presetType, _connection);
      } catch (Exception _e) {
        throw new RuntimeException(_e);
      }
    }, $completion);
  }

  @Override
  public Object countRequiredCaches(final Continuation<? super Integer> $completion) {
    return DBUtil.performSuspending(__db, true, false, (Function1<SQLiteConnection, Integer>) (_connection) -> {
      try {
        return runCountRequiredCachesLambda(_connection);
      } catch (Exception _e) {
        throw new RuntimeException(_e);
      }
    }, $completion);
  }

  private Unit upsertQuery(final PresetCacheEntity cache, final SQLiteConnection _connection) {
    __insertAdapterOfPresetCacheEntity.insert(_connection, cache);
    return Unit.INSTANCE;
  }

  private Unit upsertAllQuery(final List<PresetCacheEntity> caches,
      final SQLiteConnection _connection) {
    // Each entity is bound and stepped in list order. An empty list writes nothing.
    __insertAdapterOfPresetCacheEntity.insert(_connection, caches);
    return Unit.INSTANCE;
  }

  private static PresetCacheEntity getQuery(final String presetType,
      final SQLiteConnection _connection) throws Exception {
    // preset_type is the primary key, so at most one row can match. LIMIT 1 only makes that
    // explicit.
    final String _sql = "SELECT * FROM bean_preset_cache WHERE preset_type = ? LIMIT 1";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (presetType == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, presetType);
      }
      // Indices are looked up by column name, so the order of SELECT * columns does not matter. A
      // missing column throws.
      final int _columnIndexOfPresetType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "preset_type");
      final int _columnIndexOfPayloadJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "payload_json");
      final int _columnIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updated_at");
      final PresetCacheEntity _result;
      // No matching row gives null. For example, get("origin") before any upsert of "origin"
      // returns null.
      if (!_stmt.step()) {
        _result = null;
      } else {
        final String _tmpPresetType;
        if (_stmt.isNull(_columnIndexOfPresetType)) {
          _tmpPresetType = null;
        } else {
          _tmpPresetType = _stmt.getText(_columnIndexOfPresetType);
        }
        final String _tmpPayloadJson;
        if (_stmt.isNull(_columnIndexOfPayloadJson)) {
          _tmpPayloadJson = null;
        } else {
          _tmpPayloadJson = _stmt.getText(_columnIndexOfPayloadJson);
        }
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt);
        _result = new PresetCacheEntity(_tmpPresetType,_tmpPayloadJson,_tmpUpdatedAt);
      }
      return _result;
    } finally {
      // Closed in finally, so the statement is released even when binding or reading throws.
      _stmt.close();
    }
  }

  private static Unit deleteQuery(final String presetType, final SQLiteConnection _connection) throws Exception {
    final String _sql = "DELETE FROM bean_preset_cache WHERE preset_type = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (presetType == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, presetType);
      }
      // A single step runs the delete. Deleting a key that is not present changes nothing and
      // still returns Unit.
      _stmt.step();
      return Unit.INSTANCE;
    } finally {
      _stmt.close();
    }
  }

  private static Integer countRequiredCachesQuery(final SQLiteConnection _connection) throws Exception {
    // Counts which of the five listed preset types are cached. Because preset_type is the key, the
    // result is 0 to 5; for example, with only origin and flavor stored it is 2.
    final String _sql = "SELECT COUNT(*) FROM bean_preset_cache WHERE preset_type IN ('origin', 'estate', 'beans', 'method', 'flavor')";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      final Integer _result;
      if (!_stmt.step()) {
        _result = null;
      } else {
        if (_stmt.isNull(0)) {
          _result = null;
        } else {
          final int _tmp;
          // The long count is narrowed to int, which holds any value from 0 to 5.
          _tmp = (int) (_stmt.getLong(0));
          _result = _tmp;
        }
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed: every column maps to String or long.
    return Collections.emptyList();
  }
}
