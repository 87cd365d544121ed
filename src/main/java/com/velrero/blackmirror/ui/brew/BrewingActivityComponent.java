/*
 * Hilt entry point installed in the activity component, through which a BrewingActivity gets its
 * members injected.
 */
package com.velrero.blackmirror.ui.brew;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * {@link com.velrero.blackmirror.ui.brew.BrewingActivity} 生成的 EntryPoint 接口
 */
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = BrewingActivity.class)
@GeneratedEntryPoint
public interface BrewingActivityComponent {
  /**
   * Takes the BrewingActivity instance whose members are to be filled in.
   */
  void injectBrewingActivity(BrewingActivity activity);
}
