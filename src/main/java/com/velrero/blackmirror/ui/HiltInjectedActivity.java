/*
 * Lazily creates one Hilt ActivityComponentManager for this activity and sends both
 * generatedComponent() and the default ViewModel factory through it. In onCreate, if the
 * application is a Hilt GeneratedComponentManager, it gets the SavedStateHandleHolder from that
 * manager and gives it this activity's default creation extras when the holder reports itself
 * invalid. onDestroy clears the holder. The constructor registers a context-available listener so
 * it exists before onCreate dispatches those callbacks.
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

/**
 * Base activity that holds the Hilt component manager and the saved state handle holder.
 */
public abstract class HiltInjectedActivity extends BLEBaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Written once under componentLock; volatile lets the unlocked first check in
     * componentManager() see a fully built instance from any thread.
     */
    public volatile ActivityComponentManager cachedComponentManager;
    public final Object componentLock = new Object();
    /**
     * Stays null unless onCreate found a Hilt application, which is why onDestroy checks it.
     */
    public SavedStateHandleHolder savedStateHandleHolder;
    public boolean injected = false;

    public HiltInjectedActivity() {
        addOnContextAvailableListener(new Hilt_HomeActivity$1(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder holder = componentManager().getSavedStateHandleHolder();
            savedStateHandleHolder = holder;
            // Extras are supplied only to an invalid holder, so a holder that is already valid
            // keeps its existing state.
            if (savedStateHandleHolder.isInvalid()) {
                holder.setExtras(getDefaultViewModelCreationExtras());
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

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner check stops two racing threads from each building one.
        if (cachedComponentManager == null) {
            synchronized (componentLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return cachedComponentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed in as the delegate that DefaultViewModelFactories
        // wraps.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
