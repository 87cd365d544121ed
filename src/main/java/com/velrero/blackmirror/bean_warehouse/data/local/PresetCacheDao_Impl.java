package com.velrero.blackmirror.bean_warehouse.data.local;

import androidx.room.RoomDatabase;
import androidx.room.a1_2;
import androidx.room.h_2;
import androidx.room.util.a_2;

import app.sqlite.c_2;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Data access for bean_preset_cache. Every public method hands the database, two flags and a
 * function object to the shared runner. Reads pass true, false and writes pass false, true.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PresetCacheDao_Impl implements PresetCacheDao {
  private final RoomDatabase __db;

  private final h_2 __insertAdapterOfPresetCacheEntity;

  public PresetCacheDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfPresetCacheEntity = new h_2() {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE keyed on preset_type. A second upsert for the same type overwrites
        // payload_json and updated_at instead of failing.
        return "INSERT OR REPLACE INTO `bean_preset_cache` (`preset_type`,`payload_json`,`updated_at`) VALUES (?,?,?)";
      }

      @Override
      public void bind(final c_2 statement, final Object entity) {
        bind(statement, (PresetCacheEntity) entity);
      }

      public void bind(final c_2 statement,
          final PresetCacheEntity entity) {
        // Parameter indices are 1-based and follow the column order in the query above.
        if (entity.getPresetType() == null) {
          statement.c(1);
        } else {
          statement.E(1, entity.getPresetType());
        }
        if (entity.getPayloadJson() == null) {
          statement.c(2);
        } else {
          statement.E(2, entity.getPayloadJson());
        }
        // updated_at is read back as a long, so it has no null branch.
        statement.a(3, entity.getUpdatedAt());
      }
    };
  }

  // Entry points used by the function objects handed to the database runner.
  public static Unit runUpsertLambda(final PresetCacheDao_Impl dao, final PresetCacheEntity cache,
      final i1.a_2 _connection) {
    return dao.upsertQuery(cache, _connection);
  }

  public static Integer runCountRequiredCachesLambda(final i1.a_2 _connection) throws Exception {
    return countRequiredCachesQuery(_connection);
  }

  public static Unit runDeleteLambda(final String presetType, final i1.a_2 _connection) throws Exception {
    return deleteQuery(presetType, _connection);
  }

  public static PresetCacheEntity runGetLambda(final String presetType, final i1.a_2 _connection) throws Exception {
    return getQuery(presetType, _connection);
  }

  public static Unit runUpsertAllLambda(final PresetCacheDao_Impl dao, final List caches,
      final i1.a_2 _connection) {
    return dao.upsertAllQuery(caches, _connection);
  }

  @Override
  public Object upsert(final PresetCacheEntity cache,
      final Continuation<? super Unit> $completion) {
    return a_2.j(__db, false, true, new MultiActionFunction(2, this, cache), $completion);
  }

  @Override
  public Object upsertAll(final List<PresetCacheEntity> caches,
      final Continuation<? super Unit> $completion) {
    return a_2.j(__db, false, true, new MultiActionFunction(3, this, caches), $completion);
  }

  @Override
  public Object get(final String presetType, final Continuation<? super PresetCacheEntity> $completion) {
    return a_2.j(__db, true, false, new RequestDispatchFunction(presetType, 4), $completion);
  }

  @Override
  public Object delete(final String presetType, final Continuation<? super Unit> $completion) {
    return a_2.j(__db, false, true, new RequestDispatchFunction(presetType, 5), $completion);
  }

  @Override
  public Object countRequiredCaches(final Continuation<? super Integer> $completion) {
    return a_2.j(__db, true, false, new a1_2(5), $completion);
  }

  private Unit upsertQuery(final PresetCacheEntity cache, final i1.a_2 _connection) {
    __insertAdapterOfPresetCacheEntity.insert(_connection, cache);
    return Unit.INSTANCE;
  }

  private Unit upsertAllQuery(final List<PresetCacheEntity> caches,
      final i1.a_2 _connection) {
    __insertAdapterOfPresetCacheEntity.insert(_connection, caches);
    return Unit.INSTANCE;
  }

  private static PresetCacheEntity getQuery(final String presetType,
      final i1.a_2 _connection) throws Exception {
    // preset_type is the primary key, so at most one row matches, and LIMIT 1 only confirms that.
    final String _sql = "SELECT * FROM bean_preset_cache WHERE preset_type = ? LIMIT 1";
    final c_2 _stmt = _connection.u0(_sql);
    try {
      int _argIndex = 1;
      // A null presetType is bound as NULL. Since "= NULL" never matches in SQL, the result is
      // then null.
      if (presetType == null) {
        _stmt.c(_argIndex);
      } else {
        _stmt.E(_argIndex, presetType);
      }
      // Columns are looked up by name, so the mapping does not depend on the order of SELECT *.
      final int _columnIndexOfPresetType = a_2.d(_stmt, "preset_type");
      final int _columnIndexOfPayloadJson = a_2.d(_stmt, "payload_json");
      final int _columnIndexOfUpdatedAt = a_2.d(_stmt, "updated_at");
      // Stays null when no row matches.
      final PresetCacheEntity _result;
      if (!_stmt.q0()) {
        _result = null;
      } else {
        final String _tmpPresetType;
        if (_stmt.L(_columnIndexOfPresetType)) {
          _tmpPresetType = null;
        } else {
          _tmpPresetType = _stmt.Z(_columnIndexOfPresetType);
        }
        final String _tmpPayloadJson;
        if (_stmt.L(_columnIndexOfPayloadJson)) {
          _tmpPayloadJson = null;
        } else {
          _tmpPayloadJson = _stmt.Z(_columnIndexOfPayloadJson);
        }
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _stmt.D(_columnIndexOfUpdatedAt);
        _result = new PresetCacheEntity(_tmpPresetType,_tmpPayloadJson,_tmpUpdatedAt);
      }
      return _result;
    } finally {
      // Closed in finally, so the statement is released even when binding or reading throws.
      _stmt.close();
    }
  }

  private static Unit deleteQuery(final String presetType, final i1.a_2 _connection) throws Exception {
    final String _sql = "DELETE FROM bean_preset_cache WHERE preset_type = ?";
    final c_2 _stmt = _connection.u0(_sql);
    try {
      int _argIndex = 1;
      // A null presetType binds NULL, which matches no row, so nothing is deleted.
      if (presetType == null) {
        _stmt.c(_argIndex);
      } else {
        _stmt.E(_argIndex, presetType);
      }
      _stmt.q0();
      return Unit.INSTANCE;
    } finally {
      _stmt.close();
    }
  }

  private static Integer countRequiredCachesQuery(final i1.a_2 _connection) throws Exception {
    // Only these five types are counted. Because preset_type is unique, the result is between 0
    // and 5, e.g. 3 when only origin, beans and flavor are cached.
    final String _sql = "SELECT COUNT(*) FROM bean_preset_cache WHERE preset_type IN ('origin', 'estate', 'beans', 'method', 'flavor')";
    final c_2 _stmt = _connection.u0(_sql);
    try {
      // COUNT(*) always yields one row, so in practice this is 0 or more rather than null.
      final Integer _result;
      if (!_stmt.q0()) {
        _result = null;
      } else {
        if (_stmt.L(0)) {
          _result = null;
        } else {
          final int _tmp;
          _tmp = (int) (_stmt.D(0));
          _result = _tmp;
        }
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
