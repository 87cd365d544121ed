package com.velrero.blackmirror.bean_warehouse.ui.edit;

/**
 * Dagger factory whose get delegates to the key module's provide and returns its result, true,
 * boxed as a Boolean.
 */
public final class BeanEditKeyProvider implements dagger.internal.Factory<Object> {
  @Override
  public final Object get() {
    return BeanEditViewModel_HiltModules$KeyModule.provide();
  }
}
