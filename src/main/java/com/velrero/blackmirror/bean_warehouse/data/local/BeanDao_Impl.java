package com.velrero.blackmirror.bean_warehouse.data.local;

import androidx.room.RoomDatabase;
import androidx.room.coroutines.z_2;
import androidx.room.h_2;

import app.sqlite.c_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class BeanDao_Impl implements BeanDao {
  // Every statement in this class runs against this database.
  private final RoomDatabase __db;

  // The adapters are built once in the constructor and reused for every call.
  private final h_2 __insertAdapterOfBeanEntity;

  private final androidx.room.g_2 __deleteAdapterOfBeanEntity;

  private final androidx.room.g_2 __updateAdapterOfBeanEntity;

  public BeanDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfBeanEntity = new h_2() {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that already has the same id, or clashes on any other unique key,
        // is removed and a new one is written. Every column, including the pending state,
        // therefore takes the entity's values and nothing from the old row survives. The 35 column
        // names and 35 placeholders must stay in the same order as the bind calls below.
        return "INSERT OR REPLACE INTO `bean_warehouse` (`id`,`image_url`,`name`,`total_weight`,`remaining_weight`,`currency_unit`,`price`,`price_per_g`,`baking_vendor`,`baking_date`,`period`,`baking_degree`,`storage_method`,`origin`,`estate`,`beans`,`method`,`altitude`,`star_rating`,`flavor`,`flavor_expression`,`sort`,`number_of_days`,`created_at`,`updated_at`,`list_type`,`version`,`pending_operation`,`pending_patch_json`,`pending_used_weight`,`local_deleted`,`pending_image_path`,`pending_uploaded_image_path`,`pending_uploaded_image_url`,`pending_delete_image`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final c_2 statement, final Object entity) {
        bind(statement, (BeanEntity) entity);
      }

      // Positions 1 to 35 follow the column list in createQuery. Shifting one binding moves every
      // later value into the wrong column.
      public void bind(final c_2 statement, final BeanEntity entity) {
        statement.a(1, entity.getId());
        if (entity.getImageUrl() == null) {
          statement.c(2);
        } else {
          statement.E(2, entity.getImageUrl());
        }
        if (entity.getName() == null) {
          statement.c(3);
        } else {
          statement.E(3, entity.getName());
        }
        // The weights are bound with no null branch, unlike the nullable fields around them.
        statement.b(entity.getTotalWeight(), 4);
        statement.b(entity.getRemainingWeight(), 5);
        if (entity.getCurrencyUnit() == null) {
          statement.c(6);
        } else {
          statement.E(6, entity.getCurrencyUnit());
        }
        // A null price goes to the null branch, so a missing price stays NULL rather than being
        // stored as 0.
        if (entity.getPrice() == null) {
          statement.c(7);
        } else {
          statement.b(entity.getPrice(), 7);
        }
        if (entity.getPricePerGram() == null) {
          statement.c(8);
        } else {
          statement.b(entity.getPricePerGram(), 8);
        }
        if (entity.getBakingVendor() == null) {
          statement.c(9);
        } else {
          statement.E(9, entity.getBakingVendor());
        }
        if (entity.getBakingDate() == null) {
          statement.c(10);
        } else {
          statement.E(10, entity.getBakingDate());
        }
        statement.a(11, entity.getPeriod());
        if (entity.getBakingDegree() == null) {
          statement.c(12);
        } else {
          statement.E(12, entity.getBakingDegree());
        }
        if (entity.getStorageMethod() == null) {
          statement.c(13);
        } else {
          statement.E(13, entity.getStorageMethod());
        }
        if (entity.getOrigin() == null) {
          statement.c(14);
        } else {
          statement.E(14, entity.getOrigin());
        }
        if (entity.getEstate() == null) {
          statement.c(15);
        } else {
          statement.E(15, entity.getEstate());
        }
        if (entity.getBeans() == null) {
          statement.c(16);
        } else {
          statement.E(16, entity.getBeans());
        }
        if (entity.getMethod() == null) {
          statement.c(17);
        } else {
          statement.E(17, entity.getMethod());
        }
        if (entity.getAltitude() == null) {
          statement.c(18);
        } else {
          statement.E(18, entity.getAltitude());
        }
        // star_rating is nullable, so an unrated bean stays NULL rather than being stored as 0.
        if (entity.getStarRating() == null) {
          statement.c(19);
        } else {
          statement.a(19, entity.getStarRating());
        }
        if (entity.getFlavor() == null) {
          statement.c(20);
        } else {
          statement.E(20, entity.getFlavor());
        }
        if (entity.getFlavorExpression() == null) {
          statement.c(21);
        } else {
          statement.E(21, entity.getFlavorExpression());
        }
        statement.a(22, entity.getSort());
        statement.a(23, entity.getNumberOfDays());
        if (entity.getCreatedAt() == null) {
          statement.c(24);
        } else {
          statement.E(24, entity.getCreatedAt());
        }
        if (entity.getUpdatedAt() == null) {
          statement.c(25);
        } else {
          statement.E(25, entity.getUpdatedAt());
        }
        if (entity.getListType() == null) {
          statement.c(26);
        } else {
          statement.E(26, entity.getListType());
        }
        statement.a(27, entity.getVersion());
        if (entity.getPendingOperation() == null) {
          statement.c(28);
        } else {
          statement.E(28, entity.getPendingOperation());
        }
        if (entity.getPendingPatchJson() == null) {
          statement.c(29);
        } else {
          statement.E(29, entity.getPendingPatchJson());
        }
        statement.b(entity.getPendingUsedWeight(), 30);
        // Booleans are stored as 1 for true and 0 for false. The readers treat any non-zero value
        // as true.
        final int _tmp = entity.getLocalDeleted() ? 1 : 0;
        statement.a(31, _tmp);
        if (entity.getPendingImagePath() == null) {
          statement.c(32);
        } else {
          statement.E(32, entity.getPendingImagePath());
        }
        if (entity.getPendingUploadedImagePath() == null) {
          statement.c(33);
        } else {
          statement.E(33, entity.getPendingUploadedImagePath());
        }
        if (entity.getPendingUploadedImageUrl() == null) {
          statement.c(34);
        } else {
          statement.E(34, entity.getPendingUploadedImageUrl());
        }
        final int _tmp_1 = entity.getPendingDeleteImage() ? 1 : 0;
        statement.a(35, _tmp_1);
      }
    };
    this.__deleteAdapterOfBeanEntity = new androidx.room.g_2() {
      @Override
      public String createQuery() {
        return "DELETE FROM `bean_warehouse` WHERE `id` = ?";
      }

      @Override
      public void bind(final c_2 statement, final Object entity) {
        bind(statement, (BeanEntity) entity);
      }

      // Only the id is bound, so the delete matches on id alone.
      public void bind(final c_2 statement, final BeanEntity entity) {
        statement.a(1, entity.getId());
      }
    };
    this.__updateAdapterOfBeanEntity = new androidx.room.g_2() {
      @Override
      public String createQuery() {
        // The id appears twice: position 1 sets it and position 36 finds the row. Both take the
        // entity's own id, so the key never changes through this statement. An entity whose id is
        // not in the table updates nothing. OR ABORT makes a constraint failure undo this
        // statement's change and raise an error, instead of replacing some other row.
        return "UPDATE OR ABORT `bean_warehouse` SET `id` = ?,`image_url` = ?,`name` = ?,`total_weight` = ?,`remaining_weight` = ?,`currency_unit` = ?,`price` = ?,`price_per_g` = ?,`baking_vendor` = ?,`baking_date` = ?,`period` = ?,`baking_degree` = ?,`storage_method` = ?,`origin` = ?,`estate` = ?,`beans` = ?,`method` = ?,`altitude` = ?,`star_rating` = ?,`flavor` = ?,`flavor_expression` = ?,`sort` = ?,`number_of_days` = ?,`created_at` = ?,`updated_at` = ?,`list_type` = ?,`version` = ?,`pending_operation` = ?,`pending_patch_json` = ?,`pending_used_weight` = ?,`local_deleted` = ?,`pending_image_path` = ?,`pending_uploaded_image_path` = ?,`pending_uploaded_image_url` = ?,`pending_delete_image` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final c_2 statement, final Object entity) {
        bind(statement, (BeanEntity) entity);
      }

      // The order is the same as the insert binding, plus the WHERE id at the end.
      public void bind(final c_2 statement, final BeanEntity entity) {
        statement.a(1, entity.getId());
        if (entity.getImageUrl() == null) {
          statement.c(2);
        } else {
          statement.E(2, entity.getImageUrl());
        }
        if (entity.getName() == null) {
          statement.c(3);
        } else {
          statement.E(3, entity.getName());
        }
        statement.b(entity.getTotalWeight(), 4);
        statement.b(entity.getRemainingWeight(), 5);
        if (entity.getCurrencyUnit() == null) {
          statement.c(6);
        } else {
          statement.E(6, entity.getCurrencyUnit());
        }
        if (entity.getPrice() == null) {
          statement.c(7);
        } else {
          statement.b(entity.getPrice(), 7);
        }
        if (entity.getPricePerGram() == null) {
          statement.c(8);
        } else {
          statement.b(entity.getPricePerGram(), 8);
        }
        if (entity.getBakingVendor() == null) {
          statement.c(9);
        } else {
          statement.E(9, entity.getBakingVendor());
        }
        if (entity.getBakingDate() == null) {
          statement.c(10);
        } else {
          statement.E(10, entity.getBakingDate());
        }
        statement.a(11, entity.getPeriod());
        if (entity.getBakingDegree() == null) {
          statement.c(12);
        } else {
          statement.E(12, entity.getBakingDegree());
        }
        if (entity.getStorageMethod() == null) {
          statement.c(13);
        } else {
          statement.E(13, entity.getStorageMethod());
        }
        if (entity.getOrigin() == null) {
          statement.c(14);
        } else {
          statement.E(14, entity.getOrigin());
        }
        if (entity.getEstate() == null) {
          statement.c(15);
        } else {
          statement.E(15, entity.getEstate());
        }
        if (entity.getBeans() == null) {
          statement.c(16);
        } else {
          statement.E(16, entity.getBeans());
        }
        if (entity.getMethod() == null) {
          statement.c(17);
        } else {
          statement.E(17, entity.getMethod());
        }
        if (entity.getAltitude() == null) {
          statement.c(18);
        } else {
          statement.E(18, entity.getAltitude());
        }
        if (entity.getStarRating() == null) {
          statement.c(19);
        } else {
          statement.a(19, entity.getStarRating());
        }
        if (entity.getFlavor() == null) {
          statement.c(20);
        } else {
          statement.E(20, entity.getFlavor());
        }
        if (entity.getFlavorExpression() == null) {
          statement.c(21);
        } else {
          statement.E(21, entity.getFlavorExpression());
        }
        statement.a(22, entity.getSort());
        statement.a(23, entity.getNumberOfDays());
        if (entity.getCreatedAt() == null) {
          statement.c(24);
        } else {
          statement.E(24, entity.getCreatedAt());
        }
        if (entity.getUpdatedAt() == null) {
          statement.c(25);
        } else {
          statement.E(25, entity.getUpdatedAt());
        }
        if (entity.getListType() == null) {
          statement.c(26);
        } else {
          statement.E(26, entity.getListType());
        }
        statement.a(27, entity.getVersion());
        if (entity.getPendingOperation() == null) {
          statement.c(28);
        } else {
          statement.E(28, entity.getPendingOperation());
        }
        if (entity.getPendingPatchJson() == null) {
          statement.c(29);
        } else {
          statement.E(29, entity.getPendingPatchJson());
        }
        statement.b(entity.getPendingUsedWeight(), 30);
        final int _tmp = entity.getLocalDeleted() ? 1 : 0;
        statement.a(31, _tmp);
        if (entity.getPendingImagePath() == null) {
          statement.c(32);
        } else {
          statement.E(32, entity.getPendingImagePath());
        }
        if (entity.getPendingUploadedImagePath() == null) {
          statement.c(33);
        } else {
          statement.E(33, entity.getPendingUploadedImagePath());
        }
        if (entity.getPendingUploadedImageUrl() == null) {
          statement.c(34);
        } else {
          statement.E(34, entity.getPendingUploadedImageUrl());
        }
        final int _tmp_1 = entity.getPendingDeleteImage() ? 1 : 0;
        statement.a(35, _tmp_1);
        // Position 36 is the WHERE id. It must stay last because it is the SQL's final
        // placeholder.
        statement.a(36, entity.getId());
      }
    };
  }

  @Override
  public Object insert(final BeanEntity entity, final Continuation<? super Unit> $completion) {
    // The null check runs before any database work, so a null entity fails with
    // NullPointerException and nothing is written.
    if (entity == null) throw new NullPointerException();
    return androidx.room.util.a_2.j(__db, false, true, (Function1<i1.a_2, Unit>) (_connection) -> {
      __insertAdapterOfBeanEntity.insert(_connection, entity);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object insertAll(final List<BeanEntity> beans,
      final Continuation<? super Unit> $completion) {
    // A null list is rejected before any database work. Each element goes through the OR REPLACE
    // statement, so a duplicate id in the list leaves only the last copy's values.
    if (beans == null) throw new NullPointerException();
    return androidx.room.util.a_2.j(__db, false, true, (Function1<i1.a_2, Unit>) (_connection) -> {
      __insertAdapterOfBeanEntity.insert(_connection, beans);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object delete(final BeanEntity bean, final Continuation<? super Unit> $completion) {
    // A null entity is rejected before any database work. Only its id is used to find the row; the
    // other fields play no part, and an id that is not present deletes nothing.
    if (bean == null) throw new NullPointerException();
    return androidx.room.util.a_2.j(__db, false, true, (Function1<i1.a_2, Unit>) (_connection) -> {
      __deleteAdapterOfBeanEntity.handle(_connection, bean);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object update(final BeanEntity bean, final Continuation<? super Unit> $completion) {
    // A null entity is rejected before any database work. Every column is rewritten from the
    // entity, so an outdated object overwrites newer values already in the row.
    if (bean == null) throw new NullPointerException();
    return androidx.room.util.a_2.j(__db, false, true, (Function1<i1.a_2, Unit>) (_connection) -> {
      __updateAdapterOfBeanEntity.handle(_connection, bean);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object updateSort(final int id, final int sort, final Continuation<? super Unit> $completion) {
    return androidx.room.util.a_2.j(__db, false, true, (Function1<i1.a_2, Unit>) (_connection) -> {
      try {
        final String _sql = "UPDATE bean_warehouse SET sort = ? WHERE id = ?";
        final c_2 _stmt = _connection.u0(_sql);
        try {
          int _argIndex = 1;
          _stmt.a(_argIndex, sort);
          _argIndex = 2;
          _stmt.a(_argIndex, id);
          _stmt.q0();
          return Unit.INSTANCE;
        } finally {
          // The statement is closed in finally so it is released even when binding or stepping
          // throws.
          _stmt.close();
        }
      } catch (Throwable _e) {
        // Any failure, checked exceptions included, is rethrown as the same object, because the
        // lambda cannot declare checked exceptions.
        throw sneakyThrow(_e);
      }
    }, $completion);
  }

  @Override
  public Object updateSortOrder(final List<Integer> orderedIds,
      final Continuation<? super Unit> $completion) {
    // The body is BeanDao's default implementation. This DAO is passed in so that the default code
    // can call back into the methods here.
    return androidx.room.util.a_2.i(__db,
        (Function1<Continuation<? super Unit>, Object>) (__cont) -> BeanDao.DefaultImpls.updateSortOrder(BeanDao_Impl.this, orderedIds, __cont),
        $completion);
  }

  @Override
  public Object updateSortValues(final Map<Integer, Integer> sortById,
      final Continuation<? super Unit> $completion) {
    // The body is BeanDao's default implementation, handed this DAO and the continuation. The map
    // pairs each id with the sort value meant for it.
    return androidx.room.util.a_2.i(__db,
        (Function1<Continuation<? super Unit>, Object>) (__cont) -> BeanDao.DefaultImpls.updateSortValues(BeanDao_Impl.this, sortById, __cont),
        $completion);
  }

  @Override
  public Object deleteById(final int id, final Continuation<? super Unit> $completion) {
    return androidx.room.util.a_2.j(__db, false, true, (Function1<i1.a_2, Unit>) (_connection) -> {
      try {
        // This removes the row outright rather than setting local_deleted, the flag the list
        // queries filter on. An id that does not exist changes nothing.
        final String _sql = "DELETE FROM bean_warehouse WHERE id = ?";
        final c_2 _stmt = _connection.u0(_sql);
        try {
          int _argIndex = 1;
          _stmt.a(_argIndex, id);
          _stmt.q0();
          return Unit.INSTANCE;
        } finally {
          _stmt.close();
        }
      } catch (Throwable _e) {
        throw sneakyThrow(_e);
      }
    }, $completion);
  }

  @Override
  public Object moveToHistory(final int id, final Continuation<? super Unit> $completion) {
    return androidx.room.util.a_2.j(__db, false, true, (Function1<i1.a_2, Unit>) (_connection) -> {
      try {
        // One statement moves the row to the 'history' list and sets remaining_weight to 0. The
        // sort and all pending columns keep their values, so the row carries its old sort into the
        // new list. An id that does not exist changes nothing.
        final String _sql = "UPDATE bean_warehouse SET list_type = 'history', remaining_weight = 0 WHERE id = ?";
        final c_2 _stmt = _connection.u0(_sql);
        try {
          int _argIndex = 1;
          _stmt.a(_argIndex, id);
          _stmt.q0();
          return Unit.INSTANCE;
        } finally {
          _stmt.close();
        }
      } catch (Throwable _e) {
        throw sneakyThrow(_e);
      }
    }, $completion);
  }

  @Override
  public Flow<List<BeanEntity>> getBeansByType(final String listType) {
    // Rows whose local_deleted is non-zero are left out. Ties on sort fall back to the larger id
    // first, so rows with equal sort keep a stable order between emissions.
    final String _sql = "SELECT * FROM bean_warehouse WHERE list_type = ? AND local_deleted = 0 ORDER BY sort DESC, id DESC";
    // The table list names bean_warehouse, the only table this SQL reads. It must keep naming
    // every table the query reads if the SQL grows a join.
    return z_2.a(__db, new String[] {"bean_warehouse"}, (Function1<i1.a_2, List<BeanEntity>>) (_connection) -> {
      try {
        final c_2 _stmt = _connection.u0(_sql);
        try {
          int _argIndex = 1;
          // A null listType makes the filter "list_type = NULL", which no row satisfies, so the
          // Flow emits an empty list.
          if (listType == null) {
            _stmt.c(_argIndex);
          } else {
            _stmt.E(_argIndex, listType);
          }
          // Columns are located by name, so a column's position in the table does not matter to
          // this reader. A renamed column must be renamed here, in every other reader, and in the
          // insert and update SQL.
          final int _columnIndexOfId = androidx.room.util.a_2.d(_stmt, "id");
          final int _columnIndexOfImageUrl = androidx.room.util.a_2.d(_stmt, "image_url");
          final int _columnIndexOfName = androidx.room.util.a_2.d(_stmt, "name");
          final int _columnIndexOfTotalWeight = androidx.room.util.a_2.d(_stmt, "total_weight");
          final int _columnIndexOfRemainingWeight = androidx.room.util.a_2.d(_stmt, "remaining_weight");
          final int _columnIndexOfCurrencyUnit = androidx.room.util.a_2.d(_stmt, "currency_unit");
          final int _columnIndexOfPrice = androidx.room.util.a_2.d(_stmt, "price");
          final int _columnIndexOfPricePerGram = androidx.room.util.a_2.d(_stmt, "price_per_g");
          final int _columnIndexOfBakingVendor = androidx.room.util.a_2.d(_stmt, "baking_vendor");
          final int _columnIndexOfBakingDate = androidx.room.util.a_2.d(_stmt, "baking_date");
          final int _columnIndexOfPeriod = androidx.room.util.a_2.d(_stmt, "period");
          final int _columnIndexOfBakingDegree = androidx.room.util.a_2.d(_stmt, "baking_degree");
          final int _columnIndexOfStorageMethod = androidx.room.util.a_2.d(_stmt, "storage_method");
          final int _columnIndexOfOrigin = androidx.room.util.a_2.d(_stmt, "origin");
          final int _columnIndexOfEstate = androidx.room.util.a_2.d(_stmt, "estate");
          final int _columnIndexOfBeans = androidx.room.util.a_2.d(_stmt, "beans");
          final int _columnIndexOfMethod = androidx.room.util.a_2.d(_stmt, "method");
          final int _columnIndexOfAltitude = androidx.room.util.a_2.d(_stmt, "altitude");
          final int _columnIndexOfStarRating = androidx.room.util.a_2.d(_stmt, "star_rating");
          final int _columnIndexOfFlavor = androidx.room.util.a_2.d(_stmt, "flavor");
          final int _columnIndexOfFlavorExpression = androidx.room.util.a_2.d(_stmt, "flavor_expression");
          final int _columnIndexOfSort = androidx.room.util.a_2.d(_stmt, "sort");
          final int _columnIndexOfNumberOfDays = androidx.room.util.a_2.d(_stmt, "number_of_days");
          final int _columnIndexOfCreatedAt = androidx.room.util.a_2.d(_stmt, "created_at");
          final int _columnIndexOfUpdatedAt = androidx.room.util.a_2.d(_stmt, "updated_at");
          final int _columnIndexOfListType = androidx.room.util.a_2.d(_stmt, "list_type");
          final int _columnIndexOfVersion = androidx.room.util.a_2.d(_stmt, "version");
          final int _columnIndexOfPendingOperation = androidx.room.util.a_2.d(_stmt, "pending_operation");
          final int _columnIndexOfPendingPatchJson = androidx.room.util.a_2.d(_stmt, "pending_patch_json");
          final int _columnIndexOfPendingUsedWeight = androidx.room.util.a_2.d(_stmt, "pending_used_weight");
          final int _columnIndexOfLocalDeleted = androidx.room.util.a_2.d(_stmt, "local_deleted");
          final int _columnIndexOfPendingImagePath = androidx.room.util.a_2.d(_stmt, "pending_image_path");
          final int _columnIndexOfPendingUploadedImagePath = androidx.room.util.a_2.d(_stmt, "pending_uploaded_image_path");
          final int _columnIndexOfPendingUploadedImageUrl = androidx.room.util.a_2.d(_stmt, "pending_uploaded_image_url");
          final int _columnIndexOfPendingDeleteImage = androidx.room.util.a_2.d(_stmt, "pending_delete_image");
          // Rows are collected in query order. When nothing matches, the result is an empty list,
          // never null.
          final List<BeanEntity> _result = new ArrayList<BeanEntity>();
          while (_stmt.q0()) {
            final BeanEntity _item;
            final long _tmpId;
            _tmpId = _stmt.D(_columnIndexOfId);
            final String _tmpImageUrl;
            if (_stmt.L(_columnIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _stmt.Z(_columnIndexOfImageUrl);
            }
            final String _tmpName;
            if (_stmt.L(_columnIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _stmt.Z(_columnIndexOfName);
            }
            // The weights are read without a null check and become primitives. Only columns with
            // nullable fields get the null test.
            final double _tmpTotalWeight;
            _tmpTotalWeight = _stmt.f0(_columnIndexOfTotalWeight);
            final double _tmpRemainingWeight;
            _tmpRemainingWeight = _stmt.f0(_columnIndexOfRemainingWeight);
            final String _tmpCurrencyUnit;
            if (_stmt.L(_columnIndexOfCurrencyUnit)) {
              _tmpCurrencyUnit = null;
            } else {
              _tmpCurrencyUnit = _stmt.Z(_columnIndexOfCurrencyUnit);
            }
            // price and price_per_g come back as Double, so a stored NULL stays null instead of
            // becoming 0.0.
            final Double _tmpPrice;
            if (_stmt.L(_columnIndexOfPrice)) {
              _tmpPrice = null;
            } else {
              _tmpPrice = _stmt.f0(_columnIndexOfPrice);
            }
            final Double _tmpPricePerGram;
            if (_stmt.L(_columnIndexOfPricePerGram)) {
              _tmpPricePerGram = null;
            } else {
              _tmpPricePerGram = _stmt.f0(_columnIndexOfPricePerGram);
            }
            final String _tmpBakingVendor;
            if (_stmt.L(_columnIndexOfBakingVendor)) {
              _tmpBakingVendor = null;
            } else {
              _tmpBakingVendor = _stmt.Z(_columnIndexOfBakingVendor);
            }
            final String _tmpBakingDate;
            if (_stmt.L(_columnIndexOfBakingDate)) {
              _tmpBakingDate = null;
            } else {
              _tmpBakingDate = _stmt.Z(_columnIndexOfBakingDate);
            }
            final int _tmpPeriod;
            // The (int) cast keeps only the low 32 bits of the stored 64-bit value, so 4294967297
            // reads back as 1. The same holds for star_rating, sort and number_of_days, while id
            // and version stay long.
            _tmpPeriod = (int) (_stmt.D(_columnIndexOfPeriod));
            final String _tmpBakingDegree;
            if (_stmt.L(_columnIndexOfBakingDegree)) {
              _tmpBakingDegree = null;
            } else {
              _tmpBakingDegree = _stmt.Z(_columnIndexOfBakingDegree);
            }
            final String _tmpStorageMethod;
            if (_stmt.L(_columnIndexOfStorageMethod)) {
              _tmpStorageMethod = null;
            } else {
              _tmpStorageMethod = _stmt.Z(_columnIndexOfStorageMethod);
            }
            final String _tmpOrigin;
            if (_stmt.L(_columnIndexOfOrigin)) {
              _tmpOrigin = null;
            } else {
              _tmpOrigin = _stmt.Z(_columnIndexOfOrigin);
            }
            final String _tmpEstate;
            if (_stmt.L(_columnIndexOfEstate)) {
              _tmpEstate = null;
            } else {
              _tmpEstate = _stmt.Z(_columnIndexOfEstate);
            }
            final String _tmpBeans;
            if (_stmt.L(_columnIndexOfBeans)) {
              _tmpBeans = null;
            } else {
              _tmpBeans = _stmt.Z(_columnIndexOfBeans);
            }
            final String _tmpMethod;
            if (_stmt.L(_columnIndexOfMethod)) {
              _tmpMethod = null;
            } else {
              _tmpMethod = _stmt.Z(_columnIndexOfMethod);
            }
            final String _tmpAltitude;
            if (_stmt.L(_columnIndexOfAltitude)) {
              _tmpAltitude = null;
            } else {
              _tmpAltitude = _stmt.Z(_columnIndexOfAltitude);
            }
            final Integer _tmpStarRating;
            if (_stmt.L(_columnIndexOfStarRating)) {
              _tmpStarRating = null;
            } else {
              _tmpStarRating = (int) (_stmt.D(_columnIndexOfStarRating));
            }
            final String _tmpFlavor;
            if (_stmt.L(_columnIndexOfFlavor)) {
              _tmpFlavor = null;
            } else {
              _tmpFlavor = _stmt.Z(_columnIndexOfFlavor);
            }
            final String _tmpFlavorExpression;
            if (_stmt.L(_columnIndexOfFlavorExpression)) {
              _tmpFlavorExpression = null;
            } else {
              _tmpFlavorExpression = _stmt.Z(_columnIndexOfFlavorExpression);
            }
            final int _tmpSort;
            _tmpSort = (int) (_stmt.D(_columnIndexOfSort));
            final int _tmpNumberOfDays;
            _tmpNumberOfDays = (int) (_stmt.D(_columnIndexOfNumberOfDays));
            final String _tmpCreatedAt;
            if (_stmt.L(_columnIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _stmt.Z(_columnIndexOfCreatedAt);
            }
            final String _tmpUpdatedAt;
            if (_stmt.L(_columnIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _stmt.Z(_columnIndexOfUpdatedAt);
            }
            final String _tmpListType;
            if (_stmt.L(_columnIndexOfListType)) {
              _tmpListType = null;
            } else {
              _tmpListType = _stmt.Z(_columnIndexOfListType);
            }
            final long _tmpVersion;
            _tmpVersion = _stmt.D(_columnIndexOfVersion);
            final String _tmpPendingOperation;
            if (_stmt.L(_columnIndexOfPendingOperation)) {
              _tmpPendingOperation = null;
            } else {
              _tmpPendingOperation = _stmt.Z(_columnIndexOfPendingOperation);
            }
            final String _tmpPendingPatchJson;
            if (_stmt.L(_columnIndexOfPendingPatchJson)) {
              _tmpPendingPatchJson = null;
            } else {
              _tmpPendingPatchJson = _stmt.Z(_columnIndexOfPendingPatchJson);
            }
            final double _tmpPendingUsedWeight;
            _tmpPendingUsedWeight = _stmt.f0(_columnIndexOfPendingUsedWeight);
            final boolean _tmpLocalDeleted;
            final int _tmp;
            // Any non-zero stored value reads as true, not only 1. The binders in this class store
            // exactly 1 or 0.
            _tmp = (int) (_stmt.D(_columnIndexOfLocalDeleted));
            _tmpLocalDeleted = _tmp != 0;
            final String _tmpPendingImagePath;
            if (_stmt.L(_columnIndexOfPendingImagePath)) {
              _tmpPendingImagePath = null;
            } else {
              _tmpPendingImagePath = _stmt.Z(_columnIndexOfPendingImagePath);
            }
            final String _tmpPendingUploadedImagePath;
            if (_stmt.L(_columnIndexOfPendingUploadedImagePath)) {
              _tmpPendingUploadedImagePath = null;
            } else {
              _tmpPendingUploadedImagePath = _stmt.Z(_columnIndexOfPendingUploadedImagePath);
            }
            final String _tmpPendingUploadedImageUrl;
            if (_stmt.L(_columnIndexOfPendingUploadedImageUrl)) {
              _tmpPendingUploadedImageUrl = null;
            } else {
              _tmpPendingUploadedImageUrl = _stmt.Z(_columnIndexOfPendingUploadedImageUrl);
            }
            final boolean _tmpPendingDeleteImage;
            final int _tmp_1;
            _tmp_1 = (int) (_stmt.D(_columnIndexOfPendingDeleteImage));
            _tmpPendingDeleteImage = _tmp_1 != 0;
            // The arguments must follow BeanEntity's constructor order, 35 in all. They follow the
            // same column order as the insert SQL.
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
    });
  }

  @Override
  public Object getBeansByTypeSync(final String listType,
      final Continuation<? super List<BeanEntity>> $completion) {
    // Unlike getBeansByType, this query does not filter on local_deleted, so rows marked as
    // deleted are returned as well. The ordering matches the Flow version.
    final String _sql = "SELECT * FROM bean_warehouse WHERE list_type = ? ORDER BY sort DESC, id DESC";
    return androidx.room.util.a_2.j(__db, true, false, (Function1<i1.a_2, List<BeanEntity>>) (_connection) -> {
      try {
        final c_2 _stmt = _connection.u0(_sql);
        try {
          int _argIndex = 1;
          if (listType == null) {
            _stmt.c(_argIndex);
          } else {
            _stmt.E(_argIndex, listType);
          }
          final int _columnIndexOfId = androidx.room.util.a_2.d(_stmt, "id");
          final int _columnIndexOfImageUrl = androidx.room.util.a_2.d(_stmt, "image_url");
          final int _columnIndexOfName = androidx.room.util.a_2.d(_stmt, "name");
          final int _columnIndexOfTotalWeight = androidx.room.util.a_2.d(_stmt, "total_weight");
          final int _columnIndexOfRemainingWeight = androidx.room.util.a_2.d(_stmt, "remaining_weight");
          final int _columnIndexOfCurrencyUnit = androidx.room.util.a_2.d(_stmt, "currency_unit");
          final int _columnIndexOfPrice = androidx.room.util.a_2.d(_stmt, "price");
          final int _columnIndexOfPricePerGram = androidx.room.util.a_2.d(_stmt, "price_per_g");
          final int _columnIndexOfBakingVendor = androidx.room.util.a_2.d(_stmt, "baking_vendor");
          final int _columnIndexOfBakingDate = androidx.room.util.a_2.d(_stmt, "baking_date");
          final int _columnIndexOfPeriod = androidx.room.util.a_2.d(_stmt, "period");
          final int _columnIndexOfBakingDegree = androidx.room.util.a_2.d(_stmt, "baking_degree");
          final int _columnIndexOfStorageMethod = androidx.room.util.a_2.d(_stmt, "storage_method");
          final int _columnIndexOfOrigin = androidx.room.util.a_2.d(_stmt, "origin");
          final int _columnIndexOfEstate = androidx.room.util.a_2.d(_stmt, "estate");
          final int _columnIndexOfBeans = androidx.room.util.a_2.d(_stmt, "beans");
          final int _columnIndexOfMethod = androidx.room.util.a_2.d(_stmt, "method");
          final int _columnIndexOfAltitude = androidx.room.util.a_2.d(_stmt, "altitude");
          final int _columnIndexOfStarRating = androidx.room.util.a_2.d(_stmt, "star_rating");
          final int _columnIndexOfFlavor = androidx.room.util.a_2.d(_stmt, "flavor");
          final int _columnIndexOfFlavorExpression = androidx.room.util.a_2.d(_stmt, "flavor_expression");
          final int _columnIndexOfSort = androidx.room.util.a_2.d(_stmt, "sort");
          final int _columnIndexOfNumberOfDays = androidx.room.util.a_2.d(_stmt, "number_of_days");
          final int _columnIndexOfCreatedAt = androidx.room.util.a_2.d(_stmt, "created_at");
          final int _columnIndexOfUpdatedAt = androidx.room.util.a_2.d(_stmt, "updated_at");
          final int _columnIndexOfListType = androidx.room.util.a_2.d(_stmt, "list_type");
          final int _columnIndexOfVersion = androidx.room.util.a_2.d(_stmt, "version");
          final int _columnIndexOfPendingOperation = androidx.room.util.a_2.d(_stmt, "pending_operation");
          final int _columnIndexOfPendingPatchJson = androidx.room.util.a_2.d(_stmt, "pending_patch_json");
          final int _columnIndexOfPendingUsedWeight = androidx.room.util.a_2.d(_stmt, "pending_used_weight");
          final int _columnIndexOfLocalDeleted = androidx.room.util.a_2.d(_stmt, "local_deleted");
          final int _columnIndexOfPendingImagePath = androidx.room.util.a_2.d(_stmt, "pending_image_path");
          final int _columnIndexOfPendingUploadedImagePath = androidx.room.util.a_2.d(_stmt, "pending_uploaded_image_path");
          final int _columnIndexOfPendingUploadedImageUrl = androidx.room.util.a_2.d(_stmt, "pending_uploaded_image_url");
          final int _columnIndexOfPendingDeleteImage = androidx.room.util.a_2.d(_stmt, "pending_delete_image");
          final List<BeanEntity> _result = new ArrayList<BeanEntity>();
          while (_stmt.q0()) {
            final BeanEntity _item;
            final long _tmpId;
            _tmpId = _stmt.D(_columnIndexOfId);
            final String _tmpImageUrl;
            if (_stmt.L(_columnIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _stmt.Z(_columnIndexOfImageUrl);
            }
            final String _tmpName;
            if (_stmt.L(_columnIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _stmt.Z(_columnIndexOfName);
            }
            final double _tmpTotalWeight;
            _tmpTotalWeight = _stmt.f0(_columnIndexOfTotalWeight);
            final double _tmpRemainingWeight;
            _tmpRemainingWeight = _stmt.f0(_columnIndexOfRemainingWeight);
            final String _tmpCurrencyUnit;
            if (_stmt.L(_columnIndexOfCurrencyUnit)) {
              _tmpCurrencyUnit = null;
            } else {
              _tmpCurrencyUnit = _stmt.Z(_columnIndexOfCurrencyUnit);
            }
            final Double _tmpPrice;
            if (_stmt.L(_columnIndexOfPrice)) {
              _tmpPrice = null;
            } else {
              _tmpPrice = _stmt.f0(_columnIndexOfPrice);
            }
            final Double _tmpPricePerGram;
            if (_stmt.L(_columnIndexOfPricePerGram)) {
              _tmpPricePerGram = null;
            } else {
              _tmpPricePerGram = _stmt.f0(_columnIndexOfPricePerGram);
            }
            final String _tmpBakingVendor;
            if (_stmt.L(_columnIndexOfBakingVendor)) {
              _tmpBakingVendor = null;
            } else {
              _tmpBakingVendor = _stmt.Z(_columnIndexOfBakingVendor);
            }
            final String _tmpBakingDate;
            if (_stmt.L(_columnIndexOfBakingDate)) {
              _tmpBakingDate = null;
            } else {
              _tmpBakingDate = _stmt.Z(_columnIndexOfBakingDate);
            }
            final int _tmpPeriod;
            _tmpPeriod = (int) (_stmt.D(_columnIndexOfPeriod));
            final String _tmpBakingDegree;
            if (_stmt.L(_columnIndexOfBakingDegree)) {
              _tmpBakingDegree = null;
            } else {
              _tmpBakingDegree = _stmt.Z(_columnIndexOfBakingDegree);
            }
            final String _tmpStorageMethod;
            if (_stmt.L(_columnIndexOfStorageMethod)) {
              _tmpStorageMethod = null;
            } else {
              _tmpStorageMethod = _stmt.Z(_columnIndexOfStorageMethod);
            }
            final String _tmpOrigin;
            if (_stmt.L(_columnIndexOfOrigin)) {
              _tmpOrigin = null;
            } else {
              _tmpOrigin = _stmt.Z(_columnIndexOfOrigin);
            }
            final String _tmpEstate;
            if (_stmt.L(_columnIndexOfEstate)) {
              _tmpEstate = null;
            } else {
              _tmpEstate = _stmt.Z(_columnIndexOfEstate);
            }
            final String _tmpBeans;
            if (_stmt.L(_columnIndexOfBeans)) {
              _tmpBeans = null;
            } else {
              _tmpBeans = _stmt.Z(_columnIndexOfBeans);
            }
            final String _tmpMethod;
            if (_stmt.L(_columnIndexOfMethod)) {
              _tmpMethod = null;
            } else {
              _tmpMethod = _stmt.Z(_columnIndexOfMethod);
            }
            final String _tmpAltitude;
            if (_stmt.L(_columnIndexOfAltitude)) {
              _tmpAltitude = null;
            } else {
              _tmpAltitude = _stmt.Z(_columnIndexOfAltitude);
            }
            final Integer _tmpStarRating;
            if (_stmt.L(_columnIndexOfStarRating)) {
              _tmpStarRating = null;
            } else {
              _tmpStarRating = (int) (_stmt.D(_columnIndexOfStarRating));
            }
            final String _tmpFlavor;
            if (_stmt.L(_columnIndexOfFlavor)) {
              _tmpFlavor = null;
            } else {
              _tmpFlavor = _stmt.Z(_columnIndexOfFlavor);
            }
            final String _tmpFlavorExpression;
            if (_stmt.L(_columnIndexOfFlavorExpression)) {
              _tmpFlavorExpression = null;
            } else {
              _tmpFlavorExpression = _stmt.Z(_columnIndexOfFlavorExpression);
            }
            final int _tmpSort;
            _tmpSort = (int) (_stmt.D(_columnIndexOfSort));
            final int _tmpNumberOfDays;
            _tmpNumberOfDays = (int) (_stmt.D(_columnIndexOfNumberOfDays));
            final String _tmpCreatedAt;
            if (_stmt.L(_columnIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _stmt.Z(_columnIndexOfCreatedAt);
            }
            final String _tmpUpdatedAt;
            if (_stmt.L(_columnIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _stmt.Z(_columnIndexOfUpdatedAt);
            }
            final String _tmpListType;
            if (_stmt.L(_columnIndexOfListType)) {
              _tmpListType = null;
            } else {
              _tmpListType = _stmt.Z(_columnIndexOfListType);
            }
            final long _tmpVersion;
            _tmpVersion = _stmt.D(_columnIndexOfVersion);
            final String _tmpPendingOperation;
            if (_stmt.L(_columnIndexOfPendingOperation)) {
              _tmpPendingOperation = null;
            } else {
              _tmpPendingOperation = _stmt.Z(_columnIndexOfPendingOperation);
            }
            final String _tmpPendingPatchJson;
            if (_stmt.L(_columnIndexOfPendingPatchJson)) {
              _tmpPendingPatchJson = null;
            } else {
              _tmpPendingPatchJson = _stmt.Z(_columnIndexOfPendingPatchJson);
            }
            final double _tmpPendingUsedWeight;
            _tmpPendingUsedWeight = _stmt.f0(_columnIndexOfPendingUsedWeight);
            final boolean _tmpLocalDeleted;
            final int _tmp;
            _tmp = (int) (_stmt.D(_columnIndexOfLocalDeleted));
            _tmpLocalDeleted = _tmp != 0;
            final String _tmpPendingImagePath;
            if (_stmt.L(_columnIndexOfPendingImagePath)) {
              _tmpPendingImagePath = null;
            } else {
              _tmpPendingImagePath = _stmt.Z(_columnIndexOfPendingImagePath);
            }
            final String _tmpPendingUploadedImagePath;
            if (_stmt.L(_columnIndexOfPendingUploadedImagePath)) {
              _tmpPendingUploadedImagePath = null;
            } else {
              _tmpPendingUploadedImagePath = _stmt.Z(_columnIndexOfPendingUploadedImagePath);
            }
            final String _tmpPendingUploadedImageUrl;
            if (_stmt.L(_columnIndexOfPendingUploadedImageUrl)) {
              _tmpPendingUploadedImageUrl = null;
            } else {
              _tmpPendingUploadedImageUrl = _stmt.Z(_columnIndexOfPendingUploadedImageUrl);
            }
            final boolean _tmpPendingDeleteImage;
            final int _tmp_1;
            _tmp_1 = (int) (_stmt.D(_columnIndexOfPendingDeleteImage));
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

  @Override
  public Object getAllSync(final Continuation<? super List<BeanEntity>> $completion) {
    // There is no WHERE and no ORDER BY. Every row comes back, including deleted-marked and
    // history rows, in whatever order SQLite returns them.
    final String _sql = "SELECT * FROM bean_warehouse";
    return androidx.room.util.a_2.j(__db, true, false, (Function1<i1.a_2, List<BeanEntity>>) (_connection) -> {
      try {
        final c_2 _stmt = _connection.u0(_sql);
        try {
          final int _columnIndexOfId = androidx.room.util.a_2.d(_stmt, "id");
          final int _columnIndexOfImageUrl = androidx.room.util.a_2.d(_stmt, "image_url");
          final int _columnIndexOfName = androidx.room.util.a_2.d(_stmt, "name");
          final int _columnIndexOfTotalWeight = androidx.room.util.a_2.d(_stmt, "total_weight");
          final int _columnIndexOfRemainingWeight = androidx.room.util.a_2.d(_stmt, "remaining_weight");
          final int _columnIndexOfCurrencyUnit = androidx.room.util.a_2.d(_stmt, "currency_unit");
          final int _columnIndexOfPrice = androidx.room.util.a_2.d(_stmt, "price");
          final int _columnIndexOfPricePerGram = androidx.room.util.a_2.d(_stmt, "price_per_g");
          final int _columnIndexOfBakingVendor = androidx.room.util.a_2.d(_stmt, "baking_vendor");
          final int _columnIndexOfBakingDate = androidx.room.util.a_2.d(_stmt, "baking_date");
          final int _columnIndexOfPeriod = androidx.room.util.a_2.d(_stmt, "period");
          final int _columnIndexOfBakingDegree = androidx.room.util.a_2.d(_stmt, "baking_degree");
          final int _columnIndexOfStorageMethod = androidx.room.util.a_2.d(_stmt, "storage_method");
          final int _columnIndexOfOrigin = androidx.room.util.a_2.d(_stmt, "origin");
          final int _columnIndexOfEstate = androidx.room.util.a_2.d(_stmt, "estate");
          final int _columnIndexOfBeans = androidx.room.util.a_2.d(_stmt, "beans");
          final int _columnIndexOfMethod = androidx.room.util.a_2.d(_stmt, "method");
          final int _columnIndexOfAltitude = androidx.room.util.a_2.d(_stmt, "altitude");
          final int _columnIndexOfStarRating = androidx.room.util.a_2.d(_stmt, "star_rating");
          final int _columnIndexOfFlavor = androidx.room.util.a_2.d(_stmt, "flavor");
          final int _columnIndexOfFlavorExpression = androidx.room.util.a_2.d(_stmt, "flavor_expression");
          final int _columnIndexOfSort = androidx.room.util.a_2.d(_stmt, "sort");
          final int _columnIndexOfNumberOfDays = androidx.room.util.a_2.d(_stmt, "number_of_days");
          final int _columnIndexOfCreatedAt = androidx.room.util.a_2.d(_stmt, "created_at");
          final int _columnIndexOfUpdatedAt = androidx.room.util.a_2.d(_stmt, "updated_at");
          final int _columnIndexOfListType = androidx.room.util.a_2.d(_stmt, "list_type");
          final int _columnIndexOfVersion = androidx.room.util.a_2.d(_stmt, "version");
          final int _columnIndexOfPendingOperation = androidx.room.util.a_2.d(_stmt, "pending_operation");
          final int _columnIndexOfPendingPatchJson = androidx.room.util.a_2.d(_stmt, "pending_patch_json");
          final int _columnIndexOfPendingUsedWeight = androidx.room.util.a_2.d(_stmt, "pending_used_weight");
          final int _columnIndexOfLocalDeleted = androidx.room.util.a_2.d(_stmt, "local_deleted");
          final int _columnIndexOfPendingImagePath = androidx.room.util.a_2.d(_stmt, "pending_image_path");
          final int _columnIndexOfPendingUploadedImagePath = androidx.room.util.a_2.d(_stmt, "pending_uploaded_image_path");
          final int _columnIndexOfPendingUploadedImageUrl = androidx.room.util.a_2.d(_stmt, "pending_uploaded_image_url");
          final int _columnIndexOfPendingDeleteImage = androidx.room.util.a_2.d(_stmt, "pending_delete_image");
          final List<BeanEntity> _result = new ArrayList<BeanEntity>();
          while (_stmt.q0()) {
            final BeanEntity _item;
            final long _tmpId;
            _tmpId = _stmt.D(_columnIndexOfId);
            final String _tmpImageUrl;
            if (_stmt.L(_columnIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _stmt.Z(_columnIndexOfImageUrl);
            }
            final String _tmpName;
            if (_stmt.L(_columnIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _stmt.Z(_columnIndexOfName);
            }
            final double _tmpTotalWeight;
            _tmpTotalWeight = _stmt.f0(_columnIndexOfTotalWeight);
            final double _tmpRemainingWeight;
            _tmpRemainingWeight = _stmt.f0(_columnIndexOfRemainingWeight);
            final String _tmpCurrencyUnit;
            if (_stmt.L(_columnIndexOfCurrencyUnit)) {
              _tmpCurrencyUnit = null;
            } else {
              _tmpCurrencyUnit = _stmt.Z(_columnIndexOfCurrencyUnit);
            }
            final Double _tmpPrice;
            if (_stmt.L(_columnIndexOfPrice)) {
              _tmpPrice = null;
            } else {
              _tmpPrice = _stmt.f0(_columnIndexOfPrice);
            }
            final Double _tmpPricePerGram;
            if (_stmt.L(_columnIndexOfPricePerGram)) {
              _tmpPricePerGram = null;
            } else {
              _tmpPricePerGram = _stmt.f0(_columnIndexOfPricePerGram);
            }
            final String _tmpBakingVendor;
            if (_stmt.L(_columnIndexOfBakingVendor)) {
              _tmpBakingVendor = null;
            } else {
              _tmpBakingVendor = _stmt.Z(_columnIndexOfBakingVendor);
            }
            final String _tmpBakingDate;
            if (_stmt.L(_columnIndexOfBakingDate)) {
              _tmpBakingDate = null;
            } else {
              _tmpBakingDate = _stmt.Z(_columnIndexOfBakingDate);
            }
            final int _tmpPeriod;
            _tmpPeriod = (int) (_stmt.D(_columnIndexOfPeriod));
            final String _tmpBakingDegree;
            if (_stmt.L(_columnIndexOfBakingDegree)) {
              _tmpBakingDegree = null;
            } else {
              _tmpBakingDegree = _stmt.Z(_columnIndexOfBakingDegree);
            }
            final String _tmpStorageMethod;
            if (_stmt.L(_columnIndexOfStorageMethod)) {
              _tmpStorageMethod = null;
            } else {
              _tmpStorageMethod = _stmt.Z(_columnIndexOfStorageMethod);
            }
            final String _tmpOrigin;
            if (_stmt.L(_columnIndexOfOrigin)) {
              _tmpOrigin = null;
            } else {
              _tmpOrigin = _stmt.Z(_columnIndexOfOrigin);
            }
            final String _tmpEstate;
            if (_stmt.L(_columnIndexOfEstate)) {
              _tmpEstate = null;
            } else {
              _tmpEstate = _stmt.Z(_columnIndexOfEstate);
            }
            final String _tmpBeans;
            if (_stmt.L(_columnIndexOfBeans)) {
              _tmpBeans = null;
            } else {
              _tmpBeans = _stmt.Z(_columnIndexOfBeans);
            }
            final String _tmpMethod;
            if (_stmt.L(_columnIndexOfMethod)) {
              _tmpMethod = null;
            } else {
              _tmpMethod = _stmt.Z(_columnIndexOfMethod);
            }
            final String _tmpAltitude;
            if (_stmt.L(_columnIndexOfAltitude)) {
              _tmpAltitude = null;
            } else {
              _tmpAltitude = _stmt.Z(_columnIndexOfAltitude);
            }
            final Integer _tmpStarRating;
            if (_stmt.L(_columnIndexOfStarRating)) {
              _tmpStarRating = null;
            } else {
              _tmpStarRating = (int) (_stmt.D(_columnIndexOfStarRating));
            }
            final String _tmpFlavor;
            if (_stmt.L(_columnIndexOfFlavor)) {
              _tmpFlavor = null;
            } else {
              _tmpFlavor = _stmt.Z(_columnIndexOfFlavor);
            }
            final String _tmpFlavorExpression;
            if (_stmt.L(_columnIndexOfFlavorExpression)) {
              _tmpFlavorExpression = null;
            } else {
              _tmpFlavorExpression = _stmt.Z(_columnIndexOfFlavorExpression);
            }
            final int _tmpSort;
            _tmpSort = (int) (_stmt.D(_columnIndexOfSort));
            final int _tmpNumberOfDays;
            _tmpNumberOfDays = (int) (_stmt.D(_columnIndexOfNumberOfDays));
            final String _tmpCreatedAt;
            if (_stmt.L(_columnIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _stmt.Z(_columnIndexOfCreatedAt);
            }
            final String _tmpUpdatedAt;
            if (_stmt.L(_columnIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _stmt.Z(_columnIndexOfUpdatedAt);
            }
            final String _tmpListType;
            if (_stmt.L(_columnIndexOfListType)) {
              _tmpListType = null;
            } else {
              _tmpListType = _stmt.Z(_columnIndexOfListType);
            }
            final long _tmpVersion;
            _tmpVersion = _stmt.D(_columnIndexOfVersion);
            final String _tmpPendingOperation;
            if (_stmt.L(_columnIndexOfPendingOperation)) {
              _tmpPendingOperation = null;
            } else {
              _tmpPendingOperation = _stmt.Z(_columnIndexOfPendingOperation);
            }
            final String _tmpPendingPatchJson;
            if (_stmt.L(_columnIndexOfPendingPatchJson)) {
              _tmpPendingPatchJson = null;
            } else {
              _tmpPendingPatchJson = _stmt.Z(_columnIndexOfPendingPatchJson);
            }
            final double _tmpPendingUsedWeight;
            _tmpPendingUsedWeight = _stmt.f0(_columnIndexOfPendingUsedWeight);
            final boolean _tmpLocalDeleted;
            final int _tmp;
            _tmp = (int) (_stmt.D(_columnIndexOfLocalDeleted));
            _tmpLocalDeleted = _tmp != 0;
            final String _tmpPendingImagePath;
            if (_stmt.L(_columnIndexOfPendingImagePath)) {
              _tmpPendingImagePath = null;
            } else {
              _tmpPendingImagePath = _stmt.Z(_columnIndexOfPendingImagePath);
            }
            final String _tmpPendingUploadedImagePath;
            if (_stmt.L(_columnIndexOfPendingUploadedImagePath)) {
              _tmpPendingUploadedImagePath = null;
            } else {
              _tmpPendingUploadedImagePath = _stmt.Z(_columnIndexOfPendingUploadedImagePath);
            }
            final String _tmpPendingUploadedImageUrl;
            if (_stmt.L(_columnIndexOfPendingUploadedImageUrl)) {
              _tmpPendingUploadedImageUrl = null;
            } else {
              _tmpPendingUploadedImageUrl = _stmt.Z(_columnIndexOfPendingUploadedImageUrl);
            }
            final boolean _tmpPendingDeleteImage;
            final int _tmp_1;
            _tmp_1 = (int) (_stmt.D(_columnIndexOfPendingDeleteImage));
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

  @Override
  public Object getPendingSync(final Continuation<? super List<BeanEntity>> $completion) {
    // A row counts as pending when any one of the five conditions holds. For example, a row whose
    // operation is 'NONE' but whose pending_used_weight is 2.5 still qualifies. A NULL
    // pending_operation does not satisfy "!= 'NONE'", because that comparison yields NULL; such a
    // row is picked up only through one of the other four conditions. Rows with local_deleted set
    // are not excluded here, unlike the list queries. Ordering by id ascending returns the same
    // order on every call.
    final String _sql = "SELECT * FROM bean_warehouse WHERE pending_operation != 'NONE' OR pending_used_weight > 0 OR pending_image_path IS NOT NULL OR pending_uploaded_image_path IS NOT NULL OR pending_delete_image = 1 ORDER BY id ASC";
    return androidx.room.util.a_2.j(__db, true, false, (Function1<i1.a_2, List<BeanEntity>>) (_connection) -> {
      try {
        final c_2 _stmt = _connection.u0(_sql);
        try {
          final int _columnIndexOfId = androidx.room.util.a_2.d(_stmt, "id");
          final int _columnIndexOfImageUrl = androidx.room.util.a_2.d(_stmt, "image_url");
          final int _columnIndexOfName = androidx.room.util.a_2.d(_stmt, "name");
          final int _columnIndexOfTotalWeight = androidx.room.util.a_2.d(_stmt, "total_weight");
          final int _columnIndexOfRemainingWeight = androidx.room.util.a_2.d(_stmt, "remaining_weight");
          final int _columnIndexOfCurrencyUnit = androidx.room.util.a_2.d(_stmt, "currency_unit");
          final int _columnIndexOfPrice = androidx.room.util.a_2.d(_stmt, "price");
          final int _columnIndexOfPricePerGram = androidx.room.util.a_2.d(_stmt, "price_per_g");
          final int _columnIndexOfBakingVendor = androidx.room.util.a_2.d(_stmt, "baking_vendor");
          final int _columnIndexOfBakingDate = androidx.room.util.a_2.d(_stmt, "baking_date");
          final int _columnIndexOfPeriod = androidx.room.util.a_2.d(_stmt, "period");
          final int _columnIndexOfBakingDegree = androidx.room.util.a_2.d(_stmt, "baking_degree");
          final int _columnIndexOfStorageMethod = androidx.room.util.a_2.d(_stmt, "storage_method");
          final int _columnIndexOfOrigin = androidx.room.util.a_2.d(_stmt, "origin");
          final int _columnIndexOfEstate = androidx.room.util.a_2.d(_stmt, "estate");
          final int _columnIndexOfBeans = androidx.room.util.a_2.d(_stmt, "beans");
          final int _columnIndexOfMethod = androidx.room.util.a_2.d(_stmt, "method");
          final int _columnIndexOfAltitude = androidx.room.util.a_2.d(_stmt, "altitude");
          final int _columnIndexOfStarRating = androidx.room.util.a_2.d(_stmt, "star_rating");
          final int _columnIndexOfFlavor = androidx.room.util.a_2.d(_stmt, "flavor");
          final int _columnIndexOfFlavorExpression = androidx.room.util.a_2.d(_stmt, "flavor_expression");
          final int _columnIndexOfSort = androidx.room.util.a_2.d(_stmt, "sort");
          final int _columnIndexOfNumberOfDays = androidx.room.util.a_2.d(_stmt, "number_of_days");
          final int _columnIndexOfCreatedAt = androidx.room.util.a_2.d(_stmt, "created_at");
          final int _columnIndexOfUpdatedAt = androidx.room.util.a_2.d(_stmt, "updated_at");
          final int _columnIndexOfListType = androidx.room.util.a_2.d(_stmt, "list_type");
          final int _columnIndexOfVersion = androidx.room.util.a_2.d(_stmt, "version");
          final int _columnIndexOfPendingOperation = androidx.room.util.a_2.d(_stmt, "pending_operation");
          final int _columnIndexOfPendingPatchJson = androidx.room.util.a_2.d(_stmt, "pending_patch_json");
          final int _columnIndexOfPendingUsedWeight = androidx.room.util.a_2.d(_stmt, "pending_used_weight");
          final int _columnIndexOfLocalDeleted = androidx.room.util.a_2.d(_stmt, "local_deleted");
          final int _columnIndexOfPendingImagePath = androidx.room.util.a_2.d(_stmt, "pending_image_path");
          final int _columnIndexOfPendingUploadedImagePath = androidx.room.util.a_2.d(_stmt, "pending_uploaded_image_path");
          final int _columnIndexOfPendingUploadedImageUrl = androidx.room.util.a_2.d(_stmt, "pending_uploaded_image_url");
          final int _columnIndexOfPendingDeleteImage = androidx.room.util.a_2.d(_stmt, "pending_delete_image");
          final List<BeanEntity> _result = new ArrayList<BeanEntity>();
          while (_stmt.q0()) {
            final BeanEntity _item;
            final long _tmpId;
            _tmpId = _stmt.D(_columnIndexOfId);
            final String _tmpImageUrl;
            if (_stmt.L(_columnIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _stmt.Z(_columnIndexOfImageUrl);
            }
            final String _tmpName;
            if (_stmt.L(_columnIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _stmt.Z(_columnIndexOfName);
            }
            final double _tmpTotalWeight;
            _tmpTotalWeight = _stmt.f0(_columnIndexOfTotalWeight);
            final double _tmpRemainingWeight;
            _tmpRemainingWeight = _stmt.f0(_columnIndexOfRemainingWeight);
            final String _tmpCurrencyUnit;
            if (_stmt.L(_columnIndexOfCurrencyUnit)) {
              _tmpCurrencyUnit = null;
            } else {
              _tmpCurrencyUnit = _stmt.Z(_columnIndexOfCurrencyUnit);
            }
            final Double _tmpPrice;
            if (_stmt.L(_columnIndexOfPrice)) {
              _tmpPrice = null;
            } else {
              _tmpPrice = _stmt.f0(_columnIndexOfPrice);
            }
            final Double _tmpPricePerGram;
            if (_stmt.L(_columnIndexOfPricePerGram)) {
              _tmpPricePerGram = null;
            } else {
              _tmpPricePerGram = _stmt.f0(_columnIndexOfPricePerGram);
            }
            final String _tmpBakingVendor;
            if (_stmt.L(_columnIndexOfBakingVendor)) {
              _tmpBakingVendor = null;
            } else {
              _tmpBakingVendor = _stmt.Z(_columnIndexOfBakingVendor);
            }
            final String _tmpBakingDate;
            if (_stmt.L(_columnIndexOfBakingDate)) {
              _tmpBakingDate = null;
            } else {
              _tmpBakingDate = _stmt.Z(_columnIndexOfBakingDate);
            }
            final int _tmpPeriod;
            _tmpPeriod = (int) (_stmt.D(_columnIndexOfPeriod));
            final String _tmpBakingDegree;
            if (_stmt.L(_columnIndexOfBakingDegree)) {
              _tmpBakingDegree = null;
            } else {
              _tmpBakingDegree = _stmt.Z(_columnIndexOfBakingDegree);
            }
            final String _tmpStorageMethod;
            if (_stmt.L(_columnIndexOfStorageMethod)) {
              _tmpStorageMethod = null;
            } else {
              _tmpStorageMethod = _stmt.Z(_columnIndexOfStorageMethod);
            }
            final String _tmpOrigin;
            if (_stmt.L(_columnIndexOfOrigin)) {
              _tmpOrigin = null;
            } else {
              _tmpOrigin = _stmt.Z(_columnIndexOfOrigin);
            }
            final String _tmpEstate;
            if (_stmt.L(_columnIndexOfEstate)) {
              _tmpEstate = null;
            } else {
              _tmpEstate = _stmt.Z(_columnIndexOfEstate);
            }
            final String _tmpBeans;
            if (_stmt.L(_columnIndexOfBeans)) {
              _tmpBeans = null;
            } else {
              _tmpBeans = _stmt.Z(_columnIndexOfBeans);
            }
            final String _tmpMethod;
            if (_stmt.L(_columnIndexOfMethod)) {
              _tmpMethod = null;
            } else {
              _tmpMethod = _stmt.Z(_columnIndexOfMethod);
            }
            final String _tmpAltitude;
            if (_stmt.L(_columnIndexOfAltitude)) {
              _tmpAltitude = null;
            } else {
              _tmpAltitude = _stmt.Z(_columnIndexOfAltitude);
            }
            final Integer _tmpStarRating;
            if (_stmt.L(_columnIndexOfStarRating)) {
              _tmpStarRating = null;
            } else {
              _tmpStarRating = (int) (_stmt.D(_columnIndexOfStarRating));
            }
            final String _tmpFlavor;
            if (_stmt.L(_columnIndexOfFlavor)) {
              _tmpFlavor = null;
            } else {
              _tmpFlavor = _stmt.Z(_columnIndexOfFlavor);
            }
            final String _tmpFlavorExpression;
            if (_stmt.L(_columnIndexOfFlavorExpression)) {
              _tmpFlavorExpression = null;
            } else {
              _tmpFlavorExpression = _stmt.Z(_columnIndexOfFlavorExpression);
            }
            final int _tmpSort;
            _tmpSort = (int) (_stmt.D(_columnIndexOfSort));
            final int _tmpNumberOfDays;
            _tmpNumberOfDays = (int) (_stmt.D(_columnIndexOfNumberOfDays));
            final String _tmpCreatedAt;
            if (_stmt.L(_columnIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _stmt.Z(_columnIndexOfCreatedAt);
            }
            final String _tmpUpdatedAt;
            if (_stmt.L(_columnIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _stmt.Z(_columnIndexOfUpdatedAt);
            }
            final String _tmpListType;
            if (_stmt.L(_columnIndexOfListType)) {
              _tmpListType = null;
            } else {
              _tmpListType = _stmt.Z(_columnIndexOfListType);
            }
            final long _tmpVersion;
            _tmpVersion = _stmt.D(_columnIndexOfVersion);
            final String _tmpPendingOperation;
            if (_stmt.L(_columnIndexOfPendingOperation)) {
              _tmpPendingOperation = null;
            } else {
              _tmpPendingOperation = _stmt.Z(_columnIndexOfPendingOperation);
            }
            final String _tmpPendingPatchJson;
            if (_stmt.L(_columnIndexOfPendingPatchJson)) {
              _tmpPendingPatchJson = null;
            } else {
              _tmpPendingPatchJson = _stmt.Z(_columnIndexOfPendingPatchJson);
            }
            final double _tmpPendingUsedWeight;
            _tmpPendingUsedWeight = _stmt.f0(_columnIndexOfPendingUsedWeight);
            final boolean _tmpLocalDeleted;
            final int _tmp;
            _tmp = (int) (_stmt.D(_columnIndexOfLocalDeleted));
            _tmpLocalDeleted = _tmp != 0;
            final String _tmpPendingImagePath;
            if (_stmt.L(_columnIndexOfPendingImagePath)) {
              _tmpPendingImagePath = null;
            } else {
              _tmpPendingImagePath = _stmt.Z(_columnIndexOfPendingImagePath);
            }
            final String _tmpPendingUploadedImagePath;
            if (_stmt.L(_columnIndexOfPendingUploadedImagePath)) {
              _tmpPendingUploadedImagePath = null;
            } else {
              _tmpPendingUploadedImagePath = _stmt.Z(_columnIndexOfPendingUploadedImagePath);
            }
            final String _tmpPendingUploadedImageUrl;
            if (_stmt.L(_columnIndexOfPendingUploadedImageUrl)) {
              _tmpPendingUploadedImageUrl = null;
            } else {
              _tmpPendingUploadedImageUrl = _stmt.Z(_columnIndexOfPendingUploadedImageUrl);
            }
            final boolean _tmpPendingDeleteImage;
            final int _tmp_1;
            _tmp_1 = (int) (_stmt.D(_columnIndexOfPendingDeleteImage));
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

  @Override
  public Object getNextSort(final String listType, final Continuation<? super Integer> $completion) {
    // This gives one above the highest sort among the visible rows of the list. Sorts 3 and 7
    // yield 8. With no matching row, MAX is NULL, COALESCE turns it into 0, and the result is 1.
    // Rows with local_deleted set do not count toward the maximum.
    final String _sql = "SELECT COALESCE(MAX(sort), 0) + 1 FROM bean_warehouse WHERE list_type = ? AND local_deleted = 0";
    return androidx.room.util.a_2.j(__db, true, false, (Function1<i1.a_2, Integer>) (_connection) -> {
      try {
        final c_2 _stmt = _connection.u0(_sql);
        try {
          int _argIndex = 1;
          // A null listType makes the filter "list_type = NULL", which no row satisfies, so the
          // result is 1.
          if (listType == null) {
            _stmt.c(_argIndex);
          } else {
            _stmt.E(_argIndex, listType);
          }
          // An aggregate without GROUP BY always returns exactly one row, and COALESCE keeps its
          // value non-null. The null branches below are therefore not taken for this query.
          final Integer _result;
          if (_stmt.q0()) {
            final Integer _tmp;
            if (_stmt.L(0)) {
              _tmp = null;
            } else {
              _tmp = (int) (_stmt.D(0));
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
    }, $completion);
  }

  @Override
  public Object countByType(final String listType, final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM bean_warehouse WHERE list_type = ? AND local_deleted = 0";
    return androidx.room.util.a_2.j(__db, true, false, (Function1<i1.a_2, Integer>) (_connection) -> {
      try {
        final c_2 _stmt = _connection.u0(_sql);
        try {
          int _argIndex = 1;
          // A null listType makes the filter "list_type = NULL", which no row satisfies, so the
          // count is 0.
          if (listType == null) {
            _stmt.c(_argIndex);
          } else {
            _stmt.E(_argIndex, listType);
          }
          // COUNT(*) always returns one non-null row, with 0 when nothing matches, so the null
          // branches are not reached for this query.
          final Integer _result;
          if (_stmt.q0()) {
            final Integer _tmp;
            if (_stmt.L(0)) {
              _tmp = null;
            } else {
              _tmp = (int) (_stmt.D(0));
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
    }, $completion);
  }

  @Override
  public Flow<List<BeanEntity>> searchBeans(final String listType, final String query) {
    // Each "'%' || ? || '%'" makes a substring match on one column. A query of "eth" matches a
    // name such as "Ethiopia", because SQLite's LIKE ignores ASCII case by default. A % or _
    // inside the query also acts as a wildcard. An empty query matches every non-null value of the
    // five columns. A null query matches nothing, since LIKE NULL is never true. Columns holding
    // NULL never match.
    final String _sql = "SELECT * FROM bean_warehouse WHERE list_type = ? AND local_deleted = 0 AND (name LIKE '%' || ? || '%' OR origin LIKE '%' || ? || '%' OR estate LIKE '%' || ? || '%' OR beans LIKE '%' || ? || '%' OR method LIKE '%' || ? || '%') ORDER BY sort DESC, id DESC";
    return z_2.a(__db, new String[] {"bean_warehouse"}, (Function1<i1.a_2, List<BeanEntity>>) (_connection) -> {
      try {
        final c_2 _stmt = _connection.u0(_sql);
        try {
          int _argIndex = 1;
          if (listType == null) {
            _stmt.c(_argIndex);
          } else {
            _stmt.E(_argIndex, listType);
          }
          // The same query string is bound five times, once per LIKE, in the order name, origin,
          // estate, beans, method. A newly searched column needs its own placeholder and its own
          // binding here, and the indexes after it shift.
          _argIndex = 2;
          if (query == null) {
            _stmt.c(_argIndex);
          } else {
            _stmt.E(_argIndex, query);
          }
          _argIndex = 3;
          if (query == null) {
            _stmt.c(_argIndex);
          } else {
            _stmt.E(_argIndex, query);
          }
          _argIndex = 4;
          if (query == null) {
            _stmt.c(_argIndex);
          } else {
            _stmt.E(_argIndex, query);
          }
          _argIndex = 5;
          if (query == null) {
            _stmt.c(_argIndex);
          } else {
            _stmt.E(_argIndex, query);
          }
          _argIndex = 6;
          if (query == null) {
            _stmt.c(_argIndex);
          } else {
            _stmt.E(_argIndex, query);
          }
          final int _columnIndexOfId = androidx.room.util.a_2.d(_stmt, "id");
          final int _columnIndexOfImageUrl = androidx.room.util.a_2.d(_stmt, "image_url");
          final int _columnIndexOfName = androidx.room.util.a_2.d(_stmt, "name");
          final int _columnIndexOfTotalWeight = androidx.room.util.a_2.d(_stmt, "total_weight");
          final int _columnIndexOfRemainingWeight = androidx.room.util.a_2.d(_stmt, "remaining_weight");
          final int _columnIndexOfCurrencyUnit = androidx.room.util.a_2.d(_stmt, "currency_unit");
          final int _columnIndexOfPrice = androidx.room.util.a_2.d(_stmt, "price");
          final int _columnIndexOfPricePerGram = androidx.room.util.a_2.d(_stmt, "price_per_g");
          final int _columnIndexOfBakingVendor = androidx.room.util.a_2.d(_stmt, "baking_vendor");
          final int _columnIndexOfBakingDate = androidx.room.util.a_2.d(_stmt, "baking_date");
          final int _columnIndexOfPeriod = androidx.room.util.a_2.d(_stmt, "period");
          final int _columnIndexOfBakingDegree = androidx.room.util.a_2.d(_stmt, "baking_degree");
          final int _columnIndexOfStorageMethod = androidx.room.util.a_2.d(_stmt, "storage_method");
          final int _columnIndexOfOrigin = androidx.room.util.a_2.d(_stmt, "origin");
          final int _columnIndexOfEstate = androidx.room.util.a_2.d(_stmt, "estate");
          final int _columnIndexOfBeans = androidx.room.util.a_2.d(_stmt, "beans");
          final int _columnIndexOfMethod = androidx.room.util.a_2.d(_stmt, "method");
          final int _columnIndexOfAltitude = androidx.room.util.a_2.d(_stmt, "altitude");
          final int _columnIndexOfStarRating = androidx.room.util.a_2.d(_stmt, "star_rating");
          final int _columnIndexOfFlavor = androidx.room.util.a_2.d(_stmt, "flavor");
          final int _columnIndexOfFlavorExpression = androidx.room.util.a_2.d(_stmt, "flavor_expression");
          final int _columnIndexOfSort = androidx.room.util.a_2.d(_stmt, "sort");
          final int _columnIndexOfNumberOfDays = androidx.room.util.a_2.d(_stmt, "number_of_days");
          final int _columnIndexOfCreatedAt = androidx.room.util.a_2.d(_stmt, "created_at");
          final int _columnIndexOfUpdatedAt = androidx.room.util.a_2.d(_stmt, "updated_at");
          final int _columnIndexOfListType = androidx.room.util.a_2.d(_stmt, "list_type");
          final int _columnIndexOfVersion = androidx.room.util.a_2.d(_stmt, "version");
          final int _columnIndexOfPendingOperation = androidx.room.util.a_2.d(_stmt, "pending_operation");
          final int _columnIndexOfPendingPatchJson = androidx.room.util.a_2.d(_stmt, "pending_patch_json");
          final int _columnIndexOfPendingUsedWeight = androidx.room.util.a_2.d(_stmt, "pending_used_weight");
          final int _columnIndexOfLocalDeleted = androidx.room.util.a_2.d(_stmt, "local_deleted");
          final int _columnIndexOfPendingImagePath = androidx.room.util.a_2.d(_stmt, "pending_image_path");
          final int _columnIndexOfPendingUploadedImagePath = androidx.room.util.a_2.d(_stmt, "pending_uploaded_image_path");
          final int _columnIndexOfPendingUploadedImageUrl = androidx.room.util.a_2.d(_stmt, "pending_uploaded_image_url");
          final int _columnIndexOfPendingDeleteImage = androidx.room.util.a_2.d(_stmt, "pending_delete_image");
          // An empty list, never null, is returned when no row matches the search.
          final List<BeanEntity> _result = new ArrayList<BeanEntity>();
          while (_stmt.q0()) {
            final BeanEntity _item;
            final long _tmpId;
            _tmpId = _stmt.D(_columnIndexOfId);
            final String _tmpImageUrl;
            if (_stmt.L(_columnIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _stmt.Z(_columnIndexOfImageUrl);
            }
            final String _tmpName;
            if (_stmt.L(_columnIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _stmt.Z(_columnIndexOfName);
            }
            final double _tmpTotalWeight;
            _tmpTotalWeight = _stmt.f0(_columnIndexOfTotalWeight);
            final double _tmpRemainingWeight;
            _tmpRemainingWeight = _stmt.f0(_columnIndexOfRemainingWeight);
            final String _tmpCurrencyUnit;
            if (_stmt.L(_columnIndexOfCurrencyUnit)) {
              _tmpCurrencyUnit = null;
            } else {
              _tmpCurrencyUnit = _stmt.Z(_columnIndexOfCurrencyUnit);
            }
            final Double _tmpPrice;
            if (_stmt.L(_columnIndexOfPrice)) {
              _tmpPrice = null;
            } else {
              _tmpPrice = _stmt.f0(_columnIndexOfPrice);
            }
            final Double _tmpPricePerGram;
            if (_stmt.L(_columnIndexOfPricePerGram)) {
              _tmpPricePerGram = null;
            } else {
              _tmpPricePerGram = _stmt.f0(_columnIndexOfPricePerGram);
            }
            final String _tmpBakingVendor;
            if (_stmt.L(_columnIndexOfBakingVendor)) {
              _tmpBakingVendor = null;
            } else {
              _tmpBakingVendor = _stmt.Z(_columnIndexOfBakingVendor);
            }
            final String _tmpBakingDate;
            if (_stmt.L(_columnIndexOfBakingDate)) {
              _tmpBakingDate = null;
            } else {
              _tmpBakingDate = _stmt.Z(_columnIndexOfBakingDate);
            }
            final int _tmpPeriod;
            _tmpPeriod = (int) (_stmt.D(_columnIndexOfPeriod));
            final String _tmpBakingDegree;
            if (_stmt.L(_columnIndexOfBakingDegree)) {
              _tmpBakingDegree = null;
            } else {
              _tmpBakingDegree = _stmt.Z(_columnIndexOfBakingDegree);
            }
            final String _tmpStorageMethod;
            if (_stmt.L(_columnIndexOfStorageMethod)) {
              _tmpStorageMethod = null;
            } else {
              _tmpStorageMethod = _stmt.Z(_columnIndexOfStorageMethod);
            }
            final String _tmpOrigin;
            if (_stmt.L(_columnIndexOfOrigin)) {
              _tmpOrigin = null;
            } else {
              _tmpOrigin = _stmt.Z(_columnIndexOfOrigin);
            }
            final String _tmpEstate;
            if (_stmt.L(_columnIndexOfEstate)) {
              _tmpEstate = null;
            } else {
              _tmpEstate = _stmt.Z(_columnIndexOfEstate);
            }
            final String _tmpBeans;
            if (_stmt.L(_columnIndexOfBeans)) {
              _tmpBeans = null;
            } else {
              _tmpBeans = _stmt.Z(_columnIndexOfBeans);
            }
            final String _tmpMethod;
            if (_stmt.L(_columnIndexOfMethod)) {
              _tmpMethod = null;
            } else {
              _tmpMethod = _stmt.Z(_columnIndexOfMethod);
            }
            final String _tmpAltitude;
            if (_stmt.L(_columnIndexOfAltitude)) {
              _tmpAltitude = null;
            } else {
              _tmpAltitude = _stmt.Z(_columnIndexOfAltitude);
            }
            final Integer _tmpStarRating;
            if (_stmt.L(_columnIndexOfStarRating)) {
              _tmpStarRating = null;
            } else {
              _tmpStarRating = (int) (_stmt.D(_columnIndexOfStarRating));
            }
            final String _tmpFlavor;
            if (_stmt.L(_columnIndexOfFlavor)) {
              _tmpFlavor = null;
            } else {
              _tmpFlavor = _stmt.Z(_columnIndexOfFlavor);
            }
            final String _tmpFlavorExpression;
            if (_stmt.L(_columnIndexOfFlavorExpression)) {
              _tmpFlavorExpression = null;
            } else {
              _tmpFlavorExpression = _stmt.Z(_columnIndexOfFlavorExpression);
            }
            final int _tmpSort;
            _tmpSort = (int) (_stmt.D(_columnIndexOfSort));
            final int _tmpNumberOfDays;
            _tmpNumberOfDays = (int) (_stmt.D(_columnIndexOfNumberOfDays));
            final String _tmpCreatedAt;
            if (_stmt.L(_columnIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _stmt.Z(_columnIndexOfCreatedAt);
            }
            final String _tmpUpdatedAt;
            if (_stmt.L(_columnIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _stmt.Z(_columnIndexOfUpdatedAt);
            }
            final String _tmpListType;
            if (_stmt.L(_columnIndexOfListType)) {
              _tmpListType = null;
            } else {
              _tmpListType = _stmt.Z(_columnIndexOfListType);
            }
            final long _tmpVersion;
            _tmpVersion = _stmt.D(_columnIndexOfVersion);
            final String _tmpPendingOperation;
            if (_stmt.L(_columnIndexOfPendingOperation)) {
              _tmpPendingOperation = null;
            } else {
              _tmpPendingOperation = _stmt.Z(_columnIndexOfPendingOperation);
            }
            final String _tmpPendingPatchJson;
            if (_stmt.L(_columnIndexOfPendingPatchJson)) {
              _tmpPendingPatchJson = null;
            } else {
              _tmpPendingPatchJson = _stmt.Z(_columnIndexOfPendingPatchJson);
            }
            final double _tmpPendingUsedWeight;
            _tmpPendingUsedWeight = _stmt.f0(_columnIndexOfPendingUsedWeight);
            final boolean _tmpLocalDeleted;
            final int _tmp;
            _tmp = (int) (_stmt.D(_columnIndexOfLocalDeleted));
            _tmpLocalDeleted = _tmp != 0;
            final String _tmpPendingImagePath;
            if (_stmt.L(_columnIndexOfPendingImagePath)) {
              _tmpPendingImagePath = null;
            } else {
              _tmpPendingImagePath = _stmt.Z(_columnIndexOfPendingImagePath);
            }
            final String _tmpPendingUploadedImagePath;
            if (_stmt.L(_columnIndexOfPendingUploadedImagePath)) {
              _tmpPendingUploadedImagePath = null;
            } else {
              _tmpPendingUploadedImagePath = _stmt.Z(_columnIndexOfPendingUploadedImagePath);
            }
            final String _tmpPendingUploadedImageUrl;
            if (_stmt.L(_columnIndexOfPendingUploadedImageUrl)) {
              _tmpPendingUploadedImageUrl = null;
            } else {
              _tmpPendingUploadedImageUrl = _stmt.Z(_columnIndexOfPendingUploadedImageUrl);
            }
            final boolean _tmpPendingDeleteImage;
            final int _tmp_1;
            _tmp_1 = (int) (_stmt.D(_columnIndexOfPendingDeleteImage));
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
    });
  }

  @Override
  public Object cacheUploadedImage(final int id, final String originalImagePath,
      final String uploadedImagePath, final String uploadedImageUrl,
      final Continuation<? super Integer> $completion) {
    return androidx.room.util.a_2.j(__db, false, true, (Function1<i1.a_2, Integer>) (_connection) -> {
      try {
        // This works as a compare-and-set on the pending image. The row changes only while its
        // pending_operation is still 'UPDATE' and its pending_image_path still equals the path the
        // upload started from. If a newer image was chosen in the meantime, or the operation
        // changed, no row matches and the upload result is not stored. A null originalImagePath
        // never matches, because "= NULL" is never true in SQL.
        final String _sql = "\n        UPDATE bean_warehouse\n        SET pending_uploaded_image_path = ?,\n            pending_uploaded_image_url = ?\n        WHERE id = ?\n          AND pending_operation = 'UPDATE'\n          AND pending_image_path = ?\n        ";
        final c_2 _stmt = _connection.u0(_sql);
        try {
          int _argIndex = 1;
          if (uploadedImagePath == null) {
            _stmt.c(_argIndex);
          } else {
            _stmt.E(_argIndex, uploadedImagePath);
          }
          _argIndex = 2;
          if (uploadedImageUrl == null) {
            _stmt.c(_argIndex);
          } else {
            _stmt.E(_argIndex, uploadedImageUrl);
          }
          // The id goes to the third placeholder and the original path to the fourth. This follows
          // the order in the SQL text, not the parameter list, where originalImagePath comes
          // first. Reordering either one means reordering both.
          _argIndex = 3;
          _stmt.a(_argIndex, id);
          _argIndex = 4;
          if (originalImagePath == null) {
            _stmt.c(_argIndex);
          } else {
            _stmt.E(_argIndex, originalImagePath);
          }
          _stmt.q0();
          return androidx.room.util.a_2.g(_connection);
        } finally {
          _stmt.close();
        }
      } catch (Throwable _e) {
        throw sneakyThrow(_e);
      }
    }, $completion);
  }

  @Override
  public Object updateVersion(final int id, final long version,
      final Continuation<? super Unit> $completion) {
    return androidx.room.util.a_2.j(__db, false, true, (Function1<i1.a_2, Unit>) (_connection) -> {
      try {
        final String _sql = "UPDATE bean_warehouse SET version = ? WHERE id = ?";
        final c_2 _stmt = _connection.u0(_sql);
        try {
          int _argIndex = 1;
          _stmt.a(_argIndex, version);
          _argIndex = 2;
          _stmt.a(_argIndex, id);
          _stmt.q0();
          return Unit.INSTANCE;
        } finally {
          _stmt.close();
        }
      } catch (Throwable _e) {
        throw sneakyThrow(_e);
      }
    }, $completion);
  }

  @Override
  public Object getBeanById(final int id, final Continuation<? super BeanEntity> $completion) {
    final String _sql = "SELECT * FROM bean_warehouse WHERE id = ?";
    return androidx.room.util.a_2.j(__db, true, false, (Function1<i1.a_2, BeanEntity>) (_connection) -> {
      try {
        final c_2 _stmt = _connection.u0(_sql);
        try {
          int _argIndex = 1;
          _stmt.a(_argIndex, id);
          final int _columnIndexOfId = androidx.room.util.a_2.d(_stmt, "id");
          final int _columnIndexOfImageUrl = androidx.room.util.a_2.d(_stmt, "image_url");
          final int _columnIndexOfName = androidx.room.util.a_2.d(_stmt, "name");
          final int _columnIndexOfTotalWeight = androidx.room.util.a_2.d(_stmt, "total_weight");
          final int _columnIndexOfRemainingWeight = androidx.room.util.a_2.d(_stmt, "remaining_weight");
          final int _columnIndexOfCurrencyUnit = androidx.room.util.a_2.d(_stmt, "currency_unit");
          final int _columnIndexOfPrice = androidx.room.util.a_2.d(_stmt, "price");
          final int _columnIndexOfPricePerGram = androidx.room.util.a_2.d(_stmt, "price_per_g");
          final int _columnIndexOfBakingVendor = androidx.room.util.a_2.d(_stmt, "baking_vendor");
          final int _columnIndexOfBakingDate = androidx.room.util.a_2.d(_stmt, "baking_date");
          final int _columnIndexOfPeriod = androidx.room.util.a_2.d(_stmt, "period");
          final int _columnIndexOfBakingDegree = androidx.room.util.a_2.d(_stmt, "baking_degree");
          final int _columnIndexOfStorageMethod = androidx.room.util.a_2.d(_stmt, "storage_method");
          final int _columnIndexOfOrigin = androidx.room.util.a_2.d(_stmt, "origin");
          final int _columnIndexOfEstate = androidx.room.util.a_2.d(_stmt, "estate");
          final int _columnIndexOfBeans = androidx.room.util.a_2.d(_stmt, "beans");
          final int _columnIndexOfMethod = androidx.room.util.a_2.d(_stmt, "method");
          final int _columnIndexOfAltitude = androidx.room.util.a_2.d(_stmt, "altitude");
          final int _columnIndexOfStarRating = androidx.room.util.a_2.d(_stmt, "star_rating");
          final int _columnIndexOfFlavor = androidx.room.util.a_2.d(_stmt, "flavor");
          final int _columnIndexOfFlavorExpression = androidx.room.util.a_2.d(_stmt, "flavor_expression");
          final int _columnIndexOfSort = androidx.room.util.a_2.d(_stmt, "sort");
          final int _columnIndexOfNumberOfDays = androidx.room.util.a_2.d(_stmt, "number_of_days");
          final int _columnIndexOfCreatedAt = androidx.room.util.a_2.d(_stmt, "created_at");
          final int _columnIndexOfUpdatedAt = androidx.room.util.a_2.d(_stmt, "updated_at");
          final int _columnIndexOfListType = androidx.room.util.a_2.d(_stmt, "list_type");
          final int _columnIndexOfVersion = androidx.room.util.a_2.d(_stmt, "version");
          final int _columnIndexOfPendingOperation = androidx.room.util.a_2.d(_stmt, "pending_operation");
          final int _columnIndexOfPendingPatchJson = androidx.room.util.a_2.d(_stmt, "pending_patch_json");
          final int _columnIndexOfPendingUsedWeight = androidx.room.util.a_2.d(_stmt, "pending_used_weight");
          final int _columnIndexOfLocalDeleted = androidx.room.util.a_2.d(_stmt, "local_deleted");
          final int _columnIndexOfPendingImagePath = androidx.room.util.a_2.d(_stmt, "pending_image_path");
          final int _columnIndexOfPendingUploadedImagePath = androidx.room.util.a_2.d(_stmt, "pending_uploaded_image_path");
          final int _columnIndexOfPendingUploadedImageUrl = androidx.room.util.a_2.d(_stmt, "pending_uploaded_image_url");
          final int _columnIndexOfPendingDeleteImage = androidx.room.util.a_2.d(_stmt, "pending_delete_image");
          final BeanEntity _result;
          // id is the lookup key, so at most one row is read. No row gives null.
          if (_stmt.q0()) {
            final long _tmpId;
            _tmpId = _stmt.D(_columnIndexOfId);
            final String _tmpImageUrl;
            if (_stmt.L(_columnIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _stmt.Z(_columnIndexOfImageUrl);
            }
            final String _tmpName;
            if (_stmt.L(_columnIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _stmt.Z(_columnIndexOfName);
            }
            final double _tmpTotalWeight;
            _tmpTotalWeight = _stmt.f0(_columnIndexOfTotalWeight);
            final double _tmpRemainingWeight;
            _tmpRemainingWeight = _stmt.f0(_columnIndexOfRemainingWeight);
            final String _tmpCurrencyUnit;
            if (_stmt.L(_columnIndexOfCurrencyUnit)) {
              _tmpCurrencyUnit = null;
            } else {
              _tmpCurrencyUnit = _stmt.Z(_columnIndexOfCurrencyUnit);
            }
            final Double _tmpPrice;
            if (_stmt.L(_columnIndexOfPrice)) {
              _tmpPrice = null;
            } else {
              _tmpPrice = _stmt.f0(_columnIndexOfPrice);
            }
            final Double _tmpPricePerGram;
            if (_stmt.L(_columnIndexOfPricePerGram)) {
              _tmpPricePerGram = null;
            } else {
              _tmpPricePerGram = _stmt.f0(_columnIndexOfPricePerGram);
            }
            final String _tmpBakingVendor;
            if (_stmt.L(_columnIndexOfBakingVendor)) {
              _tmpBakingVendor = null;
            } else {
              _tmpBakingVendor = _stmt.Z(_columnIndexOfBakingVendor);
            }
            final String _tmpBakingDate;
            if (_stmt.L(_columnIndexOfBakingDate)) {
              _tmpBakingDate = null;
            } else {
              _tmpBakingDate = _stmt.Z(_columnIndexOfBakingDate);
            }
            final int _tmpPeriod;
            _tmpPeriod = (int) (_stmt.D(_columnIndexOfPeriod));
            final String _tmpBakingDegree;
            if (_stmt.L(_columnIndexOfBakingDegree)) {
              _tmpBakingDegree = null;
            } else {
              _tmpBakingDegree = _stmt.Z(_columnIndexOfBakingDegree);
            }
            final String _tmpStorageMethod;
            if (_stmt.L(_columnIndexOfStorageMethod)) {
              _tmpStorageMethod = null;
            } else {
              _tmpStorageMethod = _stmt.Z(_columnIndexOfStorageMethod);
            }
            final String _tmpOrigin;
            if (_stmt.L(_columnIndexOfOrigin)) {
              _tmpOrigin = null;
            } else {
              _tmpOrigin = _stmt.Z(_columnIndexOfOrigin);
            }
            final String _tmpEstate;
            if (_stmt.L(_columnIndexOfEstate)) {
              _tmpEstate = null;
            } else {
              _tmpEstate = _stmt.Z(_columnIndexOfEstate);
            }
            final String _tmpBeans;
            if (_stmt.L(_columnIndexOfBeans)) {
              _tmpBeans = null;
            } else {
              _tmpBeans = _stmt.Z(_columnIndexOfBeans);
            }
            final String _tmpMethod;
            if (_stmt.L(_columnIndexOfMethod)) {
              _tmpMethod = null;
            } else {
              _tmpMethod = _stmt.Z(_columnIndexOfMethod);
            }
            final String _tmpAltitude;
            if (_stmt.L(_columnIndexOfAltitude)) {
              _tmpAltitude = null;
            } else {
              _tmpAltitude = _stmt.Z(_columnIndexOfAltitude);
            }
            final Integer _tmpStarRating;
            if (_stmt.L(_columnIndexOfStarRating)) {
              _tmpStarRating = null;
            } else {
              _tmpStarRating = (int) (_stmt.D(_columnIndexOfStarRating));
            }
            final String _tmpFlavor;
            if (_stmt.L(_columnIndexOfFlavor)) {
              _tmpFlavor = null;
            } else {
              _tmpFlavor = _stmt.Z(_columnIndexOfFlavor);
            }
            final String _tmpFlavorExpression;
            if (_stmt.L(_columnIndexOfFlavorExpression)) {
              _tmpFlavorExpression = null;
            } else {
              _tmpFlavorExpression = _stmt.Z(_columnIndexOfFlavorExpression);
            }
            final int _tmpSort;
            _tmpSort = (int) (_stmt.D(_columnIndexOfSort));
            final int _tmpNumberOfDays;
            _tmpNumberOfDays = (int) (_stmt.D(_columnIndexOfNumberOfDays));
            final String _tmpCreatedAt;
            if (_stmt.L(_columnIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _stmt.Z(_columnIndexOfCreatedAt);
            }
            final String _tmpUpdatedAt;
            if (_stmt.L(_columnIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _stmt.Z(_columnIndexOfUpdatedAt);
            }
            final String _tmpListType;
            if (_stmt.L(_columnIndexOfListType)) {
              _tmpListType = null;
            } else {
              _tmpListType = _stmt.Z(_columnIndexOfListType);
            }
            final long _tmpVersion;
            _tmpVersion = _stmt.D(_columnIndexOfVersion);
            final String _tmpPendingOperation;
            if (_stmt.L(_columnIndexOfPendingOperation)) {
              _tmpPendingOperation = null;
            } else {
              _tmpPendingOperation = _stmt.Z(_columnIndexOfPendingOperation);
            }
            final String _tmpPendingPatchJson;
            if (_stmt.L(_columnIndexOfPendingPatchJson)) {
              _tmpPendingPatchJson = null;
            } else {
              _tmpPendingPatchJson = _stmt.Z(_columnIndexOfPendingPatchJson);
            }
            final double _tmpPendingUsedWeight;
            _tmpPendingUsedWeight = _stmt.f0(_columnIndexOfPendingUsedWeight);
            final boolean _tmpLocalDeleted;
            final int _tmp;
            _tmp = (int) (_stmt.D(_columnIndexOfLocalDeleted));
            _tmpLocalDeleted = _tmp != 0;
            final String _tmpPendingImagePath;
            if (_stmt.L(_columnIndexOfPendingImagePath)) {
              _tmpPendingImagePath = null;
            } else {
              _tmpPendingImagePath = _stmt.Z(_columnIndexOfPendingImagePath);
            }
            final String _tmpPendingUploadedImagePath;
            if (_stmt.L(_columnIndexOfPendingUploadedImagePath)) {
              _tmpPendingUploadedImagePath = null;
            } else {
              _tmpPendingUploadedImagePath = _stmt.Z(_columnIndexOfPendingUploadedImagePath);
            }
            final String _tmpPendingUploadedImageUrl;
            if (_stmt.L(_columnIndexOfPendingUploadedImageUrl)) {
              _tmpPendingUploadedImageUrl = null;
            } else {
              _tmpPendingUploadedImageUrl = _stmt.Z(_columnIndexOfPendingUploadedImageUrl);
            }
            final boolean _tmpPendingDeleteImage;
            final int _tmp_1;
            _tmp_1 = (int) (_stmt.D(_columnIndexOfPendingDeleteImage));
            _tmpPendingDeleteImage = _tmp_1 != 0;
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
    }, $completion);
  }

  @Override
  public Object clearUserData(final Continuation<? super Unit> $completion) {
    return androidx.room.util.a_2.j(__db, false, true, (Function1<i1.a_2, Unit>) (_connection) -> {
      try {
        // With no WHERE clause, this removes every row of the table, pending ones included.
        final String _sql = "DELETE FROM bean_warehouse";
        final c_2 _stmt = _connection.u0(_sql);
        try {
          _stmt.q0();
          return Unit.INSTANCE;
        } finally {
          _stmt.close();
        }
      } catch (Throwable _e) {
        throw sneakyThrow(_e);
      }
    }, $completion);
  }

  // The list is empty because every column here maps directly to a String, a number or a boolean.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Rethrows any throwable, checked or not, without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
    // The cast to T is unchecked and erased at run time. The original throwable, checked or not,
    // therefore leaves unchanged and no ClassCastException can arise. The method never returns
    // normally. Its RuntimeException return type only lets callers write "throw sneakyThrow(e)" so
    // the compiler treats the catch branch as ending there.
    throw (T) thrown;
  }
}
