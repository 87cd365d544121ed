/*
 * Adds BeanWarehouseViewModel's key to Hilt's view-model key set in the activity-retained
 * component. provide returns true as the entry value, and the private constructor blocks
 * instances.
 */
package com.velrero.blackmirror.bean_warehouse.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@InstallIn(ActivityRetainedComponent.class)
public final class BeanWarehouseViewModel_HiltModules$KeyModule {
  private BeanWarehouseViewModel_HiltModules$KeyModule() {
  }

  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
