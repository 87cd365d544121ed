/*
 * Application base that owns a Hilt application component manager and injects the application into
 * the component during onCreate.
 */
package com.velrero.blackmirror.ui;

import com.mob.MobApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltApplicationBase extends MobApplication implements GeneratedComponentManagerHolder {

    /**
     * Built together with the application, so componentManager and generatedComponent keep
     * returning this same manager and its component.
     */
    public final ApplicationComponentManager applicationComponentManager =
            new ApplicationComponentManager(new Hilt_BaseApplication$1(this));
    public boolean injected = false;

    @Override
    public final GeneratedComponentManager componentManager() {
        return applicationComponentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        // Inject the application only once, before the rest of startup
        if (!injected) {
            injected = true;
            ((BaseApplicationEntryPoint) generatedComponent())
                    .injectBaseApplication(UnsafeCasts.<BaseApplication>unsafeCast(this));
        }
        // Runs after injection, so the injected members are already set when the parent's onCreate
        // runs.
        super.onCreate();
    }

}
