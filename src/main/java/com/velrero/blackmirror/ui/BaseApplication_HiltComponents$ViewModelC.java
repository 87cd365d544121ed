/*
 * Declares the @ViewModelScoped component made for each view model. Through
 * ViewModelFactoriesEntryPoint, it supplies Hilt's view-model factory with what the factory needs
 * to build view models.
 */
package com.velrero.blackmirror.ui;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.internal.GeneratedComponent;

@ViewModelScoped
public abstract class BaseApplication_HiltComponents$ViewModelC implements ViewModelComponent,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint,
    GeneratedComponent {
  public interface Builder extends ViewModelComponentBuilder {
  }
}
