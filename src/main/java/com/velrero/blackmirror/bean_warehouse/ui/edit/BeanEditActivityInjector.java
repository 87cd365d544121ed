/*
 * Hilt entry point installed in the activity component; Hilt_BeanEditActivity$1 casts the
 * generated component to it and calls injectBeanEditActivity once to inject the activity's fields.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = BeanEditActivity.class)
public interface BeanEditActivityInjector {
    void injectBeanEditActivity(BeanEditActivity beanEditActivity);
}
