/*
 * Binds the view-model component's Builder to Hilt's generic ViewModelComponentBuilder, and
 * @DisableInstallInCheck exempts it from Hilt's install check.
 */
package com.velrero.blackmirror.ui;

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.migration.DisableInstallInCheck;

@DisableInstallInCheck
interface BaseApplication_HiltComponents$ViewModelCBuilderModule {
  ViewModelComponentBuilder bind(
      BaseApplication_HiltComponents$ViewModelC.Builder builder);
}
