/*
 * Provides the helpers the interceptors rely on. getShortCleanApiUrl turns a full url into a
 * short, digit-free key for logging. The Request.Builder extensions add identity, bearer token,
 * location and dev cookie headers, and each header is added only when its source value exists. The
 * identity headers come from getHeaderTalravan, which holds the user agent, platform and client
 * version, plus Accept-Language when available.
 */
@file:JvmName("InterceptorsKt")

package com.zenneto.network

import android.os.Build
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.Constants
import com.zenneto.extension.StringExtension.getStringWithoutAccent
import com.zenneto.helper.XiaomiHelper
import com.zenneto.helper.location.LocationHelper
import com.zenneto.helper.preferences.PreferencesCredentialsHelper
import com.zenneto.helper.preferences.SharedPreferencesHelper
import okhttp3.HttpUrl
import okhttp3.Request

fun getShortCleanApiUrl(apiUrl: HttpUrl, baseUrlLength: Int?): String {
    val rawUrl = apiUrl.toString()
    // A null length falls back to the length of HttpsClient.getApiUrl().
    val subUrl = rawUrl.substring(baseUrlLength ?: HttpsClient.getApiUrl().length)

    // remove digits
    var shortCleanUrl = subUrl.replace("[0-9]".toRegex(), "")

    // remove query and last /
    if(shortCleanUrl.contains("?")) shortCleanUrl = shortCleanUrl.substring(0, shortCleanUrl.indexOf("?"))
    if(shortCleanUrl.isNotEmpty() && shortCleanUrl.substring(shortCleanUrl.length - 1) == "/") shortCleanUrl = shortCleanUrl.substring(0, shortCleanUrl.length - 1)

    return shortCleanUrl
}

fun Request.Builder.headerTalravan() {
    getHeaderTalravan().forEach {
        // header() replaces any value already set under the same name rather than adding a second
        // one.
        header(it.key, it.value)
    }
}

fun getHeaderTalravan(): HashMap<String, String> {
    val hashMap: HashMap<String, String> = hashMapOf("User-Agent" to getUserAgent(), "X-Platform" to "android", "X-Client-Version" to getAppVersion())
    NetworkHelper.getAcceptLanguageHttpHeader()?.let { acceptLanguageHttpHeader -> hashMap["Accept-Language"] = acceptLanguageHttpHeader }
    return hashMap
}

fun getUserAgent(): String =
    "talravan/${getAppVersion()} (Android ${Build.VERSION.RELEASE}; ${Build.MANUFACTURER}; ${Build.MODEL}; Build/${Build.DISPLAY}; ${getInstallMode()})".getStringWithoutAccent()

fun getAppVersion(): String = AumApp.getString(R.string.client_version, "5.7.15", 728)

fun getInstallMode(): String {
    return when {
        XiaomiHelper.isPreinstallApp -> "XiaomiOTA"
        else -> "Store"
    }
}


fun Request.Builder.headerCredentials() {
    // With no stored access token, no Authorization header is added.
    PreferencesCredentialsHelper.accessToken?.let { header("Authorization", "Bearer $it")}
}

fun Request.Builder.headerPosition() {
    LocationHelper.location?.let {
        header("X-Lat", it.latitude.toString())
        header("X-Lng", it.longitude.toString())
    }
}


fun Request.Builder.headerCookieIp() {
    // Reads a dev settings preference; when nothing is stored, no Cookie header is sent.
    SharedPreferencesHelper.get().getString(Constants.Preference.DEV_SETTINGS_COOKIE_IP.key, null)?.let {
        header("Cookie", "ip=$it")
    }
}
