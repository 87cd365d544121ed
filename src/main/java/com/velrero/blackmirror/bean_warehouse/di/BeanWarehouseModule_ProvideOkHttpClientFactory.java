/*
 * Supplies an OkHttpClient with 60-second connect, read and write timeouts and an AuthInterceptor
 * added, building a fresh client on each get call.
 */
package com.velrero.blackmirror.bean_warehouse.di;


import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class BeanWarehouseModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return provideOkHttpClient();
  }

  public static OkHttpClient provideOkHttpClient() {
    OkHttpClient client = new OkHttpClient.Builder()
        .connectTimeout(60L, TimeUnit.SECONDS)
        .readTimeout(60L, TimeUnit.SECONDS)
        .writeTimeout(60L, TimeUnit.SECONDS)
        .addInterceptor(new AuthInterceptor()).build();
    // Throws if the built client is null, so a provides method can never return null into the
    // graph.
    Preconditions.checkNotNullFromProvides(client);
    return client;
  }
}
