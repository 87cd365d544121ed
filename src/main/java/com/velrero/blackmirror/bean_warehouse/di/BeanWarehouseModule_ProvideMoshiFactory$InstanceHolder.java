/*
 * Keeps one MoshiProvider in a static field, created when this holder class is first initialized.
 */
package com.velrero.blackmirror.bean_warehouse.di;

final class BeanWarehouseModule_ProvideMoshiFactory$InstanceHolder {
  private static final MoshiProvider INSTANCE = new MoshiProvider();

  private BeanWarehouseModule_ProvideMoshiFactory$InstanceHolder() {
  }
}
