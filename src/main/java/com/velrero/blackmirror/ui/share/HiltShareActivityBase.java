/*
 * Gives the share screen its Hilt wiring: a lazily built activity component manager, the Hilt
 * view-model factory, and a saved-state holder tied to the activity's lifetime. The constructor
 * registers a context-available listener, so injection is hooked up before onCreate runs.
 * generatedComponent and componentManager share one manager instance per activity. onCreate
 * fetches the saved-state holder from that manager only when the application itself is a Hilt
 * component manager, and onDestroy clears the holder.
 */
package com.velrero.blackmirror.ui.share;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.velrero.blackmirror.ui.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * ShareActivity 的 Hilt 版本基类。
 */
public abstract class HiltShareActivityBase extends BaseActivity<androidx.viewbinding.ViewBinding> implements GeneratedComponentManagerHolder {

    /**
     * Volatile so that the double-checked creation in componentManager shows other threads a fully
     * built manager.
     */
    public volatile ActivityComponentManager activityComponentManager;
    public final Object lock = new Object();
    public SavedStateHandleHolder savedStateHandleHolder;
    public boolean injected = false;

    public HiltShareActivityBase() {
        addOnContextAvailableListener(new Hilt_ShareActivity$1(this));
    }
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt-annotated view models can be created through the
        // activity component.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Checked once without the lock and again inside it, so only the first callers pay for
        // synchronization and at most one manager is ever created.
        if (activityComponentManager == null) {
            synchronized (lock) {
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
        // When the application isn't a Hilt component manager, no holder is fetched and the field
        // stays null; onDestroy checks for that.
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // An invalid holder is given this activity's default creation extras, so saved-state
            // handles for view models can be built from them.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The holder is null when onCreate skipped it. Clearing it releases the holder at the end
        // of this activity's life.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
