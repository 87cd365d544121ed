/*
 * Binds the view component's Builder to Hilt's generic ViewComponentBuilder, and
 * @DisableInstallInCheck skips the install check.
 */
package com.velrero.blackmirror.ui;

import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.migration.DisableInstallInCheck;

@DisableInstallInCheck
interface BaseApplication_HiltComponents$ViewCBuilderModule {
  ViewComponentBuilder bind(
      BaseApplication_HiltComponents$ViewC.Builder builder);
}
