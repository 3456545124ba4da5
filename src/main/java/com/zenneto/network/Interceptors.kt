/*
 * Supplies the OkHttp interceptors for the API client. One rewrites each request onto the current
 * baseUrl, two add headers built by the top-level helpers in InterceptorsKt, one is a logger set
 * to log nothing, and one reports the method, shortened path and status code to Firebase. baseUrl
 * may be reassigned at runtime. baseUrlInterceptor copies its length into baseUrlLength, which
 * logRequestResponseInterceptor uses to cut the base prefix off each url.
 */
package com.zenneto.network

import com.zenneto.AumApp
import com.zenneto.helper.tracking.firebase.FirebaseCrashlyticsHelper
import com.zenneto.helper.tracking.firebase.FirebaseEventHelper
import java.net.URISyntaxException
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

object Interceptors {
    var baseUrl: String = HttpsClient.getApiUrl()
    /**
     * Kept in step with baseUrl only when a request passes through baseUrlInterceptor, so a new
     * baseUrl shows up here after the next request.
     */
    private var baseUrlLength = baseUrl.length

    // Rewrites scheme and host of each request to the current base url
    fun baseUrlInterceptor(): Interceptor = Interceptor { chain ->
        val original = chain.request()
        val baseUrl = baseUrl.toHttpUrl()
        // Only the scheme and host are replaced; the path, query and port of the original url
        // stay. If the rebuild throws URISyntaxException, the request goes on unchanged through
        // the else branch.
        val updatedUrl = try {
            original.url.newBuilder().scheme(baseUrl.scheme).host(baseUrl.host).build()
        } catch (e: URISyntaxException) {
            e.printStackTrace()
            null
        }
        // The local baseUrl above shadows the property, so the property is named explicitly here.
        baseUrlLength = Interceptors.baseUrl.length
        if (updatedUrl != null) {
            chain.proceed(original.newBuilder().url(updatedUrl).build())
        } else {
            chain.proceed(original.newBuilder().build())
        }
    }

    fun headersInterceptor(): Interceptor = Interceptor { chain ->
            val requestBuilder = chain.request().newBuilder()
            requestBuilder.headerTalravan()
            requestBuilder.headerCredentials()
            requestBuilder.headerPosition()
            requestBuilder.headerCookieIp()
            chain.proceed(requestBuilder.build())
        }

    fun pictureHeadersInterceptor(): Interceptor = Interceptor { chain ->
            val requestBuilder = chain.request().newBuilder()
            requestBuilder.headerTalravan()
            chain.proceed(requestBuilder.build())
        }

    fun loggingInterceptor(): HttpLoggingInterceptor = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE }

    fun logRequestResponseInterceptor(): Interceptor = Interceptor { chain ->
        val request = chain.request()
        // The response comes first so its code can be logged; if proceed throws, nothing is
        // logged.
        val response = chain.proceed(request)

        // url
        val url = "${request.method}_${getShortCleanApiUrl(request.url, baseUrlLength)}"

        // log request response time
        FirebaseEventHelper.logRequestResponseTime(key = url, result = "${response.code}")

        // log crashlytics
        FirebaseCrashlyticsHelper.logInfo("api", "visibility : ${AumApp.activityVisible} -- url : $url -- code : ${response.code}")

        response
    }
}
