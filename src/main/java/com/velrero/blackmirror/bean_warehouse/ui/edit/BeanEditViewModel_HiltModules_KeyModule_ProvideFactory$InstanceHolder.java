/*
 * Holds one shared BeanEditKeyProvider, created when this holder class is first initialized; the
 * private constructor prevents instances of the holder.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit;

final class BeanEditViewModel_HiltModules_KeyModule_ProvideFactory$InstanceHolder {
  private static final BeanEditKeyProvider INSTANCE = new BeanEditKeyProvider();

  private BeanEditViewModel_HiltModules_KeyModule_ProvideFactory$InstanceHolder() {}
}
