/*
 * Hilt entry point installed in the activity component, through whose single method member
 * injection of a BeanSelectActivity is requested.
 */
package com.velrero.blackmirror.ui.brew;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ActivityComponent.class})
@OriginatingElement(topLevelClass = BeanSelectActivity.class)
@GeneratedEntryPoint
public interface BeanSelectActivityInjector {
    void injectBeanSelectActivity(BeanSelectActivity beanSelectActivity);
}
