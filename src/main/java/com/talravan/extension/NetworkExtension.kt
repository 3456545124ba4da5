/*
 * Turns an OkHttp builder into a configured client with timeouts, interceptors and a TLS socket
 * factory, then wraps a client in Retrofit with a selective kotlinx-serialization converter; the
 * first getBuild's result should be built and passed to the second.
 */
package com.talravan.extension

import com.talravan.di.SelectiveConverterFactory
import com.talravan.di.contentType
import com.talravan.di.jsonConfig
import com.talravan.network.Interceptors
import com.talravan.network.TLSSocketFactory
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

object NetworkExtension {

    @Throws(KeyManagementException::class, NoSuchAlgorithmException::class)
    fun getBuild(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        // Creating the factory can throw the declared exceptions before any builder setting is
        // applied.
        val sslSocketFactory = TLSSocketFactory()
        // Application interceptors run in the order added, so the base URL one sees requests
        // first; the network interceptor runs per network attempt, after them.
        return builder.writeTimeout(3, TimeUnit.MINUTES)
            .readTimeout(1, TimeUnit.MINUTES)
            .connectTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(Interceptors.baseUrlInterceptor())
            .addInterceptor(Interceptors.headersInterceptor())
            .addInterceptor(Interceptors.logRequestResponseInterceptor())
            .addNetworkInterceptor(Interceptors.loggingInterceptor())
            .sslSocketFactory(sslSocketFactory, sslSocketFactory.trustManager)
    }

    fun getBuild(builder: Retrofit.Builder, baseUrl: String, httpsClient: OkHttpClient): Retrofit {
        // Retrofit throws IllegalArgumentException if baseUrl is malformed or its path does not
        // end in a slash.
        return builder.baseUrl(baseUrl)
            .addConverterFactory(SelectiveConverterFactory(jsonConfig.asConverterFactory(contentType)))
            .client(httpsClient)
            .build()
    }
}
