/*
 * Supplies an OkHttpClient.Builder from the NetworkModule singleton; get and the static method do
 * the same work and throw if the module returns null.
 */
package com.zenneto.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NetworkModule_ProvideOkHttpClientBuilderFactory implements Provider {
  @Override
  public OkHttpClient.Builder get() {
    return provideOkHttpClientBuilder();
  }

  public static OkHttpClient.Builder provideOkHttpClientBuilder() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClientBuilder());
  }
}
