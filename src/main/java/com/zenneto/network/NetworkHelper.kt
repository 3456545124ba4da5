/*
 * Gathers helpers used to build API requests. They cover a cached Accept-Language value, a SHA-256
 * request token, UTM tagging of body params, and builders for query maps keyed as fields[user],
 * include, filter[is_hidden] and page[limit]. Several builders read ApplicationDao module flags,
 * so the same arguments can give different params depending on configuration. It also holds a
 * separate OkHttpClient and a test that sorts out connection failures.
 */
package com.zenneto.network

import android.os.LocaleList
import com.adopteunmec.androidbr.R
import com.zenneto.data.api.ApiSalt
import com.zenneto.data.config.application.ApplicationDao
import com.zenneto.extension.MapExtension
import com.zenneto.extension.StringExtension.sha256
import com.zenneto.extension.StringExtension.toIntNullableFromBoolString
import com.zenneto.helper.TimestampHelper
import com.zenneto.helper.XiaomiHelper
import com.zenneto.helper.dev.DevSettingsHelper
import com.zenneto.helper.shop.VoucherHelper
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Date
import okhttp3.OkHttpClient

object NetworkHelper {
    private var acceptLanguageHttpHeader: String? = null
    /**
     * Built once, on first access. It has only the logging interceptor, so requests sent through
     * it get no base url rewrite and none of the API headers.
     */
    val externalHttpClient: OkHttpClient by lazy { with(TLSSocketFactory()) { OkHttpClient.Builder().addInterceptor(Interceptors.loggingInterceptor()).sslSocketFactory(this, this.trustManager).build() } }

    fun getAcceptLanguageHttpHeader(): String? {
        // Computed once from the default LocaleList and joined with ", ", for example fr-FR,
        // en-US. Later locale changes are not picked up.
        if (acceptLanguageHttpHeader == null) {
            LocaleList.getDefault().run { acceptLanguageHttpHeader = (0 until size()).joinToString(separator = ", ") { get(it).toLanguageTag() } }
        }
        return acceptLanguageHttpHeader
    }

    fun getApiHeaderToken(paramsBody: HashMap<String, Any>): String {
        val simpleDateFormat = TimestampHelper.getSimpleDateFormat(R.string.timestamp_birthday_format, true)
        val timestamp: String = simpleDateFormat.format(Date(System.currentTimeMillis()))
        // Hashes user agent, salt, form-encoded body and formatted current time in that order. Any
        // change to this order or to the inputs changes the token.
        return "${getUserAgent()}${ApiSalt().getSalt(DevSettingsHelper.countryCode, DevSettingsHelper.apiSaltEnvironment)}${MapExtension.formUrlEncoded(paramsBody)}${timestamp}".sha256()
    }

    fun addUtmOnParams(params: HashMap<String, Any>): HashMap<String, Any> {
        // Mutates and returns the same map. When both cases apply, the Xiaomi value overwrites
        // utm_source, while utm_medium and utm_content keep their voucher values.
        VoucherHelper.getDeeplinkVoucherCode()?.let { voucherCode ->
            params["utm_source"] = "voucher"
            params["utm_medium"] = "voucher"
            params["utm_content"] = voucherCode
        }
        if (XiaomiHelper.isPreinstallApp) {
            params["utm_source"] = "XiaomiOTA"
        }
        return params
    }

    /**
     * For example, needHashtags with the module enabled, needPictures false and isHidden with
     * filterIsHidden true give fields basic,hashtags,is_hidden, include hashtags and page[limit]
     * 2. When nothing is included, include is an empty string.
     */
    fun getUserFieldsAndIncludesParams(needHashtags: Boolean, needPictures: Boolean, isHidden: Boolean = false, filterIsHidden: Boolean = false): HashMap<String, String> {
        val params: HashMap<String, String> = hashMapOf()
        val fieldsUser: ArrayList<String> = ArrayList()
        val includesUser: ArrayList<String> = ArrayList()
        fieldsUser.add("basic")
        if (needHashtags && ApplicationDao.isModuleHashtagsEnable) {
            fieldsUser.add("hashtags")
            includesUser.add("hashtags")
        }
        if (needPictures) {
            fieldsUser.add("pictures")
            includesUser.add("pictures")
        }
        if (isHidden) {
            fieldsUser.add("is_hidden")
            params["filter[is_hidden]"] = "${filterIsHidden.toString().toIntNullableFromBoolString()}"
            params["page[limit]"] = (if (filterIsHidden) 2 else 28).toString()
        }
        params["fields[user]"] = fieldsUser.joinToString(",")
        params["include"] = includesUser.joinToString(",")
        return params
    }

    /**
     * Unlike getUserFieldsAndIncludesParams, this always sends page[limit] 28 and include user,
     * whatever the filter value.
     */
    fun getVisitParams(filterIsHidden : Boolean): HashMap<String, String> {
        val params: HashMap<String, String> = hashMapOf()
        val fieldsUser: ArrayList<String> = ArrayList()
        params["page[limit]"] = "28"
        params["include"] = "user"
        fieldsUser.add("basic")
        fieldsUser.add("is_hidden")
        params["filter[is_hidden]"] = "${filterIsHidden.toString().toIntNullableFromBoolString()}"
        params["fields[user]"] = fieldsUser.joinToString(",")
        return params
    }

    fun getAccountFieldsAndIncludes(
        needUser: Boolean,
        needHashtags: Boolean,
        needPictures: Boolean,
        needMatchingSurvey: Boolean
    ): HashMap<String, String> {
        val fieldsUser: ArrayList<String> = ArrayList()
        val includesUser: ArrayList<String> = ArrayList()
        // Every optional field depends on needUser. Without it, both fields[user] and include are
        // empty strings.
        if (needUser) {
            fieldsUser.add("basic")
            fieldsUser.add("others")
            includesUser.add("user")
        }
        if (needUser && needHashtags && ApplicationDao.isModuleHashtagsEnable) {
            fieldsUser.add("hashtags")
            includesUser.add("user.hashtags")
        }
        if (needUser && needPictures) {
            fieldsUser.add("pictures")
            includesUser.add("user.pictures")
        }
        // matching_survey is added to the fields only and has no matching include entry.
        if (needUser && needMatchingSurvey && ApplicationDao.isModuleMatchingSurveyEnable) {
            fieldsUser.add("matching_survey")
        }
        val params = HashMap<String, String>()
        params["fields[user]"] = fieldsUser.joinToString(",")
        params["include"] = includesUser.joinToString(",")
        return params
    }

    fun getThreadsIncludes(): String {
        val includes = ArrayList<String>()
        // Returns an empty string when the audio module is off.
        if (ApplicationDao.isModuleThreadAudioEnable) includes.add("audio")
        return includes.joinToString(",")
    }

    /**
     * Matches these three types and their subclasses, so other IO errors count as non-connection
     * failures.
     */
    fun isConnexionException(throwable: Throwable): Boolean = throwable is ConnectException || throwable is UnknownHostException || throwable is SocketTimeoutException
}
