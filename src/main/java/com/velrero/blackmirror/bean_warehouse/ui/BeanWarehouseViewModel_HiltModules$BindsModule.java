/*
 * Binds BeanWarehouseViewModel into Hilt's view-model map inside the view-model component,
 * exposing it as a plain ViewModel so it can be created by key. The class is abstract with a
 * private constructor, so it only carries the binding.
 */
package com.velrero.blackmirror.bean_warehouse.ui;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@InstallIn(ViewModelComponent.class)
public abstract class BeanWarehouseViewModel_HiltModules$BindsModule {
  private BeanWarehouseViewModel_HiltModules$BindsModule() {
  }

  @HiltViewModelMap
  public abstract ViewModel binds(BeanWarehouseViewModel vm);
}
