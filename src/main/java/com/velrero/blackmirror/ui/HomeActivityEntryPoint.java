/*
 * Hilt entry point installed in ActivityComponent whose single method injects dependencies into a
 * HomeActivity instance.
 */
package com.velrero.blackmirror.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ActivityComponent.class})
@OriginatingElement(topLevelClass = HomeActivity.class)
@GeneratedEntryPoint
public interface HomeActivityEntryPoint
{
    void injectHomeActivity(final HomeActivity p0);
}
