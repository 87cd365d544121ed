/*
 * Hilt entry point, installed in FragmentComponent, through which MineFragment gets its
 * dependencies injected.
 */
package com.velrero.blackmirror.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = MineFragment.class)
@GeneratedEntryPoint
public interface MineFragmentEntryPoint {
    void injectMineFragment(MineFragment mineFragment);
}
