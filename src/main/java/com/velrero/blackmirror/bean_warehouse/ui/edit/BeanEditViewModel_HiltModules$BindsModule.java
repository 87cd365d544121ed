/*
 * Hilt module installed in the view model component. It binds BeanEditViewModel into the Hilt view
 * model map as a ViewModel, and its private constructor stops it from being instantiated.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@InstallIn({ViewModelComponent.class}) public abstract class BeanEditViewModel_HiltModules$BindsModule {
  private BeanEditViewModel_HiltModules$BindsModule() {}

  @HiltViewModelMap
  public abstract ViewModel binds(BeanEditViewModel viewModel);
}
