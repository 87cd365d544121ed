/*
 * Keeps one shared OkHttp client factory in a static field, created on first use of this holder;
 * the private constructor blocks other instances.
 */
package com.velrero.blackmirror.bean_warehouse.di;

final class BeanWarehouseModule_ProvideOkHttpClientFactory$InstanceHolder {
  private static final BeanWarehouseModule_ProvideOkHttpClientFactory INSTANCE = new BeanWarehouseModule_ProvideOkHttpClientFactory();

  private BeanWarehouseModule_ProvideOkHttpClientFactory$InstanceHolder() {
  }
}
