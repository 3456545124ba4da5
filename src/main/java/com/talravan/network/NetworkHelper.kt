/*
 * Holds network helpers shared across API calls: a cached Accept-Language value, a request
 * signature token, a client for outside hosts, UTM parameters, field and include query maps, and
 * exception checks. The Accept-Language value is computed on first use from the system locale list
 * and kept until refreshAcceptLanguageHeader recomputes it. Every parameter builder returns a new
 * map except addUtmOnParams, which fills and returns the map it is given. Several builders read
 * module flags from ApplicationCache, so their output follows the app configuration at call time.
 */
package com.talravan.network

import android.os.LocaleList
import com.talravan.R
import com.talravan.data.api.ApiSalt
import com.talravan.data.config.application.ApplicationCache
import com.talravan.extension.MapExtension.formUrlEncoded
import com.talravan.extension.StringExtension.sha256
import com.talravan.extension.StringExtension.toIntNullableFromBoolString
import com.talravan.helper.DebugFeature
import com.talravan.helper.PartnerHelper
import com.talravan.helper.TimestampHelper
import com.talravan.helper.dev.DevSettingsHelper
import com.talravan.helper.shop.VoucherHelper
import com.talravan.helper.tracking.TrackingHelper
import com.talravan.helper.tracking.appsflyer.AppsFlyerHelper
import com.talravan.helper.tracking.firebase.FirebaseCrashlyticsHelper
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import okhttp3.OkHttpClient

object NetworkHelper {

    private var acceptLanguageHttpHeader: String? = null

    fun getAcceptLanguageHttpHeader(): String {
        // Computed once on first request and reused until an explicit refresh, so later locale
        // changes are not seen before then.
        if (acceptLanguageHttpHeader == null) {
            acceptLanguageHttpHeader = computeAcceptLanguageHttpHeader()
        }
        return acceptLanguageHttpHeader!!
    }

    fun computeAcceptLanguageHttpHeader(): String {
        val localeList = LocaleList.getDefault()
        // Locales are joined in system preference order, for example fr-FR and en-US give "fr-FR,
        // en-US".
        return (0 until localeList.size()).joinToString(", ") { i -> localeList[i].toLanguageTag() }
    }

    fun refreshAcceptLanguageHeader(): Boolean {
        val previous = acceptLanguageHttpHeader
        val current = computeAcceptLanguageHttpHeader()
        acceptLanguageHttpHeader = current
        // Returns true only when a value was already cached and the new one differs. The first
        // computation always returns false.
        return previous != null && previous != current
    }

    fun getApiHeaderToken(parameters: Map<String, Any?>): String? {


        val simpleDateFormat = TimestampHelper.getSimpleDateFormat(R.string.timestamp_birthday_format, sendToApi = true)
        val timeStampString = simpleDateFormat.format(Date(System.currentTimeMillis()))


        val salt = ApiSalt().getSalt(DevSettingsHelper.getCountryCode(), DevSettingsHelper.getApiSaltEnvironment())

        // The user agent, salt, form-encoded parameters and timestamp are concatenated in that
        // order and hashed, so changing the order or any part changes every token.
        return "${getUserAgent()}$salt${parameters.formUrlEncoded()}$timeStampString".sha256()

    }

    /**
     * The client is built on first access. It has only the logging interceptor, so requests
     * through it carry none of the app headers.
     */
    val externalHttpClient: OkHttpClient by lazy {
        val tlsSocketFactory = TLSSocketFactory()
        OkHttpClient.Builder()
                .addInterceptor(Interceptors.loggingInterceptor())
                .sslSocketFactory(tlsSocketFactory, tlsSocketFactory.trustManager!!)
                .build()
    }

    /**
     * UTM management
     *
     */

    fun addUtmOnParams(params: HashMap<String, Any>): HashMap<String, Any> {
        when {
            // A voucher from a deeplink takes priority, and AppsFlyer UTM values are used only
            // when there is no voucher.
            VoucherHelper.deeplinkVoucherCode != null -> {
                // The voucher is read into a local so the null check applies to a stable value.
                val voucher = VoucherHelper.deeplinkVoucherCode
                if (voucher != null) {
                    // putIfAbsent keeps any UTM value the caller already put in the map.
                    params.putIfAbsent("utm_source", "voucher")
                    params.putIfAbsent("utm_content", voucher)
                }
            }
            TrackingHelper.isConversionTrackingEnable() -> {
                val (source, medium, content) = AppsFlyerHelper.getAppsFlyerUTM()
                params.putIfAbsent("utm_source", source)
                params.putIfAbsent("utm_medium", medium)
                params.putIfAbsent("utm_content", content)
            }
        }

        // For a preinstalled app with a known source, that source fills utm_source only if neither
        // branch above or the caller set it.
        PartnerHelper
                .getInstalledAppSource()
                .takeIf { it.isPreInstalled }
                ?.let {
                    it.source?.let { source ->
                        params.putIfAbsent("utm_source", source)
                    }
                }
        return params
    }

