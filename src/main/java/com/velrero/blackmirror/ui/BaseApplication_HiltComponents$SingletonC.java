/*
 * Declares the application-wide root component, marked @Singleton so singleton bindings get one
 * instance for the life of the app. Its entry points give Hilt's managers the builders for the
 * service and activity-retained child components. injectBaseApplication sets the application
 * object's injected fields.
 */
package com.velrero.blackmirror.ui;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

@Singleton
public abstract class BaseApplication_HiltComponents$SingletonC implements BaseApplicationEntryPoint,
    ServiceComponentManager.ServiceComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    SingletonComponent,
    GeneratedComponent {
  @Override
  public abstract void injectBaseApplication(BaseApplication baseApplication);
}
