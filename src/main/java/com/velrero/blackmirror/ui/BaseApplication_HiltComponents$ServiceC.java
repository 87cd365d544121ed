/*
 * Declares the service-level component with @ServiceScoped, so each service component keeps one
 * instance of each service-scoped binding. It adds no inject methods of its own.
 */
package com.velrero.blackmirror.ui;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.internal.GeneratedComponent;

@ServiceScoped
public abstract class BaseApplication_HiltComponents$ServiceC implements ServiceComponent, GeneratedComponent {
  public interface Builder extends ServiceComponentBuilder {
  }
}
