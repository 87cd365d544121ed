/*
 * A single-argument function that captures one BeanEntity and its BeanDao_Impl, and when invoked
 * with a connection runs an insert, delete or update. It uses the DAO's entity adapters directly
 * and returns Unit.
 */
package com.velrero.blackmirror.bean_warehouse.data.local;

import androidx.sqlite.SQLiteConnection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BeanEntityCallback implements Function1 {
  /**
   * 0 inserts and 1 deletes. Any other value, including an unexpected one, falls through to
   * update.
   */
  public final int kind;

  public final BeanDao_Impl dao;

  public final BeanEntity entity;

  public BeanEntityCallback(final BeanDao_Impl dao, final BeanEntity entity,
      final int kind) {
    this.kind = kind;
    this.dao = dao;
    this.entity = entity;
  }

  // Runs the DAO operation selected by kind on the given connection.
  @Override
  public final Object invoke(final Object p0) {
    switch (kind) {
      case 0:
        dao.__insertAdapterOfBeanEntity.insert((SQLiteConnection) p0, entity);
        return Unit.INSTANCE;
      case 1:
        dao.__deleteAdapterOfBeanEntity.handle((SQLiteConnection) p0, entity);
        return Unit.INSTANCE;
      default:
        dao.__updateAdapterOfBeanEntity.handle((SQLiteConnection) p0, entity);
        return Unit.INSTANCE;
    }
  }
}
