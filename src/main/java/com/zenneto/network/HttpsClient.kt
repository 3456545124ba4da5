/*
 * Holds a single lazily created client that owns one OkHttpClient and two cached Retrofit
 * instances, one for the API base URL and one for the Talravan base URL. getInstance creates it
 * and builds the OkHttpClient, and each create method calls instantiateHttpClient again before
 * using it. Base URLs come from shared-preference environment settings, read when a Retrofit
 * instance is first built. Because those instances are then cached, later preference changes do
 * not alter the services they create.
 */
package com.zenneto.network

import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.Constants.Preference
import com.zenneto.extension.NetworkExtension
import com.zenneto.extension.StringExtension
import com.zenneto.helper.dev.DevSettingsHelper
import com.zenneto.helper.preferences.SharedPreferencesHelper
import com.zenneto.helper.tracking.firebase.FirebaseCrashlyticsHelper
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class HttpsClient {

    private lateinit var mHttpsClient: OkHttpClient
    private var mRetrofitApi: Retrofit? = null
    private var mRetrofitTalravan: Retrofit? = null

    companion object {
        private var _instance: HttpsClient? = null

        fun getInstance(): HttpsClient {
            if (_instance == null) {
                _instance = HttpsClient()
                _instance?.instantiateHttpClient()
            }
            return _instance!!
        }

        /**
         * The API URL is the Talravan URL followed by the url_api_suffix resource.
         */
        fun getApiUrl(
            envValue: String? = null
        ) = "${getTalravanUrl(envValue)}${AumApp.getString(R.string.url_api_suffix)}"

        fun getTalravanUrl(
            envValue: String? = null
        ): String {
            val context = AumApp.context
            val prefs = SharedPreferencesHelper.get()

            // The "envWay" (API_ENVIRONMENT_WAY key) value is optional and has "prod" as default value.
            val envWay = prefs.getString(Preference.API_ENVIRONMENT_WAY.key, "prod")
            // An explicit envValue takes priority, and only the stored preference is trimmed.
            // Defaults are "preprod" for the value and "br" for the country.
            val envVal = envValue ?: prefs.getString(Preference.API_ENVIRONMENT_VALUE.key, "preprod")?.trim()
            val envCountry = prefs.getString(Preference.API_ENVIRONMENT_COUNTRY.key, "br")?.trim()

            return when (envWay) {
                "preprod" -> {
                    // A numeric value such as "1234" picks the preprod_pr URL. "preprod" with
                    // country "br" picks intl, and country "fr" picks fr. Each format receives the
                    // value, the country, and "site" or "eu".
                    val resourceInt = when {
                        with(StringExtension) { envVal.toIntNullable() } != null -> R.string.url_api_preprod_pr
                        envCountry != "fr" && envVal == "preprod" -> R.string.url_api_preprod_intl
                        else -> R.string.url_api_preprod_fr
                    }

                    context.getString(
                        resourceInt,
                        envVal,
                        envCountry,
                        if (DevSettingsHelper.isPreProdPhp7()) "site" else "eu"
                    )
                }
                else -> {
                    val resId = R.string.url_api_prod
                    context.getString(
                        resId,
                        context.getString(R.string.host_domain)
                    )
                }
            }
        }
    }

    fun instantiateHttpClient() {
        // Repeat calls do nothing once the client exists. If building throws, the error is logged
        // and the field stays unset, so the next call tries again.
        if (!::mHttpsClient.isInitialized) {
            try {
                mHttpsClient = NetworkExtension.getBuild(OkHttpClient.Builder()).build()
            } catch (e: Exception) {
                FirebaseCrashlyticsHelper.logError(toString(), e)
            }
        }
    }

    fun <T> createApiService(service: Class<T>): T {
        var retrofit = mRetrofitApi
        instantiateHttpClient()
        if (retrofit == null) {
            retrofit = NetworkExtension.getBuild(Retrofit.Builder(), getApiUrl(), mHttpsClient)
        }
        // The first Retrofit built is stored and reused by later calls, so its base URL stays
        // fixed afterwards.
        if (mRetrofitApi == null) {
            mRetrofitApi = retrofit
        }
        return retrofit.create(service)
    }

    /**
     * Same caching as createApiService, but against the Talravan URL and its own Retrofit field.
     */
    fun <T> createTalravanService(service: Class<T>): T {
        var retrofit = mRetrofitTalravan
        instantiateHttpClient()
        if (retrofit == null) {
            retrofit = NetworkExtension.getBuild(Retrofit.Builder(), getTalravanUrl(), mHttpsClient)
        }
        if (mRetrofitTalravan == null) {
            mRetrofitTalravan = retrofit
        }
        return retrofit.create(service)
    }
}
