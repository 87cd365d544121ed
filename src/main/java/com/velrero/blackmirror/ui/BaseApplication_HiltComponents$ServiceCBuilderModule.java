/*
 * Binds the service component's Builder to Hilt's generic ServiceComponentBuilder, and
 * @DisableInstallInCheck exempts it from Hilt's install check.
 */
package com.velrero.blackmirror.ui;

import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.migration.DisableInstallInCheck;

@DisableInstallInCheck
interface BaseApplication_HiltComponents$ServiceCBuilderModule {
  ServiceComponentBuilder bind(
      BaseApplication_HiltComponents$ServiceC.Builder builder);
}
