/*
 * Binds the fragment component's Builder to Hilt's generic FragmentComponentBuilder, and
 * @DisableInstallInCheck skips Hilt's install check for it.
 */
package com.velrero.blackmirror.ui;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.migration.DisableInstallInCheck;

@DisableInstallInCheck
interface BaseApplication_HiltComponents$FragmentCBuilderModule {
  FragmentComponentBuilder bind(
      BaseApplication_HiltComponents$FragmentC.Builder builder);
}