    /**
     * Fields and includes management
     *
     */

    fun getUserFieldsAndIncludesParams(
            HASHTAGS: Boolean,
            PICTURES: Boolean,
            IS_HIDDEN: Boolean = false
    ): HashMap<String, String> {
        val params = HashMap<String, String>()
        val fields = ArrayList<String>()
        val includes = ArrayList<String>()
        fields.add("basic")

        // Hashtags need both the caller's flag and the enabled module.
        if (HASHTAGS && ApplicationCache.isModuleHashtagsEnabled) {
            fields.add("hashtags")
            includes.add("hashtags")
        }

        if (PICTURES) {
            fields.add("pictures")
            includes.add("pictures")
        }

        if (IS_HIDDEN) {
            fields.add("is_hidden")
        }

        // Both keys are always set. With no hashtags or pictures, include is an empty string and
        // fields[user] is just basic.
        params["fields[user]"] = fields.joinToString(",")
        params["include"] = includes.joinToString(",")
        return params
    }

    fun getVisitParams(
            isHiddenFilterEnabled: Boolean
    ): HashMap<String, String> {
        val params = HashMap<String, String>()
        val fields = ArrayList<String>()

        // The visit list asks for 28 items per page and includes the user with its basic and
        // is_hidden fields.
        params["page[limit]"] = "28"
        params["include"] = "user"
        fields.add("basic")
        fields.add("is_hidden")
        params["filter[is_hidden]"] = isHiddenFilterEnabled.toString().toIntNullableFromBoolString().toString()
        params["fields[user]"] = fields.joinToString(",")

        return params
    }

    fun getAccountFieldsAndIncludes(
            ACCOUNT: Boolean,
            HASHTAGS: Boolean,
            PICTURES: Boolean,
            MATCHING_SURVEY: Boolean,
            PHONE: Boolean = false
    ): HashMap<String, String> {
        val fieldsUser = ArrayList<String>()
        val includes = ArrayList<String>()

        if (ACCOUNT) {
            fieldsUser.add("basic")
            fieldsUser.add("others")
            includes.add("user")
        }

        // Every user field and include depends on ACCOUNT. When it is false, fields[user] and
        // include are sent as empty strings.
        if (ACCOUNT && HASHTAGS && ApplicationCache.isModuleHashtagsEnabled) {
            fieldsUser.add("hashtags")
            includes.add("user.hashtags")
        }

        if (ACCOUNT && PICTURES) {
            fieldsUser.add("pictures")
            includes.add("user.pictures")
        }

        if (ACCOUNT && MATCHING_SURVEY && ApplicationCache.isModuleMatchingSurveyEnabled) {
            // matching_survey is added as a field only, with no matching include.
            fieldsUser.add("matching_survey")
        }

        val params = HashMap<String, String>()
        params["fields[user]"] = fieldsUser.joinToString(",")
        params["include"] = includes.joinToString(",")

        // The phone field is independent of ACCOUNT and goes under the account fields key.
        if (PHONE) {
            params["fields[account]"] = "phone"
        }

        return params
    }

    /**
     * Recomputed on every access, so the value follows the audio module flag and is empty when the
     * flag is off.
     */
    val threadsIncludes: String get() {
        val includes = ArrayList<String>()

        if (ApplicationCache.isModuleThreadAudioEnabled) {
            includes.add("audio")
        }

        return includes.joinToString(",")
    }

    /**
     * Error management
     *
     */

    fun isTransportException(error: Throwable): Boolean {
        // Any IOException counts, which includes all three connection cases checked below.
        return error is IOException
    }

    fun isConnexionException(error: Throwable): Boolean {
        // This is a narrower check than isTransportException, limited to refused connections,
        // failed DNS lookups and timeouts.
        return error is ConnectException || error is UnknownHostException || error is SocketTimeoutException
    }

    fun logTransportFailure(message: String, error: Throwable) {
        // The error is wrapped with a fixed message and kept as the cause, and the caller's
        // message becomes the tag.
        FirebaseCrashlyticsHelper.logError(debugFeature = DebugFeature.API, tag = message, exception = Exception("Token refresh could not reach the server", error))
    }
}
