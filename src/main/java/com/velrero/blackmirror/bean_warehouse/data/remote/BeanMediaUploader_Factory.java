/*
 * Builds BeanMediaUploader instances for dependency injection. get pulls a Moshi and an
 * OkHttpClient from the two providers and hands them to newInstance, which calls the constructor.
 * create wraps two providers into a factory, while newInstance lets callers build an uploader
 * straight from ready values.
 */
package com.velrero.blackmirror.bean_warehouse.data.remote;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BeanMediaUploader_Factory implements Factory<BeanMediaUploader> {
  private final Provider<Moshi> moshiProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public BeanMediaUploader_Factory(Provider<Moshi> moshiProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.moshiProvider = moshiProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public BeanMediaUploader get() {
    // Both providers are resolved on every call, Moshi first to match the constructor's argument
    // order.
    return newInstance(moshiProvider.get(), okHttpClientProvider.get());
  }

  public static BeanMediaUploader_Factory create(Provider<Moshi> moshiProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new BeanMediaUploader_Factory(moshiProvider, okHttpClientProvider);
  }

  public static BeanMediaUploader newInstance(Moshi moshi, OkHttpClient okHttpClient) {
    return new BeanMediaUploader(moshi, okHttpClient);
  }
}
