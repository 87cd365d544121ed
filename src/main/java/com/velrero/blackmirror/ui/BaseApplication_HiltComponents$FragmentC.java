/*
 * Declares the fragment-level component, scoped with @FragmentScoped so each fragment component
 * holds one instance of each fragment-scoped binding. It supplies a fragment's default view-model
 * factories and the builder for views created inside fragments. It also adds inject methods for
 * CoffeeBeanFragment and MineFragment, which set a fragment's injected fields when the fragment
 * passes itself in.
 */
package com.velrero.blackmirror.ui;

import com.velrero.blackmirror.fragment.CoffeeBeanFragment;
import com.velrero.blackmirror.fragment.CoffeeBeanFragmentInjector;
import com.velrero.blackmirror.fragment.MineFragment;
import com.velrero.blackmirror.fragment.MineFragmentEntryPoint;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.internal.GeneratedComponent;

@FragmentScoped
public abstract class BaseApplication_HiltComponents$FragmentC implements FragmentComponent,
    DefaultViewModelFactories.FragmentEntryPoint,
    ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
    CoffeeBeanFragmentInjector,
    MineFragmentEntryPoint,
    GeneratedComponent {
  @Override
  public abstract void injectCoffeeBeanFragment(CoffeeBeanFragment fragment);

  @Override
  public abstract void injectMineFragment(MineFragment fragment);

  public interface Builder extends FragmentComponentBuilder {
  }
}
