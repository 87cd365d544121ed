/*
 * Hilt base for the brewing activity: the constructor registers injection that runs once a context
 * is available, casting the generated component to BrewingActivityComponent and this instance to
 * BrewingActivity, so the instance must be a BrewingActivity. One lazily built
 * ActivityComponentManager backs injection, the view-model factory and the saved-state holder,
 * which onCreate fetches and onDestroy clears.
 */
package com.velrero.blackmirror.ui.brew;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.velrero.blackmirror.ui.device.BLEBaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class HiltBrewingBase<T extends ViewBinding> extends BLEBaseActivity<T>
        implements GeneratedComponentManagerHolder {

    /**
     * Built once by componentManager under double-checked locking; volatile makes the instance
     * visible to threads that skip the lock.
     */
    public volatile ActivityComponentManager activityComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltBrewingBase() {
        // Injects the activity's members once, as soon as its context is available.
        addOnContextAvailableListener(context -> {
            // Stops a later context-available callback from injecting a second time.
            if (!injected) {
                injected = true;
                ((BrewingActivityComponent) generatedComponent())
                        .injectBrewingActivity((BrewingActivity) HiltBrewingBase.this);
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory wraps the superclass default factory, so view models are created
        // through the activity component.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (activityComponentManager == null) {
            synchronized (componentLock) {
                if (activityComponentManager == null) {
                    activityComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return activityComponentManager;
    }

    public SavedStateHandleHolder savedStateHandleHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a generated-component application the holder stays null, which onDestroy checks
        // before clearing.
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // Only a holder that reports itself invalid gets the default creation extras; a valid
            // one is left as is.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
