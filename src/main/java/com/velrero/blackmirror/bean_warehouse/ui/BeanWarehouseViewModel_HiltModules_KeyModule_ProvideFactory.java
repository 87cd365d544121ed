/*
 * Exposes KeyModule.provide as a Boolean factory, so each get returns the boxed true that provide
 * yields.
 */
package com.velrero.blackmirror.bean_warehouse.ui;

import dagger.internal.Factory;

public final class BeanWarehouseViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return BeanWarehouseViewModel_HiltModules$KeyModule.provide();
  }
}
