/*
 * Declares the activity-level Dagger Hilt component as an abstract @ActivityScoped class whose
 * members Dagger implements, so each activity component holds one instance of each activity-scoped
 * binding. Through the Hilt entry points it implements, it hands out builders for fragment and
 * view child components and supplies view-model factories. The app's own injector and entry-point
 * interfaces each add an inject method. An activity passes itself to its matching method to have
 * its injected fields set.
 */
package com.velrero.blackmirror.ui;

import com.velrero.blackmirror.bean_warehouse.ui.edit.BeanEditActivity;
import com.velrero.blackmirror.bean_warehouse.ui.edit.BeanEditActivityInjector;
import com.velrero.blackmirror.ui.brew.BeanSelectActivity;
import com.velrero.blackmirror.ui.brew.BeanSelectActivityInjector;
import com.velrero.blackmirror.ui.brew.BrewingActivity;
import com.velrero.blackmirror.ui.brew.BrewingActivityComponent;
import com.velrero.blackmirror.ui.share.CurveFullscreenActivity;
import com.velrero.blackmirror.ui.share.CurveFullscreenEntryPoint;
import com.velrero.blackmirror.ui.share.ShareActivity;
import com.velrero.blackmirror.ui.share.ShareActivityEntryPoint;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.internal.GeneratedComponent;

@ActivityScoped
public abstract class BaseApplication_HiltComponents$ActivityC implements ActivityComponent,
    DefaultViewModelFactories.ActivityEntryPoint,
    HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    ViewComponentManager.ViewComponentBuilderEntryPoint,
    BeanEditActivityInjector,
    AccountDeleteAccountEntryPoint,
    HistoryInventoryInjector,
    HomeActivityEntryPoint,
    BeanSelectActivityInjector,
    BrewingActivityComponent,
    CurveFullscreenEntryPoint,
    ShareActivityEntryPoint,
    GeneratedComponent {
  /**
   * Each method takes the concrete activity type, so the activity must call the method declared
   * for its own class.
   */
  @Override
  public abstract void injectAccountDeleteAccountActivity(AccountDeleteAccountActivity activity);

  @Override
  public abstract void injectBeanEditActivity(BeanEditActivity activity);

  @Override
  public abstract void injectBeanSelectActivity(BeanSelectActivity activity);

  @Override
  public abstract void injectBrewingActivity(BrewingActivity activity);

  @Override
  public abstract void injectCurveFullscreenActivity(CurveFullscreenActivity activity);

  @Override
  public abstract void injectHistoryInventoryActivity(HistoryInventoryActivity activity);

  @Override
  public abstract void injectHomeActivity(HomeActivity activity);

  @Override
  public abstract void injectShareActivity(ShareActivity activity);

  /**
   * This builder is bound to Hilt's generic ActivityComponentBuilder, which is how Hilt creates
   * this component for an activity.
   */
  public interface Builder extends ActivityComponentBuilder {
  }
}
