/*
 * Hilt entry point, installed in the fragment component, through which a CoffeeBeanFragment
 * receives its injected members.
 */
package com.velrero.blackmirror.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = CoffeeBeanFragment.class)
@GeneratedEntryPoint
public interface CoffeeBeanFragmentInjector {
  void injectCoffeeBeanFragment(CoffeeBeanFragment coffeeBeanFragment);
}
