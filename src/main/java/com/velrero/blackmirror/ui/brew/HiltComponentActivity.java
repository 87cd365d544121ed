/*
 * Abstract activity base that gives subclasses a lazily created Hilt ActivityComponentManager,
 * Hilt's default ViewModel factory, and a SavedStateHandleHolder tied to the activity's lifetime.
 * The component manager is built on first use, which can happen through generatedComponent,
 * componentManager or onCreate. The holder is fetched in onCreate only when the application hosts
 * a Hilt component, and it is cleared in onDestroy.
 */
package com.velrero.blackmirror.ui.brew;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class HiltComponentActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * Used with componentManagerLock, the volatile field lets the double-checked creation in
     * componentManager() hand every thread the same fully built instance.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    public SavedStateHandleHolder savedStateHandleHolder;

    public HiltComponentActivity() {
        // Registered in the constructor, so the listener is already in place when the activity's
        // context becomes available during creation.
        addOnContextAvailableListener(new Hilt_BeanSelectActivity$1(this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the activity's own default factory so Hilt can create injected ViewModels and fall
        // back to the default factory for other ViewModels.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // Only when the application hosts a Hilt component. Otherwise savedStateHandleHolder stays
        // null and onDestroy skips clearing it.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            this.savedStateHandleHolder = savedStateHandleHolder;
            // A holder that reports itself invalid is given the activity's default ViewModel
            // creation extras.
            if (savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        // This is null when onCreate skipped the Hilt path.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
