/*
 * Builds the singleton HTTP stack for Hilt: one OkHttpClient with timeouts, interceptors and the
 * TLSSocketFactory, and three Retrofit services built on it. ApiService and ApiServiceWithCache
 * both use HttpsClient.getApiUrl(), and the second goes through a derived client that adds a disk
 * cache. TalravanService targets HttpsClient.getTalravanUrl() instead. All three decode through
 * SelectiveConverterFactory wrapping the shared jsonConfig and contentType, so only @Serializable
 * classes reach kotlinx serialization.
 */
package com.talravan.di

import com.talravan.App
import com.talravan.network.HttpsClient
import com.talravan.network.Interceptors
import com.talravan.network.TLSSocketFactory
import com.talravan.network.services.TalravanService
import com.talravan.network.services.ApiService
import com.talravan.network.services.ApiServiceWithCache
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.util.concurrent.TimeUnit

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient {
        val sslSocketFactory = TLSSocketFactory()
        // Application interceptors run once per call, in the order added. The network interceptor
        // runs for each request that actually goes over the wire, after redirects and retries.
        // Writes get three minutes, reads one minute and connecting ten seconds.
        return OkHttpClient.Builder()
            .writeTimeout(3, TimeUnit.MINUTES)
            .readTimeout(1, TimeUnit.MINUTES)
            .connectTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(Interceptors.baseUrlInterceptor())
            .addInterceptor(Interceptors.headersInterceptor())
            .addInterceptor(Interceptors.logRequestResponseInterceptor())
            .addInterceptor(Interceptors.logDebugInterceptor())
            .addNetworkInterceptor(Interceptors.loggingInterceptor())
            .sslSocketFactory(sslSocketFactory, sslSocketFactory.trustManager)
            .build()
    }


    @Provides
    @Singleton
    fun provideApiService(okHttpClient: OkHttpClient): ApiService {
        return Retrofit.Builder()
            .baseUrl(HttpsClient.getApiUrl())
            .addConverterFactory(
                SelectiveConverterFactory(
                    jsonConfig.asConverterFactory(
                        contentType
                    )
                )
            )
            .client(okHttpClient)
            .build()
            .create(ApiService::class.java)
    }

    @Provides
    @Singleton
    fun provideApiServiceWithCache(okHttpClient: OkHttpClient): ApiServiceWithCache {
        // newBuilder() keeps the base client's interceptors, pool and timeouts and only adds the
        // cache. That cache is capped at 1024 * 1024 = 1,048,576 bytes, so App.instance must
        // already exist when this provider runs.
        val client = okHttpClient.newBuilder()
            .cache(Cache(App.instance.cacheDir, 1024 * 1024)) // 1MiB pour le cache
            .build()

        return Retrofit.Builder()
            .baseUrl(HttpsClient.getApiUrl())
            .addConverterFactory(
                SelectiveConverterFactory(
                    jsonConfig.asConverterFactory(
                        contentType
                    )
                )
            )
            .client(client)
            .build()
            .create(ApiServiceWithCache::class.java)
    }

    @Provides
    @Singleton
    fun provideTalravanService(okHttpClient: OkHttpClient): TalravanService {
        return Retrofit.Builder()
            .baseUrl(HttpsClient.getTalravanUrl())
            .addConverterFactory(
                SelectiveConverterFactory(
                    jsonConfig.asConverterFactory(
                        contentType
                    )
                )
            )
            .client(okHttpClient)
            .build()
            .create(TalravanService::class.java)
    }

}
