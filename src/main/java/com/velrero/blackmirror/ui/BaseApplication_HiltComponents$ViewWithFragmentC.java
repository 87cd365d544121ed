/*
 * Declares the component for views created inside a fragment. It shares @ViewScoped with the plain
 * view component but is reached through the fragment component's builder entry point.
 */
package com.velrero.blackmirror.ui;

import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.internal.GeneratedComponent;

@ViewScoped
public abstract class BaseApplication_HiltComponents$ViewWithFragmentC implements ViewWithFragmentComponent,
    GeneratedComponent {
  public interface Builder extends ViewWithFragmentComponentBuilder {
  }
}
