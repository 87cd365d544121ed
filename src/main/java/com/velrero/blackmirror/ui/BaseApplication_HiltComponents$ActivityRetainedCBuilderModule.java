/*
 * Binds the retained component's Builder to Hilt's generic ActivityRetainedComponentBuilder, with
 * @DisableInstallInCheck lifting Hilt's install-location requirement.
 */
package com.velrero.blackmirror.ui;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.migration.DisableInstallInCheck;

@DisableInstallInCheck
interface BaseApplication_HiltComponents$ActivityRetainedCBuilderModule {
  ActivityRetainedComponentBuilder bind(
      BaseApplication_HiltComponents$ActivityRetainedC.Builder builder);
}
