/*
 * Hilt base for CurveFullscreenActivity. It lazily creates one ActivityComponentManager, injects
 * the activity once when its context becomes available, and builds default ViewModels through
 * Hilt's activity factory. When the application is a Hilt component holder, onCreate takes the
 * SavedStateHandleHolder and onDestroy clears it.
 */
package com.velrero.blackmirror.ui.share;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.velrero.blackmirror.ui.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltCurveFullscreenActivity extends BaseActivity implements GeneratedComponentManagerHolder {

  public SavedStateHandleHolder savedStateHolder;
  public volatile ActivityComponentManager activityComponentManager;
  public final Object componentLock = new Object();
  /**
   * Set before injecting, so a repeated context-available callback does not inject a second time.
   */
  public boolean injected = false;

  public HiltCurveFullscreenActivity() {
    super();
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        if (!injected) {
          injected = true;
          ((CurveFullscreenEntryPoint) generatedComponent())
              .injectCurveFullscreenActivity(UnsafeCasts.<CurveFullscreenActivity>unsafeCast(HiltCurveFullscreenActivity.this));
        }
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory is built around the superclass factory, so ViewModels get
    // Hilt-provided dependencies.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking. volatile makes a manager built on one thread visible to others, and
    // the lock ensures only one is created.
    if (activityComponentManager == null) {
      synchronized (componentLock) {
        if (activityComponentManager == null) {
          activityComponentManager = new ActivityComponentManager(this);
        }
      }
    }
    return activityComponentManager;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // When the application provides Hilt components, set the default CreationExtras if they are not set.
    if (getApplication() instanceof GeneratedComponentManager) {
      // The holder comes from the same lazily created manager that injection uses.
      savedStateHolder =
            componentManager().getSavedStateHandleHolder();

      if (savedStateHolder.isInvalid()) {
        savedStateHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Clear the SavedStateHandle holder so that the memory is cleared.
    if (savedStateHolder != null) {
      savedStateHolder.clear();
    }
  }
}
