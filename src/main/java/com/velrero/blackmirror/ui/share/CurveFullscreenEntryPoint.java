/*
 * Hilt entry point in the activity component. HiltCurveFullscreenActivity casts its generated
 * component to this type to inject CurveFullscreenActivity once its context becomes available.
 */
package com.velrero.blackmirror.ui.share;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = CurveFullscreenActivity.class
)
@GeneratedEntryPoint
public interface CurveFullscreenEntryPoint {
  void injectCurveFullscreenActivity(CurveFullscreenActivity curveFullscreenActivity);
}
