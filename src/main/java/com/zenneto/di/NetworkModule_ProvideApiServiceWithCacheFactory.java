/*
 * Supplies ApiServiceWithCache instances for dependency injection: get asks the injected provider
 * for an OkHttpClient.Builder, then the static provideApiServiceWithCache hands it to the
 * NetworkModule singleton and throws if the module returns null.
 */
package com.zenneto.di;

import com.zenneto.network.services.ApiServiceWithCache;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NetworkModule_ProvideApiServiceWithCacheFactory implements Provider {
  private final Provider<OkHttpClient.Builder> provideOkHttpClientBuilderProvider;

  public NetworkModule_ProvideApiServiceWithCacheFactory(
      Provider<OkHttpClient.Builder> provideOkHttpClientBuilderProvider) {
    this.provideOkHttpClientBuilderProvider = provideOkHttpClientBuilderProvider;
  }

  @Override
  public ApiServiceWithCache get() {
    // The builder is requested again on every get call, so each service is built from whatever
    // builder the provider returns at that moment.
    return provideApiServiceWithCache(provideOkHttpClientBuilderProvider.get());
  }

  public static ApiServiceWithCache provideApiServiceWithCache(
      OkHttpClient.Builder provideOkHttpClientBuilder) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideApiServiceWithCache(provideOkHttpClientBuilder));
  }
}
