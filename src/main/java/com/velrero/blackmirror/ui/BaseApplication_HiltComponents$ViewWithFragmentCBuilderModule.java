/*
 * Binds this component's Builder to Hilt's generic ViewWithFragmentComponentBuilder, and
 * @DisableInstallInCheck lifts Hilt's install-location requirement.
 */
package com.velrero.blackmirror.ui;

import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.migration.DisableInstallInCheck;

@DisableInstallInCheck
interface BaseApplication_HiltComponents$ViewWithFragmentCBuilderModule {
  ViewWithFragmentComponentBuilder bind(
      BaseApplication_HiltComponents$ViewWithFragmentC.Builder builder);
}
