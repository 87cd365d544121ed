/*
 * Supplies the application-wide Dagger component; each call to get builds a new SingletonC
 * component with the owning application as its context module.
 */
package com.velrero.blackmirror.ui;

import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

class Hilt_BaseApplication$1 implements ComponentSupplier {
    final HiltApplicationBase owner;

    public Hilt_BaseApplication$1(HiltApplicationBase application) {
        owner = application;
    }

    @Override
    public Object get() {
        return DaggerBaseApplication_HiltComponents_SingletonC.builder()
                .applicationContextModule(new ApplicationContextModule(this.owner))
                .build();
    }

}
