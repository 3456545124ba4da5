/*
 * Builds Retrofit API services on one shared OkHttp client and works out the API base URL from
 * developer preferences. getInstance creates the single HttpsClient and its OkHttp client.
 * createApiService then lazily builds a Retrofit instance against getApiUrl and caches it. The
 * base URL is therefore read once per instance, and later preference changes do not reach services
 * built from the cached Retrofit.
 */
package com.talravan.network

import com.talravan.App
import com.talravan.Constants.Preference
import com.talravan.R
import com.talravan.extension.NetworkExtension
import com.talravan.extension.StringExtension.toIntNullable
import com.talravan.helper.DebugFeature
import com.talravan.helper.dev.DevSettingsHelper
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.talravan.helper.tracking.firebase.FirebaseCrashlyticsHelper
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class HttpsClient {
    private lateinit var mHttpsClient: OkHttpClient
    private var mRetrofitApi: Retrofit? = null

    fun createApiService(serviceClass: Class<*>): Any? {
        instantiateHttpClient()

        val retrofitApi = mRetrofitApi ?: NetworkExtension.getBuild(Retrofit.Builder(), getApiUrl(), mHttpsClient)
        if (mRetrofitApi == null) mRetrofitApi = retrofitApi

        return retrofitApi.create(serviceClass)
    }

    fun instantiateHttpClient() {
        // Building happens only once per instance; a failure is logged rather than rethrown.
        if (!::mHttpsClient.isInitialized) {
            try {
                mHttpsClient = NetworkExtension.getBuild(OkHttpClient.Builder()).build()
            } catch (e: Exception) {
                FirebaseCrashlyticsHelper.logError(DebugFeature.API, toString(), e)
            }
        }
    }

    companion object {
        private var _instance: HttpsClient? = null

        fun getInstance(): HttpsClient {
            if (_instance == null) {
                _instance = HttpsClient()
                _instance?.instantiateHttpClient()
            }
            return _instance!!
        }

        fun getApiUrl(urlEnv: String? = null): String {
            return getTalravanUrl(urlEnv) + App.getString(R.string.url_api_suffix)
        }

        fun getTalravanUrl(urlEnv: String? = null): String {
            val context = App.context
            val preferences = SharedPreferencesHelper.get()

            // The stored defaults are way "prod", version "preprod" and country "br"; a non-null
            // urlEnv replaces the stored version.
            val way = preferences.getString(Preference.API_ENVIRONMENT_WAY.key, "prod")
            val version = urlEnv ?: preferences.getString(Preference.API_ENVIRONMENT_VALUE.key, "preprod")?.trim()
            val country = preferences.getString(Preference.API_ENVIRONMENT_COUNTRY.key, "br")?.trim()

            return if (way == "preprod") {
                // When toIntNullable gives a value for version, url_api_preprod_pr is used.
                // Otherwise, version "preprod" with any country other than "fr" (e.g. "br") uses
                // url_api_preprod_intl, and every other case uses url_api_preprod_fr.
                val url = version.toIntNullable()?.let {
                    R.string.url_api_preprod_pr
                } ?: run {
                    if (country != "fr" && version == "preprod") {
                        R.string.url_api_preprod_intl
                    } else {
                        R.string.url_api_preprod_fr
                    }
                }
                // Each preprod template gets version, country and a third argument chosen by
                // DevSettingsHelper.isPreprodPhp7.
                context.getString(url, version, country, if (DevSettingsHelper.isPreprodPhp7()) "site" else "eu")
            } else {
                // Any way other than "preprod", including the default "prod", uses the prod
                // template filled with host_domain.
                context.getString(R.string.url_api_prod, context.getString(R.string.host_domain))
            }
        }
    }
}
