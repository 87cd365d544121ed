/*
 * Declares the component for views built from the activity component, marked @ViewScoped so each
 * view component keeps one instance per scoped binding. It adds no inject methods.
 */
package com.velrero.blackmirror.ui;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.internal.GeneratedComponent;

@ViewScoped
public abstract class BaseApplication_HiltComponents$ViewC implements ViewComponent, GeneratedComponent {
  public interface Builder extends ViewComponentBuilder {
  }
}
