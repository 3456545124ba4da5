/*
 * Supplies ApiService instances for dependency injection: get pulls an OkHttpClient.Builder from
 * the injected provider and passes it to the static provideApiService, which asks the
 * NetworkModule singleton for the service and throws if that returns null. The static method can
 * also be called directly with any builder.
 */
package com.zenneto.di;

import com.zenneto.network.services.ApiService;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NetworkModule_ProvideApiServiceFactory implements Provider {
  private final Provider<OkHttpClient.Builder> provideOkHttpClientBuilderProvider;

  public NetworkModule_ProvideApiServiceFactory(
      Provider<OkHttpClient.Builder> provideOkHttpClientBuilderProvider) {
    this.provideOkHttpClientBuilderProvider = provideOkHttpClientBuilderProvider;
  }

  @Override
  public ApiService get() {
    return provideApiService(provideOkHttpClientBuilderProvider.get());
  }

  public static ApiService provideApiService(OkHttpClient.Builder provideOkHttpClientBuilder) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideApiService(provideOkHttpClientBuilder));
  }
}
