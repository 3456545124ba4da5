package com.zenneto.extension

import com.zenneto.network.Interceptors
import com.zenneto.network.TLSSocketFactory
import com.google.gson.GsonBuilder
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetworkExtension {

    @Throws(KeyManagementException::class, NoSuchAlgorithmException::class)
    fun OkHttpClient.Builder.getBuild(): OkHttpClient.Builder {
        val sslSocketFactory = TLSSocketFactory()
        return writeTimeout(3, TimeUnit.MINUTES)
            .readTimeout(1, TimeUnit.MINUTES)
            .connectTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(Interceptors.baseUrlInterceptor())
            .addInterceptor(Interceptors.headersInterceptor())
            .addInterceptor(Interceptors.logRequestResponseInterceptor())
            .addNetworkInterceptor(Interceptors.loggingInterceptor())
            .sslSocketFactory(sslSocketFactory, sslSocketFactory.trustManager)
    }

    fun Retrofit.Builder.getBuild(baseUrl: String, httpsClient: OkHttpClient): Retrofit {
        return baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
            .client(httpsClient)
            .build()
    }
}
