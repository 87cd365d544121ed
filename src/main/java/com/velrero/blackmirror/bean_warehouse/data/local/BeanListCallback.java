/*
 * A single-argument function that captures a list of entities and a BeanDao_Impl. Kind 0
 * bulk-inserts the list through the insert adapter on the given connection. Other kinds forward to
 * dao.insertAll and return its result unchanged.
 */
package com.velrero.blackmirror.bean_warehouse.data.local;

import java.util.List;

import androidx.sqlite.SQLiteConnection;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class BeanListCallback implements Function1 {
  public final int kind;

  public final BeanDao_Impl dao;

  /**
   * A raw List whose elements go to the BeanEntity insert adapter as they are.
   */
  public final List entities;

  public BeanListCallback(final BeanDao_Impl dao, final List entities,
      final int kind) {
    this.kind = kind;
    this.dao = dao;
    this.entities = entities;
  }

  // Kind 0 receives a connection; any other kind receives a continuation.
  @Override
  public final Object invoke(final Object p0) {
    switch (kind) {
      case 0:
        dao.__insertAdapterOfBeanEntity.insert((SQLiteConnection) p0, entities);
        return Unit.INSTANCE;
      default:
        return dao.insertAll(entities, (Continuation) p0);
    }
  }
}
