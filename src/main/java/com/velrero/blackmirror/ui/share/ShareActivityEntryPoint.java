/*
 * Declares the Hilt entry point, installed in the activity component, through which ShareActivity
 * gets its fields injected.
 */
package com.velrero.blackmirror.ui.share;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ActivityComponent.class})
@OriginatingElement(topLevelClass = ShareActivity.class)
@GeneratedEntryPoint
public abstract interface ShareActivityEntryPoint {
    public abstract void injectShareActivity(ShareActivity activity);
}
