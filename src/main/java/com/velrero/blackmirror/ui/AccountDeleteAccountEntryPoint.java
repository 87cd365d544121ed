/*
 * Hilt entry point installed in ActivityComponent whose single method injects dependencies into an
 * AccountDeleteAccountActivity instance.
 */
package com.velrero.blackmirror.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ActivityComponent.class})
@OriginatingElement(topLevelClass = AccountDeleteAccountActivity.class)
@GeneratedEntryPoint
public interface AccountDeleteAccountEntryPoint
{
    void injectAccountDeleteAccountActivity(final AccountDeleteAccountActivity p0);
}
