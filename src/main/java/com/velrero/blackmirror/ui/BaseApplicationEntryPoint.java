/*
 * Hilt entry point installed in SingletonComponent whose single method injects application-scoped
 * dependencies into the BaseApplication instance.
 */
package com.velrero.blackmirror.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({SingletonComponent.class})
@OriginatingElement(topLevelClass = BaseApplication.class)
@GeneratedEntryPoint
public interface BaseApplicationEntryPoint
{
    void injectBaseApplication(final BaseApplication p0);
}
