/*
 * Hilt entry point, installed in the activity component, through which HistoryInventoryActivity
 * receives its injected fields.
 */
package com.velrero.blackmirror.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = HistoryInventoryActivity.class)
@InstallIn({ActivityComponent.class})
@GeneratedEntryPoint
public interface HistoryInventoryInjector {
    // Takes the activity whose injected fields are filled in.
    void injectHistoryInventoryActivity(HistoryInventoryActivity param1);

}
