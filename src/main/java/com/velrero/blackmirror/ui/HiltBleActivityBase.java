/*
 * Activity base for BLE pages that wires in a Hilt activity component. The component manager is
 * built lazily and shared by generatedComponent. The view model factory is Hilt's activity factory
 * wrapped around the default one. A saved state holder is fetched in onCreate and cleared in
 * onDestroy.
 */
package com.velrero.blackmirror.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.velrero.blackmirror.ui.device.BLEBaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class HiltBleActivityBase extends BLEBaseActivity implements GeneratedComponentManagerHolder {

    /**
     * Volatile, so a manager written inside the lock is fully visible to threads that read it
     * without taking the lock.
     */
    public volatile ActivityComponentManager activityComponentManager;

    public final Object componentManagerLock = new Object();
    public SavedStateHandleHolder savedStateHandleHolder;
    public boolean injected = false;

    public HiltBleActivityBase() {
        super();
        // Registered in the constructor, so the listener is in place before the activity receives
        // its context.
        addOnContextAvailableListener(
                new Hilt_AccountDeleteAccountActivity$1(this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Lazily created once, guarded by double-checked locking
        if (activityComponentManager == null) {
            synchronized (componentManagerLock) {
                if (activityComponentManager == null) {
                    activityComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return activityComponentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder is fetched only when the application is a GeneratedComponentManager;
        // otherwise it stays null.
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder =
                    componentManager().getSavedStateHandleHolder();
            // Extras are set only when the holder reports itself invalid, so a valid holder keeps
            // the extras it already has.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The null check covers an activity whose onCreate skipped fetching the holder.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
