/*
 * Hilt module installed in the activity retained component. Its provide method, marked as a key
 * set entry, always returns true, and its private constructor blocks instantiation.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@InstallIn({ActivityRetainedComponent.class}) public final class BeanEditViewModel_HiltModules$KeyModule {
  private BeanEditViewModel_HiltModules$KeyModule() {}

  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
