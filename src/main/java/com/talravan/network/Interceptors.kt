/*
 * Builds the OkHttp interceptors the app's clients use: one moves each request onto the configured
 * API scheme and host, two add shared headers, and two record calls for analytics and an in-app
 * debug log. The object keeps the base URL and its length as shared state. The base-URL
 * interceptor refreshes that length on every request it handles, and the timing interceptor reads
 * it to strip the base from logged URLs. Each factory call returns a new interceptor, so the order
 * they run in is set wherever they are added to a client.
 */
package com.talravan.network

import com.talravan.App
import com.talravan.data.log.ApiLog
import com.talravan.data.log.LogStore
import com.talravan.extension.DevExtension.toShortEndPoint
import com.talravan.helper.dev.DevSettingsHelper
import com.talravan.helper.tracking.firebase.FirebaseCrashlyticsHelper
import com.talravan.helper.tracking.firebase.FirebaseEventHelper
import java.net.URISyntaxException
import kotlin.time.measureTimedValue
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

object Interceptors {

    /**
     * Base url interceptor
     *
     */

    var baseUrl: String = HttpsClient.getApiUrl()
    /**
     * The timing interceptor uses this prefix length to cut the base off logged URLs. It starts
     * from the first baseUrl and is re-read from baseUrl each time the base-URL interceptor runs.
     */
    private var baseUrlLength: Int = baseUrl.length

    fun baseUrlInterceptor(): Interceptor {
        return Interceptor { chain: Interceptor.Chain ->
            var request: Request = chain.request()
            // baseUrl is parsed again on every request, so assigning a new value takes effect on
            // the next call without rebuilding the client.
            val baseHttpUrl = this.baseUrl.toHttpUrl()
            var newUrl: HttpUrl? = null
            try {
                // Only the scheme and host come from baseUrl. The request's own path and query are
                // kept, so a path segment inside baseUrl is not added.
                newUrl = request.url.newBuilder().scheme(baseHttpUrl.scheme).host(baseHttpUrl.host).build()
            } catch (e: URISyntaxException) {
                e.printStackTrace()
            }
            // This is set after the rewrite, so logging that runs afterwards sees the length of
            // the base just applied.
            baseUrlLength = baseUrl.length

            return@Interceptor if (newUrl != null) {
                request = request.newBuilder().url(newUrl).build()
                chain.proceed(request)
            } else {
                // When there is no rewritten URL, the request goes on with its original URL.
                request = request.newBuilder().build()
                chain.proceed(request)

            }
        }
    }

    /**
     * Header talravan interceptor
     *
     */

    fun headersInterceptor(): Interceptor {
        // Builder.header replaces any value already set under the same name, so these calls
        // override headers the caller set. The last three helpers add nothing when their source
        // value is null.
        return Interceptor { chain: Interceptor.Chain ->
            val original: Request = chain.request()
            val builder: Request.Builder = original.newBuilder()

            headerTalravan(builder)
            headerCredentials(builder)
            headerPosition(builder)
            headerCookieIp(builder)

            return@Interceptor chain.proceed(builder.build())
        }
    }

    /**
     * Header talravan interceptor
     *
     */

    fun pictureHeadersInterceptor(): Interceptor {
        return Interceptor { chain: Interceptor.Chain ->
            val original: Request = chain.request()
            val builder: Request.Builder = original.newBuilder()

            // Picture requests get only the common identity headers, with no Authorization,
            // location or cookie.
            headerTalravan(builder)

            return@Interceptor chain.proceed(builder.build())
        }
    }

    /**
     * Logging interceptor
     *
     */

    fun loggingInterceptor(): HttpLoggingInterceptor {
        val logging = HttpLoggingInterceptor()
        // With level NONE the interceptor passes traffic through and writes no log lines.
        logging.level = HttpLoggingInterceptor.Level.NONE
        return logging
    }

    fun logRequestResponseInterceptor(): Interceptor {
        return Interceptor { chain: Interceptor.Chain ->
            val request: Request = chain.request()
            // The timer wraps the whole downstream chain, so the duration includes network time
            // and every later interceptor. If proceed throws, the exception propagates and nothing
            // is logged.
            val timedValue = measureTimedValue {
                chain.proceed(request)
            }

            val response: Response = timedValue.value
            val duration = timedValue.duration
            // The stored length is assumed to match the prefix of request.url; a shorter URL gives
            // an empty name.
            val apiRequest = getShortCleanApiUrl(request.url, baseUrlLength)

            // The event name joins the method and the cleaned path. For example, a GET whose path
            // after the base is users/123/pictures?page=2 becomes GET_users//pictures, so calls
            // that differ only in ids share one event.
            FirebaseEventHelper.logRequestResponseTime(
                    requestType = "${request.method}_$apiRequest",
                    statusCode = "${response.code}",
                    duration = duration
            )
            FirebaseCrashlyticsHelper.logInfo(
                    tag = "api",
                    message = "visibility : ${App.activityVisible} -- url : ${request.method}_$apiRequest -- code : ${response.code}"
            )
            // The response is returned as received, and its body is not read here.
            response
        }

    }

    fun logDebugInterceptor(): Interceptor {
        return Interceptor { chain: Interceptor.Chain ->
            val request = chain.request()
            // When API logs are off in dev settings, the request passes straight through and
            // nothing is copied.
            if (!DevSettingsHelper.isApiLogsEnable()) {
                chain.proceed(request)
            } else {
                val requestHeaders = request.headers.toMap()
                val requestBody = request.body?.let { body ->
                    val buffer = okio.Buffer()
                    // The whole request body is written into an in-memory buffer and decoded as
                    // UTF-8 before the call is made.
                    body.writeTo(buffer)
                    buffer.readUtf8()
                }

                val response = chain.proceed(request)

                // toMap keeps one value per header name, the last one seen, so repeated headers
                // appear only once in the log.
                val responseHeaders = response.headers.toMap()
                // peekBody copies at most 1 MiB without consuming the body, so the caller can
                // still read the full response. Longer bodies are stored cut at that size.
                val responseBody = response.peekBody(1024 * 1024).string() //Max 1mo

                // An entry is added only when proceed returns. A call that throws leaves no log
                // entry.
                LogStore.addLog(
                        ApiLog(
                                endpoint = request.url.toString().toShortEndPoint(),
                                method = request.method,
                                requestHeaders = requestHeaders,
                                requestBody = requestBody,
                                responseCode = response.code,
                                responseHeaders = responseHeaders,
                                responseBody = responseBody
                        )
                )

                response
            }
        }
    }
}
