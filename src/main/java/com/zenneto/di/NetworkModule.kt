/*
 * Builds the OkHttp client and the Retrofit services for the API. provideOkHttpClientBuilder
 * returns an unbuilt builder, and each provide method builds its own client from whatever builder
 * it is given. Both services use the base URL from HttpsClient and parse JSON with Gson.
 */
package com.zenneto.di

import com.zenneto.AumApp
import com.zenneto.network.HttpsClient
import com.zenneto.network.Interceptors
import com.zenneto.network.TLSSocketFactory
import com.zenneto.network.services.ApiService
import com.zenneto.network.services.ApiServiceWithCache
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object NetworkModule {

    /**
     * Application interceptors run in the order they are added: base URL, then headers, then
     * request logging. The network interceptor runs only for calls that actually reach the
     * network. TLS uses the factory's own trust manager. Writes may take up to three minutes,
     * reads one minute, and connecting ten seconds.
     */
    fun provideOkHttpClientBuilder(): OkHttpClient.Builder =
        TLSSocketFactory().let { tlsSocketFactory ->
            OkHttpClient.Builder()
                .writeTimeout(3, TimeUnit.MINUTES)
                .readTimeout(1, TimeUnit.MINUTES)
                .connectTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(Interceptors.baseUrlInterceptor())
                .addInterceptor(Interceptors.headersInterceptor())
                .addInterceptor(Interceptors.logRequestResponseInterceptor())
                .addNetworkInterceptor(Interceptors.loggingInterceptor())
                .sslSocketFactory(
                    tlsSocketFactory,
                    tlsSocketFactory.trustManager
                )
        }

    fun provideApiService(okHttpClientBuilder: OkHttpClient.Builder): ApiService = Retrofit.Builder()
        .baseUrl(HttpsClient.getApiUrl())
        .addConverterFactory(GsonConverterFactory.create())
        .client(okHttpClientBuilder.build())
        .build()
        .create(ApiService::class.java)

    /**
     * Adding the cache changes the builder that is passed in. If the same builder is later given
     * to provideApiService, that client will also get the cache.
     */
    fun provideApiServiceWithCache(okHttpClientBuilder: OkHttpClient.Builder): ApiServiceWithCache = Retrofit.Builder()
        .baseUrl(HttpsClient.getApiUrl())
        .addConverterFactory(GsonConverterFactory.create())
        .client(
            // 1 MiB HTTP cache in the app cache directory
            okHttpClientBuilder.cache(Cache(AumApp.instance.cacheDir, 1048576L))
                .build()
        )
        .build()
        .create(ApiServiceWithCache::class.java)
}
