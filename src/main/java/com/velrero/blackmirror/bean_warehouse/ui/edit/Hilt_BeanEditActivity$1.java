/*
 * Context-available listener that performs the one-time Hilt field injection of the owning
 * activity through its generated component.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.UnsafeCasts;

class Hilt_BeanEditActivity$1 implements OnContextAvailableListener {
  final Hilt_BeanEditActivity owner;

  public Hilt_BeanEditActivity$1(Hilt_BeanEditActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onContextAvailable(Context context) {
    Hilt_BeanEditActivity activity = owner;
    // Injects only once, on the first available context
    if (!activity.injected) {
      // Set before injecting, so any later context-available callback skips injection.
      activity.injected = true;
      // The cast relies on the generated component implementing BeanEditActivityInjector.
      BeanEditActivityInjector injector = ((BeanEditActivityInjector) activity.generatedComponent());
      BeanEditActivity hiltActivity = ((BeanEditActivity) UnsafeCasts.unsafeCast(activity));
      injector.injectBeanEditActivity(hiltActivity);
    }
  }
}
