/*
 * Binds the activity component's own Builder to Hilt's generic ActivityComponentBuilder, and
 * @DisableInstallInCheck exempts it from Hilt's install check.
 */
package com.velrero.blackmirror.ui;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.migration.DisableInstallInCheck;

@DisableInstallInCheck
interface BaseApplication_HiltComponents$ActivityCBuilderModule {
  ActivityComponentBuilder bind(
      BaseApplication_HiltComponents$ActivityC.Builder builder);
}
