/*
 * Keeps one shared instance of the key-provide factory in a static field, created when this holder
 * class is first initialized; the private constructor prevents other instances.
 */
package com.velrero.blackmirror.bean_warehouse.ui;

final class BeanWarehouseViewModel_HiltModules_KeyModule_ProvideFactory$InstanceHolder {
  private static final BeanWarehouseViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BeanWarehouseViewModel_HiltModules_KeyModule_ProvideFactory();

  private BeanWarehouseViewModel_HiltModules_KeyModule_ProvideFactory$InstanceHolder() {
  }
}
