/*
 * Provides Retrofit API services that share one OkHttpClient and one base URL built from string
 * resources. The instance getter creates the singleton and builds the client on first access.
 * createApiService builds the Retrofit object lazily on its first call, reusing that client, and
 * then returns a proxy for the given service interface. Both the client and the Retrofit object
 * are created once and kept for all later services.
 */
package com.zenneto.network

import android.util.Log

import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.util.CrashlyticsUtil
import com.crashlytics.android.Crashlytics

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class HttpsClientGif private constructor() {

    /**
     * The isInitialized check in instantiateHttpClient keeps this from being rebuilt once it is
     * set.
     */
    private lateinit var mHttpsClient: OkHttpClient
    private var mRetrofit: Retrofit? = null


    private fun instantiateHttpClient() {
        if (!::mHttpsClient.isInitialized) {
            try {

                val sslFactory = TLSSocketFactory()

                // The timeouts are 3 minutes for writes, 1 minute for reads and 10 seconds to
                // connect, and the TLSSocketFactory is passed together with its own trust manager.
                val builder = OkHttpClient.Builder()
                        .writeTimeout(3, TimeUnit.MINUTES)
                        .readTimeout(1, TimeUnit.MINUTES)
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .addInterceptor(Interceptors.loggingInterceptor())
                        .sslSocketFactory(sslFactory, sslFactory.trustManager)

                mHttpsClient = builder.build()

            } catch (e: Exception) {
                Log.e("exception", e.toString())
                CrashlyticsUtil.logError(e.toString())
                Crashlytics.logException(Exception("HttpsClientGif instantiateHttpClient: $e"))
            }

        }
    }

    private fun instantiateApiRetrofit() {
        // if the http client hasn't been created yet, then create it
        instantiateHttpClient()
        // The base URL is the https_gifs resource formatted with host_domain, and Gson converts
        // the request and response bodies.
        if (mRetrofit == null) {
            val context = AumApp.getContext()
            val builder = Retrofit.Builder()
                    .baseUrl(context.getString(R.string.https_gifs, context.getString(R.string.host_domain)))
                    .addConverterFactory(GsonConverterFactory.create())

            mRetrofit = builder.client(mHttpsClient).build()
        }
    }

    // A generic method to create the API service we will use for our API
    fun <T> createApiService(service: Class<T>): T {
        instantiateApiRetrofit()
        // The non-null assertion relies on instantiateApiRetrofit having just assigned mRetrofit.
        return mRetrofit!!.create(service)
    }

    companion object {

        // lazy instantiation we will create a new instance only if this one isn't initialized
        private var _instance: HttpsClientGif? = null

        /**
         * The first access creates the object and its HTTP client, and every later access returns
         * that same object.
         */
        val instance: HttpsClientGif
            get() {
                if (_instance == null) {
                    _instance = HttpsClientGif()
                    _instance?.instantiateHttpClient()
                }
                return _instance!!
            }
    }
}
