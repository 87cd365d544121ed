/*
 * Stores, reads and watches bean records in the SQLite table bean_warehouse through Room's
 * connection-based API. Suspending writes run in a write transaction, one-shot reads run
 * read-only, and getBeansByType and searchBeans return Flows that re-run their query when the
 * table changes. Whole-row inserts, updates and deletes go through three adapters built once in
 * the constructor. The other methods prepare their own SQL, bind arguments by position, step the
 * statement and close it in a finally block. Reads look up column indices by name and copy each
 * row into the 35-argument BeanEntity constructor, storing the two boolean columns as 0/1
 * integers.
 */
package com.velrero.blackmirror.bean_warehouse.data.local;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.EntityInsertAdapter;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;

/**
 * Each suspending method takes a Continuation and returns Object, which is how Kotlin suspend
 * functions look from Java. The returned value is either the result or the suspension marker that
 * DBUtil passes back. Instance state is the database handle and three final adapters. None of it
 * changes after construction, so one instance can serve concurrent callers while DBUtil hands each
 * call its own connection.
 */
@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class BeanDao_Impl implements BeanDao {
  // The database that every call runs against. DBUtil and FlowUtil use it to get a connection,
  // open or join a transaction, and register the table observers that drive the two Flows.
  private final RoomDatabase __db;

  // Shared by insert and insertAll. It carries the INSERT OR REPLACE text and the 35-position
  // binding, so a call can write a whole BeanEntity as one row.
  final EntityInsertAdapter __insertAdapterOfBeanEntity;

  // Used by delete. Its statement matches on id alone, so no field of the passed entity other than
  // its id affects which row is removed.
  final EntityDeleteOrUpdateAdapter __deleteAdapterOfBeanEntity;

  // Used by update. It rewrites all 35 columns of the row whose id equals the entity's id, and
  // leaves the table unchanged when no row has that id.
  final EntityDeleteOrUpdateAdapter __updateAdapterOfBeanEntity;

  // Builds the three adapters once, so later calls reuse them instead of creating them again. The
  // anonymous adapters keep no fields of their own, so sharing them between calls carries no
  // per-call state.
  public BeanDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a new row that clashes with an existing row on a unique key causes
    // the old row to be deleted before the new one goes in. Writing an entity whose id is already
    // stored therefore overwrites the whole row, including its pending_* and local_deleted
    // columns, rather than failing.
    this.__insertAdapterOfBeanEntity = new EntityInsertAdapter() {
      @Override
      public String createQuery() {
        // There are 35 column names and 35 placeholders, and the n-th placeholder takes the value
        // bound at position n in bind below. Adding, removing or moving a column here means the
        // bind positions must shift to match, or values land in the wrong columns.
        return "INSERT OR REPLACE INTO `bean_warehouse` (`id`,`image_url`,`name`,`total_weight`,`remaining_weight`,`currency_unit`,`price`,`price_per_g`,`baking_vendor`,`baking_date`,`period`,`baking_degree`,`storage_method`,`origin`,`estate`,`beans`,`method`,`altitude`,`star_rating`,`flavor`,`flavor_expression`,`sort`,`number_of_days`,`created_at`,`updated_at`,`list_type`,`version`,`pending_operation`,`pending_patch_json`,`pending_used_weight`,`local_deleted`,`pending_image_path`,`pending_uploaded_image_path`,`pending_uploaded_image_url`,`pending_delete_image`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // The adapter calls this untyped entry point. It casts to BeanEntity, so passing any other
      // type fails with ClassCastException before anything is bound.
      @Override
      public void bind(final SQLiteStatement statement, final Object entity) {
        bind(statement, (BeanEntity) entity);
      }

      // Nullable getters are tested first and bound as NULL when empty. Primitive getters such as
      // the weights, period, sort, number_of_days, version and pending_used_weight are bound
      // directly, because those fields cannot be null.
      public void bind(final SQLiteStatement statement, final BeanEntity entity) {
        // The id is bound exactly as held, and the statement does not ask the database to choose
        // one. For example, an entity with id 42 writes row 42 and replaces any row already stored
        // under 42.
        statement.bindLong(1, entity.getId());
        if (entity.getImageUrl() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getImageUrl());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getName());
        }
        // total_weight and remaining_weight are plain doubles with no null branch, so a BeanEntity
        // always supplies a number for both, even if it is 0.0.
        statement.bindDouble(4, entity.getTotalWeight());
        statement.bindDouble(5, entity.getRemainingWeight());
        if (entity.getCurrencyUnit() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getCurrencyUnit());
        }
        // getPrice returns a boxed Double. The null test comes first because passing a null Double
        // straight to bindDouble would throw NullPointerException while unboxing, instead of
        // storing NULL.
        if (entity.getPrice() == null) {
          statement.bindNull(7);
        } else {
          statement.bindDouble(7, entity.getPrice());
        }
        // price_per_g follows the same null-or-double rule as price. A missing per-gram price is
        // stored as SQL NULL, not 0.0, so readers can tell the two apart.
        if (entity.getPricePerGram() == null) {
          statement.bindNull(8);
        } else {
          statement.bindDouble(8, entity.getPricePerGram());
        }
        if (entity.getBakingVendor() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getBakingVendor());
        }
        if (entity.getBakingDate() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getBakingDate());
        }
        // period is an int widened to long for bindLong, so every int value is stored unchanged.
        statement.bindLong(11, entity.getPeriod());
        if (entity.getBakingDegree() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getBakingDegree());
        }
        if (entity.getStorageMethod() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getStorageMethod());
        }
        if (entity.getOrigin() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getOrigin());
        }
        if (entity.getEstate() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getEstate());
        }
        if (entity.getBeans() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getBeans());
        }
        if (entity.getMethod() == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.getMethod());
        }
        if (entity.getAltitude() == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.getAltitude());
        }
        // The star rating is a nullable Integer. An unset rating is stored as NULL, and the
        // readers below turn it back into a null Integer, not 0.
        if (entity.getStarRating() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, entity.getStarRating());
        }
        if (entity.getFlavor() == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.getFlavor());
        }
        if (entity.getFlavorExpression() == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.getFlavorExpression());
        }
        // sort and number_of_days are non-null ints. sort is the value that the list queries order
        // by (descending) and that getNextSort takes the maximum of.
        statement.bindLong(22, entity.getSort());
        statement.bindLong(23, entity.getNumberOfDays());
        if (entity.getCreatedAt() == null) {
          statement.bindNull(24);
        } else {
          statement.bindText(24, entity.getCreatedAt());
        }
        if (entity.getUpdatedAt() == null) {
          statement.bindNull(25);
        } else {
          statement.bindText(25, entity.getUpdatedAt());
        }
        if (entity.getListType() == null) {
          statement.bindNull(26);
        } else {
          statement.bindText(26, entity.getListType());
        }
        // version is a long bound as is. updateVersion later overwrites this column on its own,
        // without rewriting the rest of the row.
        statement.bindLong(27, entity.getVersion());
        if (entity.getPendingOperation() == null) {
          statement.bindNull(28);
        } else {
          statement.bindText(28, entity.getPendingOperation());
        }
        if (entity.getPendingPatchJson() == null) {
          statement.bindNull(29);
        } else {
          statement.bindText(29, entity.getPendingPatchJson());
        }
        // pending_used_weight is a non-null double. getPendingSync selects rows where it is
        // greater than 0, so binding 0.0 keeps the row out of that result unless another pending
        // condition holds.
        statement.bindDouble(30, entity.getPendingUsedWeight());
        // SQLite has no boolean type, so true is stored as 1 and false as 0. Readers treat any
        // non-zero value as true, and getPendingSync tests pending_delete_image = 1, so other
        // non-zero values would not match that test.
        final int _tmp = entity.getLocalDeleted() ? 1 : 0;
        statement.bindLong(31, _tmp);
        if (entity.getPendingImagePath() == null) {
          statement.bindNull(32);
        } else {
          statement.bindText(32, entity.getPendingImagePath());
        }
        if (entity.getPendingUploadedImagePath() == null) {
          statement.bindNull(33);
        } else {
          statement.bindText(33, entity.getPendingUploadedImagePath());
        }
        if (entity.getPendingUploadedImageUrl() == null) {
          statement.bindNull(34);
        } else {
          statement.bindText(34, entity.getPendingUploadedImageUrl());
        }
        // pending_delete_image uses the same 1/0 encoding at position 35, the last placeholder of
        // the INSERT.
        final int _tmp_1 = entity.getPendingDeleteImage() ? 1 : 0;
        statement.bindLong(35, _tmp_1);
      }
    };
    // Deletes by primary match on id only. A stale copy of the entity still deletes the current
    // row with that id, and an id with no row deletes nothing and raises no error.
    this.__deleteAdapterOfBeanEntity = new EntityDeleteOrUpdateAdapter() {
      @Override
      public String createQuery() {
        return "DELETE FROM `bean_warehouse` WHERE `id` = ?";
      }

      @Override
      public void bind(final SQLiteStatement statement, final Object entity) {
        bind(statement, (BeanEntity) entity);
      }

      public void bind(final SQLiteStatement statement, final BeanEntity entity) {
        // The id is the statement's only parameter, at position 1, matching the single placeholder
        // in the WHERE clause.
        statement.bindLong(1, entity.getId());
      }
    };
    // UPDATE OR ABORT makes a constraint violation abort the statement and undo the changes it
    // made. The error then propagates to the caller of update, and the surrounding transaction
    // opened by DBUtil does not commit.
    this.__updateAdapterOfBeanEntity = new EntityDeleteOrUpdateAdapter() {
      @Override
      public String createQuery() {
        // There are 35 SET placeholders followed by one WHERE placeholder, 36 positions in total.
        // Positions 1 to 35 follow the same column order as the INSERT text.
        return "UPDATE OR ABORT `bean_warehouse` SET `id` = ?,`image_url` = ?,`name` = ?,`total_weight` = ?,`remaining_weight` = ?,`currency_unit` = ?,`price` = ?,`price_per_g` = ?,`baking_vendor` = ?,`baking_date` = ?,`period` = ?,`baking_degree` = ?,`storage_method` = ?,`origin` = ?,`estate` = ?,`beans` = ?,`method` = ?,`altitude` = ?,`star_rating` = ?,`flavor` = ?,`flavor_expression` = ?,`sort` = ?,`number_of_days` = ?,`created_at` = ?,`updated_at` = ?,`list_type` = ?,`version` = ?,`pending_operation` = ?,`pending_patch_json` = ?,`pending_used_weight` = ?,`local_deleted` = ?,`pending_image_path` = ?,`pending_uploaded_image_path` = ?,`pending_uploaded_image_url` = ?,`pending_delete_image` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SQLiteStatement statement, final Object entity) {
        bind(statement, (BeanEntity) entity);
      }

      // Positions 1 to 35 repeat the insert binding column for column. A change to the SET list
      // has to be mirrored here and in the insert adapter's bind to keep the two in step.
      public void bind(final SQLiteStatement statement, final BeanEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getImageUrl() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getImageUrl());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getName());
        }
        statement.bindDouble(4, entity.getTotalWeight());
        statement.bindDouble(5, entity.getRemainingWeight());
        if (entity.getCurrencyUnit() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getCurrencyUnit());
        }
        if (entity.getPrice() == null) {
          statement.bindNull(7);
        } else {
          statement.bindDouble(7, entity.getPrice());
        }
        if (entity.getPricePerGram() == null) {
          statement.bindNull(8);
        } else {
          statement.bindDouble(8, entity.getPricePerGram());
        }
        if (entity.getBakingVendor() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getBakingVendor());
        }
        if (entity.getBakingDate() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getBakingDate());
        }
        statement.bindLong(11, entity.getPeriod());
        if (entity.getBakingDegree() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getBakingDegree());
        }
        if (entity.getStorageMethod() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getStorageMethod());
        }
        if (entity.getOrigin() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getOrigin());
        }
        if (entity.getEstate() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getEstate());
        }
        if (entity.getBeans() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getBeans());
        }
        if (entity.getMethod() == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.getMethod());
        }
        if (entity.getAltitude() == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.getAltitude());
        }
        if (entity.getStarRating() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, entity.getStarRating());
        }
        if (entity.getFlavor() == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.getFlavor());
        }
        if (entity.getFlavorExpression() == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.getFlavorExpression());
        }
        statement.bindLong(22, entity.getSort());
        statement.bindLong(23, entity.getNumberOfDays());
        if (entity.getCreatedAt() == null) {
          statement.bindNull(24);
        } else {
          statement.bindText(24, entity.getCreatedAt());
        }
        if (entity.getUpdatedAt() == null) {
          statement.bindNull(25);
        } else {
          statement.bindText(25, entity.getUpdatedAt());
        }
        if (entity.getListType() == null) {
          statement.bindNull(26);
        } else {
          statement.bindText(26, entity.getListType());
        }
        statement.bindLong(27, entity.getVersion());
        if (entity.getPendingOperation() == null) {
          statement.bindNull(28);
        } else {
          statement.bindText(28, entity.getPendingOperation());
        }
        if (entity.getPendingPatchJson() == null) {
          statement.bindNull(29);
        } else {
          statement.bindText(29, entity.getPendingPatchJson());
        }
        statement.bindDouble(30, entity.getPendingUsedWeight());
        final int _tmp = entity.getLocalDeleted() ? 1 : 0;
        statement.bindLong(31, _tmp);
        if (entity.getPendingImagePath() == null) {
          statement.bindNull(32);
        } else {
          statement.bindText(32, entity.getPendingImagePath());
        }
        if (entity.getPendingUploadedImagePath() == null) {
          statement.bindNull(33);
        } else {
          statement.bindText(33, entity.getPendingUploadedImagePath());
        }
        if (entity.getPendingUploadedImageUrl() == null) {
          statement.bindNull(34);
        } else {
          statement.bindText(34, entity.getPendingUploadedImageUrl());
        }
        final int _tmp_1 = entity.getPendingDeleteImage() ? 1 : 0;
        statement.bindLong(35, _tmp_1);
        // Position 36 is the WHERE id, taken from the same getter as position 1, so SET `id` = ?
        // writes the id back to its own value. For example, an entity with id 42 runs SET id = 42
        // ... WHERE id = 42; this adapter cannot move a row to another id.
        statement.bindLong(36, entity.getId());
      }
    };
  }

  // Runs the single-row insert in a write transaction (read-only false, in-transaction true) on a
  // connection that DBUtil supplies, and completes with Unit.
  @Override
  public Object insert(final BeanEntity entity, final Continuation<? super Unit> $completion) {
    // A null entity is rejected at once with NullPointerException, before any connection or
    // transaction is taken, so no database work starts for bad input.
    if (entity == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (Function1<SQLiteConnection, Unit>) (_connection) -> {
      // The adapter prepares its INSERT OR REPLACE text on this connection, binds the entity
      // through the 35-position bind and steps it once.
      __insertAdapterOfBeanEntity.insert(_connection, entity);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Writes the whole list inside one transaction, so a failure partway through rolls back the rows
  // this call already wrote. An empty list writes nothing. With duplicate ids the later entry
  // wins: two entities with id 5 leave only the second in the table.
  @Override
  public Object insertAll(final List<BeanEntity> beans,
      final Continuation<? super Unit> $completion) {
    if (beans == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (Function1<SQLiteConnection, Unit>) (_connection) -> {
      // The adapter is given the whole list, binds each entity in turn and steps the statement
      // once per entity, all on this one connection.
      __insertAdapterOfBeanEntity.insert(_connection, beans);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Deletes the row whose id matches bean.getId(), inside a write transaction. A null bean throws
  // NullPointerException before any database work.
  @Override
  public Object delete(final BeanEntity bean, final Continuation<? super Unit> $completion) {
    if (bean == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (Function1<SQLiteConnection, Unit>) (_connection) -> {
      // handle returns the number of rows deleted, but this method drops it, so callers cannot
      // tell from delete whether a row existed.
      __deleteAdapterOfBeanEntity.handle(_connection, bean);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Overwrites every column of the matching row with the bean's values, inside a write
  // transaction. As with delete, a null bean fails fast with NullPointerException.
  @Override
  public Object update(final BeanEntity bean, final Continuation<? super Unit> $completion) {
    if (bean == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (Function1<SQLiteConnection, Unit>) (_connection) -> {
      // The changed-row count from handle is dropped, so an update for an id that is not stored
      // finishes normally with Unit and leaves the table as it was.
      __updateAdapterOfBeanEntity.handle(_connection, bean);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Writes only the sort column of one row. The arguments are bound in placeholder order, sort
  // first and id second: updateSort(7, 3) binds 3 then 7 and runs SET sort = 3 WHERE id = 7.
  // Swapping the two binds would write the id into sort.
  @Override
  public Object updateSort(final int id, final int sort, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (Function1<SQLiteConnection, Unit>) (_connection) -> {
      try {
        final String _sql = "UPDATE bean_warehouse SET sort = ? WHERE id = ?";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
          int _argIndex = 1;
          _stmt.bindLong(_argIndex, sort);
          _argIndex = 2;
          _stmt.bindLong(_argIndex, id);
          // One step runs the UPDATE. It returns no rows, so its result needs no checking; a
          // missing id just changes nothing.
          _stmt.step();
          return Unit.INSTANCE;
        } finally {
          // The statement is closed in finally, so it is released whether the step succeeds or
          // throws.
          _stmt.close();
        }
      } catch (Throwable _e) {
        // Any failure from prepare, bind or step passes through unchanged as its original type,
        // without being wrapped, so callers see the real SQLite exception.
        throw sneakyThrow(_e);
      }
    }, $completion);
  }

  // Runs the interface's default updateSortOrder inside performInTransactionSuspending, so the DAO
  // calls it makes on this instance share one transaction and commit or roll back together. The
  // lambda receives the continuation for the transaction's scope, not the outer $completion.
  @Override
  public Object updateSortOrder(final List<Integer> orderedIds,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performInTransactionSuspending(__db,
        (Function1<Continuation<? super Unit>, Object>) (__cont) -> BeanDao.DefaultImpls.updateSortOrder(BeanDao_Impl.this, orderedIds, __cont),
        $completion);
  }

  // Same pattern as updateSortOrder: the interface default for the sortById map runs inside one
  // suspending transaction, here reached through the static helper below.
  @Override
  public Object updateSortValues(final Map<Integer, Integer> sortById,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performInTransactionSuspending(__db,
        (Function1<Continuation<? super Unit>, Object>) (__cont) -> updateSortValuesTransaction(BeanDao_Impl.this, sortById, __cont),
        $completion);
  }

  // Takes the DAO explicitly and forwards to the interface default. The lambda above passes
  // BeanDao_Impl.this, so the default method's own DAO calls reach this same instance inside the
  // open transaction.
  public static Object updateSortValuesTransaction(final BeanDao_Impl dao, final Map<Integer, Integer> sortById,
      final Continuation<? super Unit> __cont) {
    return BeanDao.DefaultImpls.updateSortValues(dao, sortById, __cont);
  }

  // Physically removes the row. Unlike a record with local_deleted set, the removed row drops out
  // of getPendingSync, getAllSync and getBeansByTypeSync as well as the filtered lists.
  @Override
  public Object deleteById(final int id, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (Function1<SQLiteConnection, Unit>) (_connection) -> deleteByIdQuery(id, _connection), $completion);
  }

  // Takes the connection that DBUtil supplies inside its write transaction and returns Unit. Being
  // static, it holds no reference to the DAO beyond the arguments it is given.
  public static Unit deleteByIdQuery(final int id, final SQLiteConnection _connection) {
      try {
        final String _sql = "DELETE FROM bean_warehouse WHERE id = ?";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
          int _argIndex = 1;
          // The id is the single bound value. An id with no row deletes nothing and does not
          // throw.
          _stmt.bindLong(_argIndex, id);
          _stmt.step();
          return Unit.INSTANCE;
        } finally {
          _stmt.close();
        }
      } catch (Throwable _e) {
        throw sneakyThrow(_e);
      }
  }

  // Moves one record to the history list in a write transaction, delegating the SQL to the static
  // body below.
  @Override
  public Object moveToHistory(final int id, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (Function1<SQLiteConnection, Unit>) (_connection) -> moveToHistoryQuery(id, _connection), $completion);
  }

  public static Unit moveToHistoryQuery(final int id, final SQLiteConnection _connection) {
      try {
        // Sets list_type to the literal 'history' and remaining_weight to 0 in one statement, so
        // both change together. For example, a row holding 180.5 ends with list_type 'history' and
        // remaining_weight 0. sort, local_deleted and every pending_* column stay as they were.
        final String _sql = "UPDATE bean_warehouse SET list_type = 'history', remaining_weight = 0 WHERE id = ?";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
          int _argIndex = 1;
          _stmt.bindLong(_argIndex, id);
          _stmt.step();
          return Unit.INSTANCE;
        } finally {
          _stmt.close();
        }
      } catch (Throwable _e) {
        throw sneakyThrow(_e);
      }
  }

  // The Flow is cold. On collection FlowUtil runs the query, emits the list, and runs it again
  // after writes that invalidate bean_warehouse. The false argument means each run is not wrapped
  // in a transaction.
  @Override
  public Flow<List<BeanEntity>> getBeansByType(final String listType) {
    // Rows whose local_deleted is non-zero are left out. Ties on sort fall back to the larger id
    // first, so rows with equal sort keep a stable order between emissions.
    // The table list names bean_warehouse, the only table this SQL reads. It must keep naming
    // every table the query reads if the SQL grows a join.
    return FlowUtil.createFlow(__db, false, new String[] {"bean_warehouse"}, (Function1<SQLiteConnection, List<BeanEntity>>) (_connection) -> getBeansByTypeQuery(listType, _connection));
  }

  // Builds the full list before returning and closes the statement afterwards. With no matching
  // rows it returns an empty ArrayList, never null.
  public static List<BeanEntity> getBeansByTypeQuery(final String listType, final SQLiteConnection _connection) {
    // An example of the ORDER BY: rows (sort 2, id 4), (sort 9, id 1) and (sort 2, id 8) come back
    // as ids 1, 8, 4.
    final String _sql = "SELECT * FROM bean_warehouse WHERE list_type = ? AND local_deleted = 0 ORDER BY sort DESC, id DESC";
      try {
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
          int _argIndex = 1;
          // A null listType is bound as SQL NULL. In SQL, list_type = NULL is unknown rather than
          // true, so no row matches and the list comes back empty.
          if (listType == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, listType);
          }
          // Column positions are looked up by name once, before the loop, so the mapping does not
          // depend on the table's column order under SELECT *. getColumnIndexOrThrow throws if a
          // named column is missing from the result.
          final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
          final int _columnIndexOfImageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_url");
          final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
          final int _columnIndexOfTotalWeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "total_weight");
          final int _columnIndexOfRemainingWeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remaining_weight");
          final int _columnIndexOfCurrencyUnit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "currency_unit");
          final int _columnIndexOfPrice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "price");
          final int _columnIndexOfPricePerGram = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "price_per_g");
          final int _columnIndexOfBakingVendor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "baking_vendor");
          final int _columnIndexOfBakingDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "baking_date");
          final int _columnIndexOfPeriod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "period");
          final int _columnIndexOfBakingDegree = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "baking_degree");
          final int _columnIndexOfStorageMethod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "storage_method");
          final int _columnIndexOfOrigin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "origin");
          final int _columnIndexOfEstate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "estate");
          final int _columnIndexOfBeans = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "beans");
          final int _columnIndexOfMethod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "method");
          final int _columnIndexOfAltitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "altitude");
          final int _columnIndexOfStarRating = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "star_rating");
          final int _columnIndexOfFlavor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "flavor");
          final int _columnIndexOfFlavorExpression = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "flavor_expression");
          final int _columnIndexOfSort = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sort");
          final int _columnIndexOfNumberOfDays = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "number_of_days");
          final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
          final int _columnIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updated_at");
          final int _columnIndexOfListType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "list_type");
          final int _columnIndexOfVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "version");
          final int _columnIndexOfPendingOperation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pending_operation");
          final int _columnIndexOfPendingPatchJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pending_patch_json");
          final int _columnIndexOfPendingUsedWeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pending_used_weight");
          final int _columnIndexOfLocalDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "local_deleted");
          final int _columnIndexOfPendingImagePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pending_image_path");
          final int _columnIndexOfPendingUploadedImagePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pending_uploaded_image_path");
          final int _columnIndexOfPendingUploadedImageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pending_uploaded_image_url");
          final int _columnIndexOfPendingDeleteImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pending_delete_image");
          final List<BeanEntity> _result = new ArrayList<BeanEntity>();
          // step returns true while a row is available and false once the result is used up. The
          // loop builds one BeanEntity per row in query order.
          while (_stmt.step()) {
            final BeanEntity _item;
            final long _tmpId;
            // id is read with no null test, because the entity field is a primitive long.
            _tmpId = _stmt.getLong(_columnIndexOfId);
            final String _tmpImageUrl;
            if (_stmt.isNull(_columnIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl);
            }
            final String _tmpName;
            if (_stmt.isNull(_columnIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _stmt.getText(_columnIndexOfName);
            }
            final double _tmpTotalWeight;
            // The two weight columns are read straight into primitive doubles with no null test,
            // mirroring the non-null binding on the write side.
            _tmpTotalWeight = _stmt.getDouble(_columnIndexOfTotalWeight);
            final double _tmpRemainingWeight;
            _tmpRemainingWeight = _stmt.getDouble(_columnIndexOfRemainingWeight);
            final String _tmpCurrencyUnit;
            if (_stmt.isNull(_columnIndexOfCurrencyUnit)) {
              _tmpCurrencyUnit = null;
            } else {
              _tmpCurrencyUnit = _stmt.getText(_columnIndexOfCurrencyUnit);
            }
            final Double _tmpPrice;
            if (_stmt.isNull(_columnIndexOfPrice)) {
              _tmpPrice = null;
            } else {
              // A non-null price is read as a primitive double and boxed into the Double field.
              // SQL NULL becomes a null field, so "no price" and 0.0 stay distinct.
              _tmpPrice = _stmt.getDouble(_columnIndexOfPrice);
            }
            final Double _tmpPricePerGram;
            if (_stmt.isNull(_columnIndexOfPricePerGram)) {
              _tmpPricePerGram = null;
            } else {
              _tmpPricePerGram = _stmt.getDouble(_columnIndexOfPricePerGram);
            }
            final String _tmpBakingVendor;
            if (_stmt.isNull(_columnIndexOfBakingVendor)) {
              _tmpBakingVendor = null;
            } else {
              _tmpBakingVendor = _stmt.getText(_columnIndexOfBakingVendor);
            }
            final String _tmpBakingDate;
            if (_stmt.isNull(_columnIndexOfBakingDate)) {
              _tmpBakingDate = null;
            } else {
              _tmpBakingDate = _stmt.getText(_columnIndexOfBakingDate);
            }
            final int _tmpPeriod;
            // Integer columns come back as long and are narrowed with (int), which keeps the low
            // 32 bits. A stored 4294967297 would therefore read back as 1.
            _tmpPeriod = (int) (_stmt.getLong(_columnIndexOfPeriod));
            final String _tmpBakingDegree;
            if (_stmt.isNull(_columnIndexOfBakingDegree)) {
              _tmpBakingDegree = null;
            } else {
              _tmpBakingDegree = _stmt.getText(_columnIndexOfBakingDegree);
            }
            final String _tmpStorageMethod;
            if (_stmt.isNull(_columnIndexOfStorageMethod)) {
              _tmpStorageMethod = null;
            } else {
              _tmpStorageMethod = _stmt.getText(_columnIndexOfStorageMethod);
            }
            final String _tmpOrigin;
            if (_stmt.isNull(_columnIndexOfOrigin)) {
              _tmpOrigin = null;
            } else {
              _tmpOrigin = _stmt.getText(_columnIndexOfOrigin);
            }
            final String _tmpEstate;
            if (_stmt.isNull(_columnIndexOfEstate)) {
              _tmpEstate = null;
            } else {
              _tmpEstate = _stmt.getText(_columnIndexOfEstate);
            }
            final String _tmpBeans;
            if (_stmt.isNull(_columnIndexOfBeans)) {
              _tmpBeans = null;
            } else {
              _tmpBeans = _stmt.getText(_columnIndexOfBeans);
            }
            final String _tmpMethod;
            if (_stmt.isNull(_columnIndexOfMethod)) {
              _tmpMethod = null;
            } else {
              _tmpMethod = _stmt.getText(_columnIndexOfMethod);
            }
            final String _tmpAltitude;
            if (_stmt.isNull(_columnIndexOfAltitude)) {
              _tmpAltitude = null;
            } else {
              _tmpAltitude = _stmt.getText(_columnIndexOfAltitude);
            }
            final Integer _tmpStarRating;
            if (_stmt.isNull(_columnIndexOfStarRating)) {
              _tmpStarRating = null;
            } else {
              // The null test keeps an unset rating as a null Integer, not 0.
              _tmpStarRating = (int) (_stmt.getLong(_columnIndexOfStarRating));
            }
            final String _tmpFlavor;
            if (_stmt.isNull(_columnIndexOfFlavor)) {
              _tmpFlavor = null;
            } else {
              _tmpFlavor = _stmt.getText(_columnIndexOfFlavor);
            }
            final String _tmpFlavorExpression;
            if (_stmt.isNull(_columnIndexOfFlavorExpression)) {
              _tmpFlavorExpression = null;
            } else {
              _tmpFlavorExpression = _stmt.getText(_columnIndexOfFlavorExpression);
            }
            final int _tmpSort;
            _tmpSort = (int) (_stmt.getLong(_columnIndexOfSort));
            final int _tmpNumberOfDays;
            _tmpNumberOfDays = (int) (_stmt.getLong(_columnIndexOfNumberOfDays));
            final String _tmpCreatedAt;
            if (_stmt.isNull(_columnIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt);
            }
            final String _tmpUpdatedAt;
            if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _stmt.getText(_columnIndexOfUpdatedAt);
            }
            final String _tmpListType;
            if (_stmt.isNull(_columnIndexOfListType)) {
              _tmpListType = null;
            } else {
              _tmpListType = _stmt.getText(_columnIndexOfListType);
            }
            // version stays a long with no narrowing, unlike the int columns around it.
            final long _tmpVersion;
            _tmpVersion = _stmt.getLong(_columnIndexOfVersion);
            final String _tmpPendingOperation;
            if (_stmt.isNull(_columnIndexOfPendingOperation)) {
              _tmpPendingOperation = null;
            } else {
              _tmpPendingOperation = _stmt.getText(_columnIndexOfPendingOperation);
            }
            final String _tmpPendingPatchJson;
            if (_stmt.isNull(_columnIndexOfPendingPatchJson)) {
              _tmpPendingPatchJson = null;
            } else {
              _tmpPendingPatchJson = _stmt.getText(_columnIndexOfPendingPatchJson);
            }
            final double _tmpPendingUsedWeight;
            _tmpPendingUsedWeight = _stmt.getDouble(_columnIndexOfPendingUsedWeight);
            final boolean _tmpLocalDeleted;
            final int _tmp;
            // local_deleted is read as an integer and turned into a boolean by a non-zero test: 0
            // gives false, and 1 or 2 give true. This query's WHERE clause has already removed
            // non-zero rows, so the flag reads false here.
            _tmp = (int) (_stmt.getLong(_columnIndexOfLocalDeleted));
            _tmpLocalDeleted = _tmp != 0;
            final String _tmpPendingImagePath;
            if (_stmt.isNull(_columnIndexOfPendingImagePath)) {
              _tmpPendingImagePath = null;
            } else {
              _tmpPendingImagePath = _stmt.getText(_columnIndexOfPendingImagePath);
            }
            final String _tmpPendingUploadedImagePath;
            if (_stmt.isNull(_columnIndexOfPendingUploadedImagePath)) {
              _tmpPendingUploadedImagePath = null;
            } else {
              _tmpPendingUploadedImagePath = _stmt.getText(_columnIndexOfPendingUploadedImagePath);
            }
            final String _tmpPendingUploadedImageUrl;
            if (_stmt.isNull(_columnIndexOfPendingUploadedImageUrl)) {
              _tmpPendingUploadedImageUrl = null;
            } else {
              _tmpPendingUploadedImageUrl = _stmt.getText(_columnIndexOfPendingUploadedImageUrl);
            }
            final boolean _tmpPendingDeleteImage;
            final int _tmp_1;
            // pending_delete_image uses the same non-zero test as local_deleted.
            _tmp_1 = (int) (_stmt.getLong(_columnIndexOfPendingDeleteImage));
            _tmpPendingDeleteImage = _tmp_1 != 0;
            // Arguments are passed by position in table-column order. They must stay aligned with
            // the BeanEntity constructor's parameter order, because a swap between two fields of
            // the same type would not be caught when compiling.
            _item = new BeanEntity(_tmpId,_tmpImageUrl,_tmpName,_tmpTotalWeight,_tmpRemainingWeight,_tmpCurrencyUnit,_tmpPrice,_tmpPricePerGram,_tmpBakingVendor,_tmpBakingDate,_tmpPeriod,_tmpBakingDegree,_tmpStorageMethod,_tmpOrigin,_tmpEstate,_tmpBeans,_tmpMethod,_tmpAltitude,_tmpStarRating,_tmpFlavor,_tmpFlavorExpression,_tmpSort,_tmpNumberOfDays,_tmpCreatedAt,_tmpUpdatedAt,_tmpListType,_tmpVersion,_tmpPendingOperation,_tmpPendingPatchJson,_tmpPendingUsedWeight,_tmpLocalDeleted,_tmpPendingImagePath,_tmpPendingUploadedImagePath,_tmpPendingUploadedImageUrl,_tmpPendingDeleteImage);
            _result.add(_item);
          }
          return _result;
        } finally {
          _stmt.close();
        }
      } catch (Throwable _e) {
        throw sneakyThrow(_e);
      }
  }

  // One-shot read-only query (read-only true, in-transaction false). Unlike the Flow version, its
  // SQL has no local_deleted condition, so records marked deleted locally are included.
  @Override
  public Object getBeansByTypeSync(final String listType,
      final Continuation<? super List<BeanEntity>> $completion) {
    return DBUtil.performSuspending(__db, true, false, (Function1<SQLiteConnection, List<BeanEntity>>) (_connection) -> getBeansByTypeSyncQuery(listType, _connection), $completion);
  }

  public static List<BeanEntity> getBeansByTypeSyncQuery(final String listType, final SQLiteConnection _connection) {
    // Same ordering as getBeansByTypeQuery: sort descending, then id descending. The only
    // difference is the missing local_deleted filter.
    final String _sql = "SELECT * FROM bean_warehouse WHERE list_type = ? ORDER BY sort DESC, id DESC";
      try {
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
          int _argIndex = 1;
          // As in the Flow query, a null listType binds NULL and matches no row, so the list is
          // empty.
          if (listType == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, listType);
          }
          // The indices are looked up by name in the same way as in getBeansByTypeQuery, so the
          // two methods map columns identically whatever order SELECT * returns them in.
          final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
          final int _columnIndexOfImageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_url");
          final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
          final int _columnIndexOfTotalWeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "total_weight");
          final int _columnIndexOfRemainingWeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remaining_weight");
          final int _columnIndexOfCurrencyUnit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "currency_unit");
          final int _columnIndexOfPrice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "price");
          final int _columnIndexOfPricePerGram = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "price_per_g");
          final int _columnIndexOfBakingVendor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "baking_vendor");
          final int _columnIndexOfBakingDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "baking_date");
          final int _columnIndexOfPeriod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "period");
          final int _columnIndexOfBakingDegree = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "baking_degree");
          final int _columnIndexOfStorageMethod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "storage_method");
          final int _columnIndexOfOrigin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "origin");
          final int _columnIndexOfEstate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "estate");
          final int _columnIndexOfBeans = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "beans");
          final int _columnIndexOfMethod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "method");
          final int _columnIndexOfAltitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "altitude");
          final int _columnIndexOfStarRating = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "star_rating");
          final int _columnIndexOfFlavor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "flavor");
          final int _columnIndexOfFlavorExpression = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "flavor_expression");
          final int _columnIndexOfSort = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sort");
          final int _columnIndexOfNumberOfDays = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "number_of_days");
          final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
          final int _columnIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updated_at");
          final int _columnIndexOfListType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "list_type");
          final int _columnIndexOfVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "version");
          final int _columnIndexOfPendingOperation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pending_operation");
          final int _columnIndexOfPendingPatchJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pending_patch_json");
          final int _columnIndexOfPendingUsedWeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pending_used_weight");
          final int _columnIndexOfLocalDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "local_deleted");
          final int _columnIndexOfPendingImagePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pending_image_path");
          final int _columnIndexOfPendingUploadedImagePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pending_uploaded_image_path");
          final int _columnIndexOfPendingUploadedImageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pending_uploaded_image_url");
          final int _columnIndexOfPendingDeleteImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pending_delete_image");
          final List<BeanEntity> _result = new ArrayList<BeanEntity>();
          while (_stmt.step()) {
            final BeanEntity _item;
            final long _tmpId;
            _tmpId = _stmt.getLong(_columnIndexOfId);
            final String _tmpImageUrl;
            if (_stmt.isNull(_columnIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl);
            }
            final String _tmpName;
            if (_stmt.isNull(_columnIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _stmt.getText(_columnIndexOfName);
            }
            final double _tmpTotalWeight;
            _tmpTotalWeight = _stmt.getDouble(_columnIndexOfTotalWeight);
            final double _tmpRemainingWeight;
            _tmpRemainingWeight = _stmt.getDouble(_columnIndexOfRemainingWeight);
            final String _tmpCurrencyUnit;
            if (_stmt.isNull(_columnIndexOfCurrencyUnit)) {
              _tmpCurrencyUnit = null;
            } else {
              _tmpCurrencyUnit = _stmt.getText(_columnIndexOfCurrencyUnit);
            }
            final Double _tmpPrice;
            if (_stmt.isNull(_columnIndexOfPrice)) {
              _tmpPrice = null;
            } else {
              _tmpPrice = _stmt.getDouble(_columnIndexOfPrice);
            }
            final Double _tmpPricePerGram;
            if (_stmt.isNull(_columnIndexOfPricePerGram)) {
              _tmpPricePerGram = null;
            } else {
              _tmpPricePerGram = _stmt.getDouble(_columnIndexOfPricePerGram);
            }
            final String _tmpBakingVendor;
            if (_stmt.isNull(_columnIndexOfBakingVendor)) {
              _tmpBakingVendor = null;
            } else {
              _tmpBakingVendor = _stmt.getText(_columnIndexOfBakingVendor);
            }
            final String _tmpBakingDate;
            if (_stmt.isNull(_columnIndexOfBakingDate)) {
              _tmpBakingDate = null;
            } else {
              _tmpBakingDate = _stmt.getText(_columnIndexOfBakingDate);
            }
            final int _tmpPeriod;
            _tmpPeriod = (int) (_stmt.getLong(_columnIndexOfPeriod));
            final String _tmpBakingDegree;
            if (_stmt.isNull(_columnIndexOfBakingDegree)) {
              _tmpBakingDegree = null;
            } else {
              _tmpBakingDegree = _stmt.getText(_columnIndexOfBakingDegree);
            }
            final String _tmpStorageMethod;
            if (_stmt.isNull(_columnIndexOfStorageMethod)) {
              _tmpStorageMethod = null;
            } else {
              _tmpStorageMethod = _stmt.getText(_columnIndexOfStorageMethod);
            }
            final String _tmpOrigin;
            if (_stmt.isNull(_columnIndexOfOrigin)) {
              _tmpOrigin = null;
            } else {
              _tmpOrigin = _stmt.getText(_columnIndexOfOrigin);
            }
            final String _tmpEstate;
            if (_stmt.isNull(_columnIndexOfEstate)) {
              _tmpEstate = null;
            } else {
              _tmpEstate = _stmt.getText(_columnIndexOfEstate);
            }
            final String _tmpBeans;
            if (_stmt.isNull(_columnIndexOfBeans)) {
              _tmpBeans = null;
            } else {
              _tmpBeans = _stmt.getText(_columnIndexOfBeans);
            }
            final String _tmpMethod;
            if (_stmt.isNull(_columnIndexOfMethod)) {
              _tmpMethod = null;
            } else {
              _tmpMethod = _stmt.getText(_columnIndexOfMethod);
            }
            final String _tmpAltitude;
            if (_stmt.isNull(_columnIndexOfAltitude)) {
              _tmpAltitude = null;
            } else {
              _tmpAltitude = _stmt.getText(_columnIndexOfAltitude);
            }
            final Integer _tmpStarRating;
            if (_stmt.isNull(_columnIndexOfStarRating)) {
              _tmpStarRating = null;
            } else {
              _tmpStarRating = (int) (_stmt.getLong(_columnIndexOfStarRating));
            }
            final String _tmpFlavor;
            if (_stmt.isNull(_columnIndexOfFlavor)) {
              _tmpFlavor = null;
            } else {
              _tmpFlavor = _stmt.getText(_columnIndexOfFlavor);
            }
            final String _tmpFlavorExpression;
            if (_stmt.isNull(_columnIndexOfFlavorExpression)) {
              _tmpFlavorExpression = null;
            } else {
              _tmpFlavorExpression = _stmt.getText(_columnIndexOfFlavorExpression);
            }
            final int _tmpSort;
            _tmpSort = (int) (_stmt.getLong(_columnIndexOfSort));
            final int _tmpNumberOfDays;
            _tmpNumberOfDays = (int) (_stmt.getLong(_columnIndexOfNumberOfDays));
            final String _tmpCreatedAt;
            if (_stmt.isNull(_columnIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt);
            }
            final String _tmpUpdatedAt;
            if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _stmt.getText(_columnIndexOfUpdatedAt);
            }
            final String _tmpListType;
            if (_stmt.isNull(_columnIndexOfListType)) {
              _tmpListType = null;
            } else {
              _tmpListType = _stmt.getText(_columnIndexOfListType);
            }
            final long _tmpVersion;
            _tmpVersion = _stmt.getLong(_columnIndexOfVersion);
            final String _tmpPendingOperation;
            if (_stmt.isNull(_columnIndexOfPendingOperation)) {
              _tmpPendingOperation = null;
            } else {
              _tmpPendingOperation = _stmt.getText(_columnIndexOfPendingOperation);
            }
            final String _tmpPendingPatchJson;
            if (_stmt.isNull(_columnIndexOfPendingPatchJson)) {
              _tmpPendingPatchJson = null;
            } else {
              _tmpPendingPatchJson = _stmt.getText(_columnIndexOfPendingPatchJson);
            }
            final double _tmpPendingUsedWeight;
            _tmpPendingUsedWeight = _stmt.getDouble(_columnIndexOfPendingUsedWeight);
            final boolean _tmpLocalDeleted;
            final int _tmp;
            // Here local_deleted can be non-zero, because this query does not filter on it. Such
            // rows come back with the flag set to true.
            _tmp = (int) (_stmt.getLong(_columnIndexOfLocalDeleted));
            _tmpLocalDeleted = _tmp != 0;
            final String _tmpPendingImagePath;
            if (_stmt.isNull(_columnIndexOfPendingImagePath)) {
              _tmpPendingImagePath = null;
            } else {
              _tmpPendingImagePath = _stmt.getText(_columnIndexOfPendingImagePath);
            }
            final String _tmpPendingUploadedImagePath;
            if (_stmt.isNull(_columnIndexOfPendingUploadedImagePath)) {
              _tmpPendingUploadedImagePath = null;
            } else {
              _tmpPendingUploadedImagePath = _stmt.getText(_columnIndexOfPendingUploadedImagePath);
            }
            final String _tmpPendingUploadedImageUrl;
            if (_stmt.isNull(_columnIndexOfPendingUploadedImageUrl)) {
              _tmpPendingUploadedImageUrl = null;
            } else {
              _tmpPendingUploadedImageUrl = _stmt.getText(_columnIndexOfPendingUploadedImageUrl);
            }
            final boolean _tmpPendingDeleteImage;
            final int _tmp_1;
            _tmp_1 = (int) (_stmt.getLong(_columnIndexOfPendingDeleteImage));
            _tmpPendingDeleteImage = _tmp_1 != 0;
            // The constructor call matches the one in getBeansByTypeQuery, so records read by
            // either method carry the same field values for the same row.
            _item = new BeanEntity(_tmpId,_tmpImageUrl,_tmpName,_tmpTotalWeight,_tmpRemainingWeight,_tmpCurrencyUnit,_tmpPrice,_tmpPricePerGram,_tmpBakingVendor,_tmpBakingDate,_tmpPeriod,_tmpBakingDegree,_tmpStorageMethod,_tmpOrigin,_tmpEstate,_tmpBeans,_tmpMethod,_tmpAltitude,_tmpStarRating,_tmpFlavor,_tmpFlavorExpression,_tmpSort,_tmpNumberOfDays,_tmpCreatedAt,_tmpUpdatedAt,_tmpListType,_tmpVersion,_tmpPendingOperation,_tmpPendingPatchJson,_tmpPendingUsedWeight,_tmpLocalDeleted,_tmpPendingImagePath,_tmpPendingUploadedImagePath,_tmpPendingUploadedImageUrl,_tmpPendingDeleteImage);
            _result.add(_item);
          }
          return _result;
        } finally {
          _stmt.close();
        }
      } catch (Throwable _e) {
        throw sneakyThrow(_e);
      }
  }

  // Reads every row of the table with no list-type or local_deleted filter, in one read-only pass.
  @Override
  public Object getAllSync(final Continuation<? super List<BeanEntity>> $completion) {
    // Without ORDER BY, SQLite does not define the row order, so callers that need a stable order
    // must sort the list themselves.
    final String _sql = "SELECT * FROM bean_warehouse";
    return DBUtil.performSuspending(__db, true, false, (Function1<SQLiteConnection, List<BeanEntity>>) (_connection) -> {
      try {
        // Prepared inside the lambda on the connection DBUtil hands over, and closed in the
        // finally below before the connection is released.
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
          final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
          final int _columnIndexOfImageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_url");
          final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
          final int _columnIndexOfTotalWeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "total_weight");
          final int _columnIndexOfRemainingWeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remaining_weight");
          final int _columnIndexOfCurrencyUnit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "currency_unit");
          final int _columnIndexOfPrice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "price");
          final int _columnIndexOfPricePerGram = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "price_per_g");
          final int _columnIndexOfBakingVendor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "baking_vendor");
          final int _columnIndexOfBakingDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "baking_date");
          final int _columnIndexOfPeriod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "period");
          final int _columnIndexOfBakingDegree = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "baking_degree");
          final int _columnIndexOfStorageMethod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "storage_method");
          final int _columnIndexOfOrigin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "origin");
          final int _columnIndexOfEstate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "estate");
          final int _columnIndexOfBeans = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "beans");
          final int _columnIndexOfMethod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "method");
          final int _columnIndexOfAltitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "altitude");
          final int _columnIndexOfStarRating = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "star_rating");
          final int _columnIndexOfFlavor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "flavor");
          final int _columnIndexOfFlavorExpression = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "flavor_expression");
          final int _columnIndexOfSort = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sort");
          final int _columnIndexOfNumberOfDays = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "number_of_days");
          final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
          final int _columnIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updated_at");
          final int _columnIndexOfListType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "list_type");
          final int _columnIndexOfVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "version");
          final int _columnIndexOfPendingOperation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pending_operation");
          final int _columnIndexOfPendingPatchJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pending_patch_json");
          final int _columnIndexOfPendingUsedWeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pending_used_weight");
          final int _columnIndexOfLocalDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "local_deleted");
          final int _columnIndexOfPendingImagePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pending_image_path");
          final int _columnIndexOfPendingUploadedImagePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pending_uploaded_image_path");
          final int _columnIndexOfPendingUploadedImageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pending_uploaded_image_url");
          final int _columnIndexOfPendingDeleteImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pending_delete_image");
          // Every row of the table becomes one entity, so the list size equals the table's row
          // count at the time of the read.
          final List<BeanEntity> _result = new ArrayList<BeanEntity>();
          while (_stmt.step()) {
            final BeanEntity _item;
            final long _tmpId;
            _tmpId = _stmt.getLong(_columnIndexOfId);
            final String _tmpImageUrl;
            if (_stmt.isNull(_columnIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl);
            }
            final String _tmpName;
            if (_stmt.isNull(_columnIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _stmt.getText(_columnIndexOfName);
            }
            final double _tmpTotalWeight;
            _tmpTotalWeight = _stmt.getDouble(_columnIndexOfTotalWeight);
            final double _tmpRemainingWeight;
            _tmpRemainingWeight = _stmt.getDouble(_columnIndexOfRemainingWeight);
            final String _tmpCurrencyUnit;
            if (_stmt.isNull(_columnIndexOfCurrencyUnit)) {
              _tmpCurrencyUnit = null;
            } else {
              _tmpCurrencyUnit = _stmt.getText(_columnIndexOfCurrencyUnit);
            }
            final Double _tmpPrice;
            if (_stmt.isNull(_columnIndexOfPrice)) {
              _tmpPrice = null;
            } else {
              _tmpPrice = _stmt.getDouble(_columnIndexOfPrice);
            }
            final Double _tmpPricePerGram;
            if (_stmt.isNull(_columnIndexOfPricePerGram)) {
              _tmpPricePerGram = null;
            } else {
              _tmpPricePerGram = _stmt.getDouble(_columnIndexOfPricePerGram);
            }
            final String _tmpBakingVendor;
            if (_stmt.isNull(_columnIndexOfBakingVendor)) {
              _tmpBakingVendor = null;
            } else {
              _tmpBakingVendor = _stmt.getText(_columnIndexOfBakingVendor);
            }
            final String _tmpBakingDate;
            if (_stmt.isNull(_columnIndexOfBakingDate)) {
              _tmpBakingDate = null;
            } else {
              _tmpBakingDate = _stmt.getText(_columnIndexOfBakingDate);
            }
            final int _tmpPeriod;
            _tmpPeriod = (int) (_stmt.getLong(_columnIndexOfPeriod));
            final String _tmpBakingDegree;
            if (_stmt.isNull(_columnIndexOfBakingDegree)) {
              _tmpBakingDegree = null;
            } else {
              _tmpBakingDegree = _stmt.getText(_columnIndexOfBakingDegree);
            }
            final String _tmpStorageMethod;
            if (_stmt.isNull(_columnIndexOfStorageMethod)) {
              _tmpStorageMethod = null;
            } else {
              _tmpStorageMethod = _stmt.getText(_columnIndexOfStorageMethod);
            }
            final String _tmpOrigin;
            if (_stmt.isNull(_columnIndexOfOrigin)) {
              _tmpOrigin = null;
            } else {
              _tmpOrigin = _stmt.getText(_columnIndexOfOrigin);
            }
            final String _tmpEstate;
            if (_stmt.isNull(_columnIndexOfEstate)) {
              _tmpEstate = null;
            } else {
              _tmpEstate = _stmt.getText(_columnIndexOfEstate);
            }
            final String _tmpBeans;
            if (_stmt.isNull(_columnIndexOfBeans)) {
              _tmpBeans = null;
            } else {
              _tmpBeans = _stmt.getText(_columnIndexOfBeans);
            }
            final String _tmpMethod;
            if (_stmt.isNull(_columnIndexOfMethod)) {
              _tmpMethod = null;
            } else {
              _tmpMethod = _stmt.getText(_columnIndexOfMethod);
            }
            final String _tmpAltitude;
            if (_stmt.isNull(_columnIndexOfAltitude)) {
              _tmpAltitude = null;
            } else {
              _tmpAltitude = _stmt.getText(_columnIndexOfAltitude);
            }
            final Integer _tmpStarRating;
            if (_stmt.isNull(_columnIndexOfStarRating)) {
              _tmpStarRating = null;
            } else {
              _tmpStarRating = (int) (_stmt.getLong(_columnIndexOfStarRating));
            }
            final String _tmpFlavor;
            if (_stmt.isNull(_columnIndexOfFlavor)) {
              _tmpFlavor = null;
            } else {
              _tmpFlavor = _stmt.getText(_columnIndexOfFlavor);
            }
            final String _tmpFlavorExpression;
            if (_stmt.isNull(_columnIndexOfFlavorExpression)) {
              _tmpFlavorExpression = null;
            } else {
              _tmpFlavorExpression = _stmt.getText(_columnIndexOfFlavorExpression);
            }
            final int _tmpSort;
            _tmpSort = (int) (_stmt.getLong(_columnIndexOfSort));
            final int _tmpNumberOfDays;
            _tmpNumberOfDays = (int) (_stmt.getLong(_columnIndexOfNumberOfDays));
            final String _tmpCreatedAt;
            if (_stmt.isNull(_columnIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt);
            }
            final String _tmpUpdatedAt;
            if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _stmt.getText(_columnIndexOfUpdatedAt);
            }
            final String _tmpListType;
            if (_stmt.isNull(_columnIndexOfListType)) {
              _tmpListType = null;
            } else {
              _tmpListType = _stmt.getText(_columnIndexOfListType);
            }
            final long _tmpVersion;
            _tmpVersion = _stmt.getLong(_columnIndexOfVersion);
            final String _tmpPendingOperation;
            if (_stmt.isNull(_columnIndexOfPendingOperation)) {
              _tmpPendingOperation = null;
            } else {
              _tmpPendingOperation = _stmt.getText(_columnIndexOfPendingOperation);
            }
            final String _tmpPendingPatchJson;
            if (_stmt.isNull(_columnIndexOfPendingPatchJson)) {
              _tmpPendingPatchJson = null;
            } else {
              _tmpPendingPatchJson = _stmt.getText(_columnIndexOfPendingPatchJson);
            }
            final double _tmpPendingUsedWeight;
            _tmpPendingUsedWeight = _stmt.getDouble(_columnIndexOfPendingUsedWeight);
            final boolean _tmpLocalDeleted;
            final int _tmp;
            // Rows of every list type and deletion state come through here, so this flag can read
            // either true or false.
            _tmp = (int) (_stmt.getLong(_columnIndexOfLocalDeleted));
            _tmpLocalDeleted = _tmp != 0;
            final String _tmpPendingImagePath;
            if (_stmt.isNull(_columnIndexOfPendingImagePath)) {
              _tmpPendingImagePath = null;
            } else {
              _tmpPendingImagePath = _stmt.getText(_columnIndexOfPendingImagePath);
            }
            final String _tmpPendingUploadedImagePath;
            if (_stmt.isNull(_columnIndexOfPendingUploadedImagePath)) {
              _tmpPendingUploadedImagePath = null;
            } else {
              _tmpPendingUploadedImagePath = _stmt.getText(_columnIndexOfPendingUploadedImagePath);
            }
            final String _tmpPendingUploadedImageUrl;
            if (_stmt.isNull(_columnIndexOfPendingUploadedImageUrl)) {
              _tmpPendingUploadedImageUrl = null;
            } else {
              _tmpPendingUploadedImageUrl = _stmt.getText(_columnIndexOfPendingUploadedImageUrl);
            }
            final boolean _tmpPendingDeleteImage;
            final int _tmp_1;
            _tmp_1 = (int) (_stmt.getLong(_columnIndexOfPendingDeleteImage));
            _tmpPendingDeleteImage = _tmp_1 != 0;
            _item = new BeanEntity(_tmpId,_tmpImageUrl,_tmpName,_tmpTotalWeight,_tmpRemainingWeight,_tmpCurrencyUnit,_tmpPrice,_tmpPricePerGram,_tmpBakingVendor,_tmpBakingDate,_tmpPeriod,_tmpBakingDegree,_tmpStorageMethod,_tmpOrigin,_tmpEstate,_tmpBeans,_tmpMethod,_tmpAltitude,_tmpStarRating,_tmpFlavor,_tmpFlavorExpression,_tmpSort,_tmpNumberOfDays,_tmpCreatedAt,_tmpUpdatedAt,_tmpListType,_tmpVersion,_tmpPendingOperation,_tmpPendingPatchJson,_tmpPendingUsedWeight,_tmpLocalDeleted,_tmpPendingImagePath,_tmpPendingUploadedImagePath,_tmpPendingUploadedImageUrl,_tmpPendingDeleteImage);
            _result.add(_item);
          }
          return _result;
        } finally {
          _stmt.close();
        }
      } catch (Throwable _e) {
        throw sneakyThrow(_e);
      }
    }, $completion);
  }

  // Returns the rows that still carry local work: a pending operation other than 'NONE', unsent
  // used weight, an image waiting to be uploaded or already uploaded, or an image deletion.
  // Records deleted with deleteById or clearUserData are gone and cannot appear.
  @Override
  public Object getPendingSync(final Continuation<? super List<BeanEntity>> $completion) {
    // A row with pending_operation 'NONE', pending_used_weight 0, both image paths NULL and
    // pending_delete_image 0 is left out; raise pending_used_weight to 12.5 and it is returned. A
    // NULL pending_operation makes the != test unknown, so such a row qualifies only through
    // another condition. pending_uploaded_image_url is not tested. ORDER BY id ASC returns rows in
    // ascending id order.
    final String _sql = "SELECT * FROM bean_warehouse WHERE pending_operation != 'NONE' OR pending_used_weight > 0 OR pending_image_path IS NOT NULL OR pending_uploaded_image_path IS NOT NULL OR pending_delete_image = 1 ORDER BY id ASC";
    return DBUtil.performSuspending(__db, true, false, (Function1<SQLiteConnection, List<BeanEntity>>) (_connection) -> {
      try {
        // The statement has no parameters, so it steps as soon as it is prepared.
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
          final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
          final int _columnIndexOfImageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_url");
          final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
          final int _columnIndexOfTotalWeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "total_weight");
          final int _columnIndexOfRemainingWeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remaining_weight");
          final int _columnIndexOfCurrencyUnit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "currency_unit");
          final int _columnIndexOfPrice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "price");
          final int _columnIndexOfPricePerGram = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "price_per_g");
          final int _columnIndexOfBakingVendor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "baking_vendor");
          final int _columnIndexOfBakingDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "baking_date");
          final int _columnIndexOfPeriod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "period");
          final int _columnIndexOfBakingDegree = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "baking_degree");
          final int _columnIndexOfStorageMethod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "storage_method");
          final int _columnIndexOfOrigin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "origin");
          final int _columnIndexOfEstate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "estate");
          final int _columnIndexOfBeans = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "beans");
          final int _columnIndexOfMethod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "method");
          final int _columnIndexOfAltitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "altitude");
          final int _columnIndexOfStarRating = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "star_rating");
          final int _columnIndexOfFlavor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "flavor");
          final int _columnIndexOfFlavorExpression = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "flavor_expression");
          final int _columnIndexOfSort = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sort");
          final int _columnIndexOfNumberOfDays = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "number_of_days");
          final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
          final int _columnIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updated_at");
          final int _columnIndexOfListType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "list_type");
          final int _columnIndexOfVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "version");
          final int _columnIndexOfPendingOperation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pending_operation");
          final int _columnIndexOfPendingPatchJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pending_patch_json");
          final int _columnIndexOfPendingUsedWeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pending_used_weight");
          final int _columnIndexOfLocalDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "local_deleted");
          final int _columnIndexOfPendingImagePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pending_image_path");
          final int _columnIndexOfPendingUploadedImagePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pending_uploaded_image_path");
          final int _columnIndexOfPendingUploadedImageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pending_uploaded_image_url");
          final int _columnIndexOfPendingDeleteImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pending_delete_image");
          // No local_deleted condition applies, so rows marked deleted locally but still carrying
          // pending work are included.
          final List<BeanEntity> _result = new ArrayList<BeanEntity>();
          while (_stmt.step()) {
            final BeanEntity _item;
            final long _tmpId;
            _tmpId = _stmt.getLong(_columnIndexOfId);
            final String _tmpImageUrl;
            if (_stmt.isNull(_columnIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl);
            }
            final String _tmpName;
            if (_stmt.isNull(_columnIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _stmt.getText(_columnIndexOfName);
            }
            final double _tmpTotalWeight;
            _tmpTotalWeight = _stmt.getDouble(_columnIndexOfTotalWeight);
            final double _tmpRemainingWeight;
            _tmpRemainingWeight = _stmt.getDouble(_columnIndexOfRemainingWeight);
            final String _tmpCurrencyUnit;
            if (_stmt.isNull(_columnIndexOfCurrencyUnit)) {
              _tmpCurrencyUnit = null;
            } else {
              _tmpCurrencyUnit = _stmt.getText(_columnIndexOfCurrencyUnit);
            }
            final Double _tmpPrice;
            if (_stmt.isNull(_columnIndexOfPrice)) {
              _tmpPrice = null;
            } else {
              _tmpPrice = _stmt.getDouble(_columnIndexOfPrice);
            }
            final Double _tmpPricePerGram;
            if (_stmt.isNull(_columnIndexOfPricePerGram)) {
              _tmpPricePerGram = null;
            } else {
              _tmpPricePerGram = _stmt.getDouble(_columnIndexOfPricePerGram);
            }
            final String _tmpBakingVendor;
            if (_stmt.isNull(_columnIndexOfBakingVendor)) {
              _tmpBakingVendor = null;
            } else {
              _tmpBakingVendor = _stmt.getText(_columnIndexOfBakingVendor);
            }
            final String _tmpBakingDate;
            if (_stmt.isNull(_columnIndexOfBakingDate)) {
              _tmpBakingDate = null;
            } else {
              _tmpBakingDate = _stmt.getText(_columnIndexOfBakingDate);
            }
            final int _tmpPeriod;
            _tmpPeriod = (int) (_stmt.getLong(_columnIndexOfPeriod));
            final String _tmpBakingDegree;
            if (_stmt.isNull(_columnIndexOfBakingDegree)) {
              _tmpBakingDegree = null;
            } else {
              _tmpBakingDegree = _stmt.getText(_columnIndexOfBakingDegree);
            }
            final String _tmpStorageMethod;
            if (_stmt.isNull(_columnIndexOfStorageMethod)) {
              _tmpStorageMethod = null;
            } else {
              _tmpStorageMethod = _stmt.getText(_columnIndexOfStorageMethod);
            }
            final String _tmpOrigin;
            if (_stmt.isNull(_columnIndexOfOrigin)) {
              _tmpOrigin = null;
            } else {
              _tmpOrigin = _stmt.getText(_columnIndexOfOrigin);
            }
            final String _tmpEstate;
            if (_stmt.isNull(_columnIndexOfEstate)) {
              _tmpEstate = null;
            } else {
              _tmpEstate = _stmt.getText(_columnIndexOfEstate);
            }
            final String _tmpBeans;
            if (_stmt.isNull(_columnIndexOfBeans)) {
              _tmpBeans = null;
            } else {
              _tmpBeans = _stmt.getText(_columnIndexOfBeans);
            }
            final String _tmpMethod;
            if (_stmt.isNull(_columnIndexOfMethod)) {
              _tmpMethod = null;
            } else {
              _tmpMethod = _stmt.getText(_columnIndexOfMethod);
            }
            final String _tmpAltitude;
            if (_stmt.isNull(_columnIndexOfAltitude)) {
              _tmpAltitude = null;
            } else {
              _tmpAltitude = _stmt.getText(_columnIndexOfAltitude);
            }
            final Integer _tmpStarRating;
            if (_stmt.isNull(_columnIndexOfStarRating)) {
              _tmpStarRating = null;
            } else {
              _tmpStarRating = (int) (_stmt.getLong(_columnIndexOfStarRating));
            }
            final String _tmpFlavor;
            if (_stmt.isNull(_columnIndexOfFlavor)) {
              _tmpFlavor = null;
            } else {
              _tmpFlavor = _stmt.getText(_columnIndexOfFlavor);
            }
            final String _tmpFlavorExpression;
            if (_stmt.isNull(_columnIndexOfFlavorExpression)) {
              _tmpFlavorExpression = null;
            } else {
              _tmpFlavorExpression = _stmt.getText(_columnIndexOfFlavorExpression);
            }
            final int _tmpSort;
            _tmpSort = (int) (_stmt.getLong(_columnIndexOfSort));
            final int _tmpNumberOfDays;
            _tmpNumberOfDays = (int) (_stmt.getLong(_columnIndexOfNumberOfDays));
            final String _tmpCreatedAt;
            if (_stmt.isNull(_columnIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt);
            }
            final String _tmpUpdatedAt;
            if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _stmt.getText(_columnIndexOfUpdatedAt);
            }
            final String _tmpListType;
            if (_stmt.isNull(_columnIndexOfListType)) {
              _tmpListType = null;
            } else {
              _tmpListType = _stmt.getText(_columnIndexOfListType);
            }
            final long _tmpVersion;
            _tmpVersion = _stmt.getLong(_columnIndexOfVersion);
            final String _tmpPendingOperation;
            if (_stmt.isNull(_columnIndexOfPendingOperation)) {
              _tmpPendingOperation = null;
            } else {
              _tmpPendingOperation = _stmt.getText(_columnIndexOfPendingOperation);
            }
            final String _tmpPendingPatchJson;
            if (_stmt.isNull(_columnIndexOfPendingPatchJson)) {
              _tmpPendingPatchJson = null;
            } else {
              _tmpPendingPatchJson = _stmt.getText(_columnIndexOfPendingPatchJson);
            }
            final double _tmpPendingUsedWeight;
            _tmpPendingUsedWeight = _stmt.getDouble(_columnIndexOfPendingUsedWeight);
            final boolean _tmpLocalDeleted;
            final int _tmp;
            // In this result the local_deleted flag can be either value, so callers can tell
            // pending deletions from pending edits.
            _tmp = (int) (_stmt.getLong(_columnIndexOfLocalDeleted));
            _tmpLocalDeleted = _tmp != 0;
            final String _tmpPendingImagePath;
            if (_stmt.isNull(_columnIndexOfPendingImagePath)) {
              _tmpPendingImagePath = null;
            } else {
              _tmpPendingImagePath = _stmt.getText(_columnIndexOfPendingImagePath);
            }
            final String _tmpPendingUploadedImagePath;
            if (_stmt.isNull(_columnIndexOfPendingUploadedImagePath)) {
              _tmpPendingUploadedImagePath = null;
            } else {
              _tmpPendingUploadedImagePath = _stmt.getText(_columnIndexOfPendingUploadedImagePath);
            }
            final String _tmpPendingUploadedImageUrl;
            if (_stmt.isNull(_columnIndexOfPendingUploadedImageUrl)) {
              _tmpPendingUploadedImageUrl = null;
            } else {
              _tmpPendingUploadedImageUrl = _stmt.getText(_columnIndexOfPendingUploadedImageUrl);
            }
            final boolean _tmpPendingDeleteImage;
            final int _tmp_1;
            _tmp_1 = (int) (_stmt.getLong(_columnIndexOfPendingDeleteImage));
            _tmpPendingDeleteImage = _tmp_1 != 0;
            // Built the same way as in the list queries, so an entity from this method can be
            // passed back to update or insert unchanged.
            _item = new BeanEntity(_tmpId,_tmpImageUrl,_tmpName,_tmpTotalWeight,_tmpRemainingWeight,_tmpCurrencyUnit,_tmpPrice,_tmpPricePerGram,_tmpBakingVendor,_tmpBakingDate,_tmpPeriod,_tmpBakingDegree,_tmpStorageMethod,_tmpOrigin,_tmpEstate,_tmpBeans,_tmpMethod,_tmpAltitude,_tmpStarRating,_tmpFlavor,_tmpFlavorExpression,_tmpSort,_tmpNumberOfDays,_tmpCreatedAt,_tmpUpdatedAt,_tmpListType,_tmpVersion,_tmpPendingOperation,_tmpPendingPatchJson,_tmpPendingUsedWeight,_tmpLocalDeleted,_tmpPendingImagePath,_tmpPendingUploadedImagePath,_tmpPendingUploadedImageUrl,_tmpPendingDeleteImage);
            _result.add(_item);
          }
          return _result;
        } finally {
          _stmt.close();
        }
      } catch (Throwable _e) {
        throw sneakyThrow(_e);
      }
    }, $completion);
  }

  // Runs the next-sort calculation as a one-shot read-only query, outside any transaction. Two
  // callers can therefore get the same value if neither has written its row yet.
  @Override
  public Object getNextSort(final String listType, final Continuation<? super Integer> $completion) {
    return DBUtil.performSuspending(__db, true, false, (Function1<SQLiteConnection, Integer>) (_connection) -> getNextSortQuery(listType, _connection), $completion);
  }

  public static Integer getNextSortQuery(final String listType, final SQLiteConnection _connection) {
    // Returns one more than the highest sort among visible rows of the list. With sorts 3 and 7 it
    // returns 8. With no visible rows MAX yields NULL, COALESCE turns it into 0, and the result is
    // 1. A null listType matches nothing, so it also gives 1.
    final String _sql = "SELECT COALESCE(MAX(sort), 0) + 1 FROM bean_warehouse WHERE list_type = ? AND local_deleted = 0";
      try {
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
          int _argIndex = 1;
          if (listType == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, listType);
          }
          final Integer _result;
          // An aggregate without GROUP BY produces one row even when no rows match, so the first
          // step has the result in column 0.
          if (_stmt.step()) {
            final Integer _tmp;
            if (_stmt.isNull(0)) {
              _tmp = null;
            } else {
              // The long result is narrowed to int, and the (int) cast keeps the low 32 bits.
              _tmp = (int) (_stmt.getLong(0));
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _stmt.close();
        }
      } catch (Throwable _e) {
        throw sneakyThrow(_e);
      }
  }

  // Counts the visible rows of one list in a read-only query and completes with the count as an
  // Integer.
  @Override
  public Object countByType(final String listType, final Continuation<? super Integer> $completion) {
    return DBUtil.performSuspending(__db, true, false, (Function1<SQLiteConnection, Integer>) (_connection) -> countByTypeQuery(listType, _connection), $completion);
  }

  public static Integer countByTypeQuery(final String listType, final SQLiteConnection _connection) {
    // Rows with local_deleted non-zero are not counted. With three rows in a list, one of them
    // marked deleted, the result is 2. A null listType binds NULL and counts 0.
    final String _sql = "SELECT COUNT(*) FROM bean_warehouse WHERE list_type = ? AND local_deleted = 0";
      try {
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
          int _argIndex = 1;
          if (listType == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, listType);
          }
          final Integer _result;
          // COUNT(*) returns a single row, 0 when nothing matches, and it is read from column 0.
          if (_stmt.step()) {
            final Integer _tmp;
            if (_stmt.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = (int) (_stmt.getLong(0));
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _stmt.close();
        }
      } catch (Throwable _e) {
        throw sneakyThrow(_e);
      }
  }

  // Like getBeansByType, this Flow re-runs the search whenever bean_warehouse is invalidated, so
  // results follow inserts, updates and deletes without a new call.
  @Override
  public Flow<List<BeanEntity>> searchBeans(final String listType, final String query) {
    return FlowUtil.createFlow(__db, false, new String[] {"bean_warehouse"}, (Function1<SQLiteConnection, List<BeanEntity>>) (_connection) -> searchBeansQuery(listType, query, _connection));
  }

  public static List<BeanEntity> searchBeansQuery(final String listType, final String query,
      final SQLiteConnection _connection) {
    // Matches when the query text appears anywhere in name, origin, estate, beans or method.
    // SQLite's LIKE ignores case for ASCII letters by default. The query is not escaped, so a % or
    // _ inside it acts as a wildcard. An empty query makes the pattern %%, which matches rows
    // where at least one of the five columns is non-NULL.
    final String _sql = "SELECT * FROM bean_warehouse WHERE list_type = ? AND local_deleted = 0 AND (name LIKE '%' || ? || '%' OR origin LIKE '%' || ? || '%' OR estate LIKE '%' || ? || '%' OR beans LIKE '%' || ? || '%' OR method LIKE '%' || ? || '%') ORDER BY sort DESC, id DESC";
      try {
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
          // The list type takes position 1 and the same query string is bound again at positions 2
          // to 6, once per LIKE. Dropping one of these binds would leave that placeholder NULL and
          // that column would never match.
          int _argIndex = 1;
          if (listType == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, listType);
          }
          _argIndex = 2;
          // A null query makes '%' || NULL || '%' evaluate to NULL, and LIKE NULL is unknown, so
          // no row matches and the Flow emits an empty list.
          if (query == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, query);
          }
          _argIndex = 3;
          if (query == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, query);
          }
          _argIndex = 4;
          if (query == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, query);
          }
          _argIndex = 5;
          if (query == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, query);
          }
          _argIndex = 6;
          if (query == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, query);
          }
          final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
          final int _columnIndexOfImageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_url");
          final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
          final int _columnIndexOfTotalWeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "total_weight");
          final int _columnIndexOfRemainingWeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remaining_weight");
          final int _columnIndexOfCurrencyUnit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "currency_unit");
          final int _columnIndexOfPrice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "price");
          final int _columnIndexOfPricePerGram = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "price_per_g");
          final int _columnIndexOfBakingVendor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "baking_vendor");
          final int _columnIndexOfBakingDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "baking_date");
          final int _columnIndexOfPeriod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "period");
          final int _columnIndexOfBakingDegree = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "baking_degree");
          final int _columnIndexOfStorageMethod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "storage_method");
          final int _columnIndexOfOrigin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "origin");
          final int _columnIndexOfEstate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "estate");
          final int _columnIndexOfBeans = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "beans");
          final int _columnIndexOfMethod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "method");
          final int _columnIndexOfAltitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "altitude");
          final int _columnIndexOfStarRating = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "star_rating");
          final int _columnIndexOfFlavor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "flavor");
          final int _columnIndexOfFlavorExpression = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "flavor_expression");
          final int _columnIndexOfSort = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sort");
          final int _columnIndexOfNumberOfDays = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "number_of_days");
          final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
          final int _columnIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updated_at");
          final int _columnIndexOfListType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "list_type");
          final int _columnIndexOfVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "version");
          final int _columnIndexOfPendingOperation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pending_operation");
          final int _columnIndexOfPendingPatchJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pending_patch_json");
          final int _columnIndexOfPendingUsedWeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pending_used_weight");
          final int _columnIndexOfLocalDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "local_deleted");
          final int _columnIndexOfPendingImagePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pending_image_path");
          final int _columnIndexOfPendingUploadedImagePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pending_uploaded_image_path");
          final int _columnIndexOfPendingUploadedImageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pending_uploaded_image_url");
          final int _columnIndexOfPendingDeleteImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pending_delete_image");
          // The list keeps the SQL order: sort descending, then id descending.
          final List<BeanEntity> _result = new ArrayList<BeanEntity>();
          while (_stmt.step()) {
            final BeanEntity _item;
            final long _tmpId;
            _tmpId = _stmt.getLong(_columnIndexOfId);
            final String _tmpImageUrl;
            if (_stmt.isNull(_columnIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl);
            }
            final String _tmpName;
            if (_stmt.isNull(_columnIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _stmt.getText(_columnIndexOfName);
            }
            final double _tmpTotalWeight;
            _tmpTotalWeight = _stmt.getDouble(_columnIndexOfTotalWeight);
            final double _tmpRemainingWeight;
            _tmpRemainingWeight = _stmt.getDouble(_columnIndexOfRemainingWeight);
            final String _tmpCurrencyUnit;
            if (_stmt.isNull(_columnIndexOfCurrencyUnit)) {
              _tmpCurrencyUnit = null;
            } else {
              _tmpCurrencyUnit = _stmt.getText(_columnIndexOfCurrencyUnit);
            }
            final Double _tmpPrice;
            if (_stmt.isNull(_columnIndexOfPrice)) {
              _tmpPrice = null;
            } else {
              _tmpPrice = _stmt.getDouble(_columnIndexOfPrice);
            }
            final Double _tmpPricePerGram;
            if (_stmt.isNull(_columnIndexOfPricePerGram)) {
              _tmpPricePerGram = null;
            } else {
              _tmpPricePerGram = _stmt.getDouble(_columnIndexOfPricePerGram);
            }
            final String _tmpBakingVendor;
            if (_stmt.isNull(_columnIndexOfBakingVendor)) {
              _tmpBakingVendor = null;
            } else {
              _tmpBakingVendor = _stmt.getText(_columnIndexOfBakingVendor);
            }
            final String _tmpBakingDate;
            if (_stmt.isNull(_columnIndexOfBakingDate)) {
              _tmpBakingDate = null;
            } else {
              _tmpBakingDate = _stmt.getText(_columnIndexOfBakingDate);
            }
            final int _tmpPeriod;
            _tmpPeriod = (int) (_stmt.getLong(_columnIndexOfPeriod));
            final String _tmpBakingDegree;
            if (_stmt.isNull(_columnIndexOfBakingDegree)) {
              _tmpBakingDegree = null;
            } else {
              _tmpBakingDegree = _stmt.getText(_columnIndexOfBakingDegree);
            }
            final String _tmpStorageMethod;
            if (_stmt.isNull(_columnIndexOfStorageMethod)) {
              _tmpStorageMethod = null;
            } else {
              _tmpStorageMethod = _stmt.getText(_columnIndexOfStorageMethod);
            }
            final String _tmpOrigin;
            if (_stmt.isNull(_columnIndexOfOrigin)) {
              _tmpOrigin = null;
            } else {
              _tmpOrigin = _stmt.getText(_columnIndexOfOrigin);
            }
            final String _tmpEstate;
            if (_stmt.isNull(_columnIndexOfEstate)) {
              _tmpEstate = null;
            } else {
              _tmpEstate = _stmt.getText(_columnIndexOfEstate);
            }
            final String _tmpBeans;
            if (_stmt.isNull(_columnIndexOfBeans)) {
              _tmpBeans = null;
            } else {
              _tmpBeans = _stmt.getText(_columnIndexOfBeans);
            }
            final String _tmpMethod;
            if (_stmt.isNull(_columnIndexOfMethod)) {
              _tmpMethod = null;
            } else {
              _tmpMethod = _stmt.getText(_columnIndexOfMethod);
            }
            final String _tmpAltitude;
            if (_stmt.isNull(_columnIndexOfAltitude)) {
              _tmpAltitude = null;
            } else {
              _tmpAltitude = _stmt.getText(_columnIndexOfAltitude);
            }
            final Integer _tmpStarRating;
            if (_stmt.isNull(_columnIndexOfStarRating)) {
              _tmpStarRating = null;
            } else {
              _tmpStarRating = (int) (_stmt.getLong(_columnIndexOfStarRating));
            }
            final String _tmpFlavor;
            if (_stmt.isNull(_columnIndexOfFlavor)) {
              _tmpFlavor = null;
            } else {
              _tmpFlavor = _stmt.getText(_columnIndexOfFlavor);
            }
            final String _tmpFlavorExpression;
            if (_stmt.isNull(_columnIndexOfFlavorExpression)) {
              _tmpFlavorExpression = null;
            } else {
              _tmpFlavorExpression = _stmt.getText(_columnIndexOfFlavorExpression);
            }
            final int _tmpSort;
            _tmpSort = (int) (_stmt.getLong(_columnIndexOfSort));
            final int _tmpNumberOfDays;
            _tmpNumberOfDays = (int) (_stmt.getLong(_columnIndexOfNumberOfDays));
            final String _tmpCreatedAt;
            if (_stmt.isNull(_columnIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt);
            }
            final String _tmpUpdatedAt;
            if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _stmt.getText(_columnIndexOfUpdatedAt);
            }
            final String _tmpListType;
            if (_stmt.isNull(_columnIndexOfListType)) {
              _tmpListType = null;
            } else {
              _tmpListType = _stmt.getText(_columnIndexOfListType);
            }
            final long _tmpVersion;
            _tmpVersion = _stmt.getLong(_columnIndexOfVersion);
            final String _tmpPendingOperation;
            if (_stmt.isNull(_columnIndexOfPendingOperation)) {
              _tmpPendingOperation = null;
            } else {
              _tmpPendingOperation = _stmt.getText(_columnIndexOfPendingOperation);
            }
            final String _tmpPendingPatchJson;
            if (_stmt.isNull(_columnIndexOfPendingPatchJson)) {
              _tmpPendingPatchJson = null;
            } else {
              _tmpPendingPatchJson = _stmt.getText(_columnIndexOfPendingPatchJson);
            }
            final double _tmpPendingUsedWeight;
            _tmpPendingUsedWeight = _stmt.getDouble(_columnIndexOfPendingUsedWeight);
            final boolean _tmpLocalDeleted;
            final int _tmp;
            _tmp = (int) (_stmt.getLong(_columnIndexOfLocalDeleted));
            _tmpLocalDeleted = _tmp != 0;
            final String _tmpPendingImagePath;
            if (_stmt.isNull(_columnIndexOfPendingImagePath)) {
              _tmpPendingImagePath = null;
            } else {
              _tmpPendingImagePath = _stmt.getText(_columnIndexOfPendingImagePath);
            }
            final String _tmpPendingUploadedImagePath;
            if (_stmt.isNull(_columnIndexOfPendingUploadedImagePath)) {
              _tmpPendingUploadedImagePath = null;
            } else {
              _tmpPendingUploadedImagePath = _stmt.getText(_columnIndexOfPendingUploadedImagePath);
            }
            final String _tmpPendingUploadedImageUrl;
            if (_stmt.isNull(_columnIndexOfPendingUploadedImageUrl)) {
              _tmpPendingUploadedImageUrl = null;
            } else {
              _tmpPendingUploadedImageUrl = _stmt.getText(_columnIndexOfPendingUploadedImageUrl);
            }
            final boolean _tmpPendingDeleteImage;
            final int _tmp_1;
            _tmp_1 = (int) (_stmt.getLong(_columnIndexOfPendingDeleteImage));
            _tmpPendingDeleteImage = _tmp_1 != 0;
            // Same positional constructor call as the other readers, so search results and list
            // results describe a row identically.
            _item = new BeanEntity(_tmpId,_tmpImageUrl,_tmpName,_tmpTotalWeight,_tmpRemainingWeight,_tmpCurrencyUnit,_tmpPrice,_tmpPricePerGram,_tmpBakingVendor,_tmpBakingDate,_tmpPeriod,_tmpBakingDegree,_tmpStorageMethod,_tmpOrigin,_tmpEstate,_tmpBeans,_tmpMethod,_tmpAltitude,_tmpStarRating,_tmpFlavor,_tmpFlavorExpression,_tmpSort,_tmpNumberOfDays,_tmpCreatedAt,_tmpUpdatedAt,_tmpListType,_tmpVersion,_tmpPendingOperation,_tmpPendingPatchJson,_tmpPendingUsedWeight,_tmpLocalDeleted,_tmpPendingImagePath,_tmpPendingUploadedImagePath,_tmpPendingUploadedImageUrl,_tmpPendingDeleteImage);
            _result.add(_item);
          }
          return _result;
        } finally {
          _stmt.close();
        }
      } catch (Throwable _e) {
        throw sneakyThrow(_e);
      }
  }

  // Records the upload result only if the row is still waiting on the same image it had when the
  // upload began. The count of changed rows is returned, so the caller can tell whether the result
  // was stored.
  @Override
  public Object cacheUploadedImage(final int id, final String originalImagePath,
      final String uploadedImagePath, final String uploadedImageUrl,
      final Continuation<? super Integer> $completion) {
    return DBUtil.performSuspending(__db, false, true, (Function1<SQLiteConnection, Integer>) (_connection) -> {
      try {
        // The WHERE clause needs three things: the id, pending_operation 'UPDATE', and
        // pending_image_path equal to the path passed in. If the row has since switched to another
        // local image or another operation, nothing is written and the stale upload result is
        // dropped. A null originalImagePath compares with = NULL and matches no row.
        final String _sql = "\n        UPDATE bean_warehouse\n        SET pending_uploaded_image_path = ?,\n            pending_uploaded_image_url = ?\n        WHERE id = ?\n          AND pending_operation = 'UPDATE'\n          AND pending_image_path = ?\n        ";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
          int _argIndex = 1;
          // Binding follows the placeholder order in the text: the two SET values first, then id
          // at position 3, then the original path at position 4.
          if (uploadedImagePath == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, uploadedImagePath);
          }
          _argIndex = 2;
          if (uploadedImageUrl == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, uploadedImageUrl);
          }
          _argIndex = 3;
          _stmt.bindLong(_argIndex, id);
          _argIndex = 4;
          if (originalImagePath == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, originalImagePath);
          }
          _stmt.step();
          // Read right after the single step, so the count reflects this UPDATE: 1 when the row
          // matched, 0 when the id, operation or image path did not.
          return SQLiteConnectionUtil.getTotalChangedRows(_connection);
        } finally {
          _stmt.close();
        }
      } catch (Throwable _e) {
        throw sneakyThrow(_e);
      }
    }, $completion);
  }

  // Writes only the version column, with no condition on the value already stored. Passing 4 for a
  // row at version 9 stores 4.
  @Override
  public Object updateVersion(final int id, final long version,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (Function1<SQLiteConnection, Unit>) (_connection) -> {
      try {
        final String _sql = "UPDATE bean_warehouse SET version = ? WHERE id = ?";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
          int _argIndex = 1;
          // version is a long and is bound at full width, while id is an int widened to long for
          // position 2.
          _stmt.bindLong(_argIndex, version);
          _argIndex = 2;
          _stmt.bindLong(_argIndex, id);
          _stmt.step();
          return Unit.INSTANCE;
        } finally {
          _stmt.close();
        }
      } catch (Throwable _e) {
        throw sneakyThrow(_e);
      }
    }, $completion);
  }

  // Looks up one record by id in a read-only query. The Continuation completes with the entity, or
  // with null when no row has that id.
  @Override
  public Object getBeanById(final int id, final Continuation<? super BeanEntity> $completion) {
    return DBUtil.performSuspending(__db, true, false, (Function1<SQLiteConnection, BeanEntity>) (_connection) -> getBeanByIdQuery(id, _connection), $completion);
  }

  public static BeanEntity getBeanByIdQuery(final int id, final SQLiteConnection _connection) {
    // There is no local_deleted filter, so a record marked deleted locally is still returned by
    // its id.
    final String _sql = "SELECT * FROM bean_warehouse WHERE id = ?";
      try {
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
          int _argIndex = 1;
          _stmt.bindLong(_argIndex, id);
          final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
          final int _columnIndexOfImageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_url");
          final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
          final int _columnIndexOfTotalWeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "total_weight");
          final int _columnIndexOfRemainingWeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remaining_weight");
          final int _columnIndexOfCurrencyUnit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "currency_unit");
          final int _columnIndexOfPrice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "price");
          final int _columnIndexOfPricePerGram = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "price_per_g");
          final int _columnIndexOfBakingVendor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "baking_vendor");
          final int _columnIndexOfBakingDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "baking_date");
          final int _columnIndexOfPeriod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "period");
          final int _columnIndexOfBakingDegree = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "baking_degree");
          final int _columnIndexOfStorageMethod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "storage_method");
          final int _columnIndexOfOrigin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "origin");
          final int _columnIndexOfEstate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "estate");
          final int _columnIndexOfBeans = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "beans");
          final int _columnIndexOfMethod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "method");
          final int _columnIndexOfAltitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "altitude");
          final int _columnIndexOfStarRating = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "star_rating");
          final int _columnIndexOfFlavor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "flavor");
          final int _columnIndexOfFlavorExpression = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "flavor_expression");
          final int _columnIndexOfSort = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sort");
          final int _columnIndexOfNumberOfDays = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "number_of_days");
          final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
          final int _columnIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updated_at");
          final int _columnIndexOfListType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "list_type");
          final int _columnIndexOfVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "version");
          final int _columnIndexOfPendingOperation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pending_operation");
          final int _columnIndexOfPendingPatchJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pending_patch_json");
          final int _columnIndexOfPendingUsedWeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pending_used_weight");
          final int _columnIndexOfLocalDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "local_deleted");
          final int _columnIndexOfPendingImagePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pending_image_path");
          final int _columnIndexOfPendingUploadedImagePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pending_uploaded_image_path");
          final int _columnIndexOfPendingUploadedImageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pending_uploaded_image_url");
          final int _columnIndexOfPendingDeleteImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pending_delete_image");
          final BeanEntity _result;
          // Only the first step is used. A missing row leaves _result null, and the method returns
          // that null instead of throwing.
          if (_stmt.step()) {
            final long _tmpId;
            _tmpId = _stmt.getLong(_columnIndexOfId);
            final String _tmpImageUrl;
            if (_stmt.isNull(_columnIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl);
            }
            final String _tmpName;
            if (_stmt.isNull(_columnIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _stmt.getText(_columnIndexOfName);
            }
            final double _tmpTotalWeight;
            _tmpTotalWeight = _stmt.getDouble(_columnIndexOfTotalWeight);
            final double _tmpRemainingWeight;
            _tmpRemainingWeight = _stmt.getDouble(_columnIndexOfRemainingWeight);
            final String _tmpCurrencyUnit;
            if (_stmt.isNull(_columnIndexOfCurrencyUnit)) {
              _tmpCurrencyUnit = null;
            } else {
              _tmpCurrencyUnit = _stmt.getText(_columnIndexOfCurrencyUnit);
            }
            final Double _tmpPrice;
            if (_stmt.isNull(_columnIndexOfPrice)) {
              _tmpPrice = null;
            } else {
              _tmpPrice = _stmt.getDouble(_columnIndexOfPrice);
            }
            final Double _tmpPricePerGram;
            if (_stmt.isNull(_columnIndexOfPricePerGram)) {
              _tmpPricePerGram = null;
            } else {
              _tmpPricePerGram = _stmt.getDouble(_columnIndexOfPricePerGram);
            }
            final String _tmpBakingVendor;
            if (_stmt.isNull(_columnIndexOfBakingVendor)) {
              _tmpBakingVendor = null;
            } else {
              _tmpBakingVendor = _stmt.getText(_columnIndexOfBakingVendor);
            }
            final String _tmpBakingDate;
            if (_stmt.isNull(_columnIndexOfBakingDate)) {
              _tmpBakingDate = null;
            } else {
              _tmpBakingDate = _stmt.getText(_columnIndexOfBakingDate);
            }
            final int _tmpPeriod;
            _tmpPeriod = (int) (_stmt.getLong(_columnIndexOfPeriod));
            final String _tmpBakingDegree;
            if (_stmt.isNull(_columnIndexOfBakingDegree)) {
              _tmpBakingDegree = null;
            } else {
              _tmpBakingDegree = _stmt.getText(_columnIndexOfBakingDegree);
            }
            final String _tmpStorageMethod;
            if (_stmt.isNull(_columnIndexOfStorageMethod)) {
              _tmpStorageMethod = null;
            } else {
              _tmpStorageMethod = _stmt.getText(_columnIndexOfStorageMethod);
            }
            final String _tmpOrigin;
            if (_stmt.isNull(_columnIndexOfOrigin)) {
              _tmpOrigin = null;
            } else {
              _tmpOrigin = _stmt.getText(_columnIndexOfOrigin);
            }
            final String _tmpEstate;
            if (_stmt.isNull(_columnIndexOfEstate)) {
              _tmpEstate = null;
            } else {
              _tmpEstate = _stmt.getText(_columnIndexOfEstate);
            }
            final String _tmpBeans;
            if (_stmt.isNull(_columnIndexOfBeans)) {
              _tmpBeans = null;
            } else {
              _tmpBeans = _stmt.getText(_columnIndexOfBeans);
            }
            final String _tmpMethod;
            if (_stmt.isNull(_columnIndexOfMethod)) {
              _tmpMethod = null;
            } else {
              _tmpMethod = _stmt.getText(_columnIndexOfMethod);
            }
            final String _tmpAltitude;
            if (_stmt.isNull(_columnIndexOfAltitude)) {
              _tmpAltitude = null;
            } else {
              _tmpAltitude = _stmt.getText(_columnIndexOfAltitude);
            }
            final Integer _tmpStarRating;
            if (_stmt.isNull(_columnIndexOfStarRating)) {
              _tmpStarRating = null;
            } else {
              _tmpStarRating = (int) (_stmt.getLong(_columnIndexOfStarRating));
            }
            final String _tmpFlavor;
            if (_stmt.isNull(_columnIndexOfFlavor)) {
              _tmpFlavor = null;
            } else {
              _tmpFlavor = _stmt.getText(_columnIndexOfFlavor);
            }
            final String _tmpFlavorExpression;
            if (_stmt.isNull(_columnIndexOfFlavorExpression)) {
              _tmpFlavorExpression = null;
            } else {
              _tmpFlavorExpression = _stmt.getText(_columnIndexOfFlavorExpression);
            }
            final int _tmpSort;
            _tmpSort = (int) (_stmt.getLong(_columnIndexOfSort));
            final int _tmpNumberOfDays;
            _tmpNumberOfDays = (int) (_stmt.getLong(_columnIndexOfNumberOfDays));
            final String _tmpCreatedAt;
            if (_stmt.isNull(_columnIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt);
            }
            final String _tmpUpdatedAt;
            if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _stmt.getText(_columnIndexOfUpdatedAt);
            }
            final String _tmpListType;
            if (_stmt.isNull(_columnIndexOfListType)) {
              _tmpListType = null;
            } else {
              _tmpListType = _stmt.getText(_columnIndexOfListType);
            }
            final long _tmpVersion;
            _tmpVersion = _stmt.getLong(_columnIndexOfVersion);
            final String _tmpPendingOperation;
            if (_stmt.isNull(_columnIndexOfPendingOperation)) {
              _tmpPendingOperation = null;
            } else {
              _tmpPendingOperation = _stmt.getText(_columnIndexOfPendingOperation);
            }
            final String _tmpPendingPatchJson;
            if (_stmt.isNull(_columnIndexOfPendingPatchJson)) {
              _tmpPendingPatchJson = null;
            } else {
              _tmpPendingPatchJson = _stmt.getText(_columnIndexOfPendingPatchJson);
            }
            final double _tmpPendingUsedWeight;
            _tmpPendingUsedWeight = _stmt.getDouble(_columnIndexOfPendingUsedWeight);
            final boolean _tmpLocalDeleted;
            final int _tmp;
            _tmp = (int) (_stmt.getLong(_columnIndexOfLocalDeleted));
            _tmpLocalDeleted = _tmp != 0;
            final String _tmpPendingImagePath;
            if (_stmt.isNull(_columnIndexOfPendingImagePath)) {
              _tmpPendingImagePath = null;
            } else {
              _tmpPendingImagePath = _stmt.getText(_columnIndexOfPendingImagePath);
            }
            final String _tmpPendingUploadedImagePath;
            if (_stmt.isNull(_columnIndexOfPendingUploadedImagePath)) {
              _tmpPendingUploadedImagePath = null;
            } else {
              _tmpPendingUploadedImagePath = _stmt.getText(_columnIndexOfPendingUploadedImagePath);
            }
            final String _tmpPendingUploadedImageUrl;
            if (_stmt.isNull(_columnIndexOfPendingUploadedImageUrl)) {
              _tmpPendingUploadedImageUrl = null;
            } else {
              _tmpPendingUploadedImageUrl = _stmt.getText(_columnIndexOfPendingUploadedImageUrl);
            }
            final boolean _tmpPendingDeleteImage;
            final int _tmp_1;
            _tmp_1 = (int) (_stmt.getLong(_columnIndexOfPendingDeleteImage));
            _tmpPendingDeleteImage = _tmp_1 != 0;
            // The entity is built directly into _result, since at most one row is read.
            _result = new BeanEntity(_tmpId,_tmpImageUrl,_tmpName,_tmpTotalWeight,_tmpRemainingWeight,_tmpCurrencyUnit,_tmpPrice,_tmpPricePerGram,_tmpBakingVendor,_tmpBakingDate,_tmpPeriod,_tmpBakingDegree,_tmpStorageMethod,_tmpOrigin,_tmpEstate,_tmpBeans,_tmpMethod,_tmpAltitude,_tmpStarRating,_tmpFlavor,_tmpFlavorExpression,_tmpSort,_tmpNumberOfDays,_tmpCreatedAt,_tmpUpdatedAt,_tmpListType,_tmpVersion,_tmpPendingOperation,_tmpPendingPatchJson,_tmpPendingUsedWeight,_tmpLocalDeleted,_tmpPendingImagePath,_tmpPendingUploadedImagePath,_tmpPendingUploadedImageUrl,_tmpPendingDeleteImage);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _stmt.close();
        }
      } catch (Throwable _e) {
        throw sneakyThrow(_e);
      }
  }

  // Deletes every row in a write transaction, whatever its list type, deletion flag or pending
  // work. Active Flows are re-run after the write and emit empty lists.
  @Override
  public Object clearUserData(final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (Function1<SQLiteConnection, Unit>) (_connection) -> {
      try {
        final String _sql = "DELETE FROM bean_warehouse";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
          // A DELETE without WHERE removes all rows in a single step and returns no rows to read.
          _stmt.step();
          return Unit.INSTANCE;
        } finally {
          _stmt.close();
        }
      } catch (Throwable _e) {
        throw sneakyThrow(_e);
      }
    }, $completion);
  }

  // Returns an empty list: this DAO needs no registered type converters, because its only non-SQL
  // type, boolean, is converted to and from 0/1 inline.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Rethrows any throwable, checked or not, without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
    // Generics are erased, so the cast to T is not checked at run time and the original throwable
    // is rethrown as is. The RuntimeException return type exists so callers can write throw
    // sneakyThrow(e) and satisfy the compiler; no value is ever returned.
    throw (T) thrown;
  }
}
