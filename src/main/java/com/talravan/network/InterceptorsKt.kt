/*
 * Builds the shared request headers and a short name for API URLs. getShortCleanApiUrl turns a
 * full URL into a digit-free path for event names. The header functions each write one group of
 * headers into a Request.Builder, reading the access token, location and a dev cookie setting from
 * helpers. getHeaderTalravan assembles the common identity headers from the user agent, platform,
 * client version and the cached Accept-Language value.
 */
@file:JvmName("InterceptorsKt")

package com.talravan.network

import android.os.Build
import com.talravan.App
import com.talravan.Constants
import com.talravan.R
import com.talravan.extension.StringExtension.getStringWithoutAccent
import com.talravan.helper.PartnerHelper
import com.talravan.helper.location.LocationHelper
import com.talravan.helper.preferences.PreferencesCredentialsHelper
import com.talravan.helper.preferences.SharedPreferencesHelper
import java.util.HashMap
import okhttp3.HttpUrl
import okhttp3.Request

/**
 * Interceptors extensions
 *
 */

fun getShortCleanApiUrl(url: HttpUrl, lenghtBaseUrl: Int?): String {
    // A null length falls back to the current API URL length; a URL shorter than that length
    // gives an empty name.
    var request: String = url.toString().let { it.substring(minOf(lenghtBaseUrl
            ?: HttpsClient.getApiUrl().length, it.length)) }
    // Removing every digit folds ids into the path, so users/123/ becomes users//.
    request = request.replace("[0-9]".toRegex(), "")
    // The query string is dropped, keeping only the path for grouping.
    if (request.contains("?")) {
        request = request.substring(0, request.indexOf("?"))
    }
    // A single trailing slash is removed, so users// becomes users/. The isNotEmpty check lets an
    // empty path through unchanged.
    return if (request.isNotEmpty() && request.substring(request.length - 1) == "/") {
        request.substring(0, request.length - 1)
    } else {
        request
    }
}


fun headerTalravan(builder: Request.Builder) {

    getHeaderTalravan().forEach { (key, value) ->
        builder.header(key, value)
    }
}

/**
 * A new map is built on each call, so the values follow the current version, install source and
 * cached language list.
 */
fun getHeaderTalravan(): HashMap<String, String> {

    val headerTalravan = hashMapOf(
            "User-Agent" to getUserAgent(),
            "X-Platform" to "android",
            "X-Client-Version" to getAppVersion()
    )

    headerTalravan.put("Accept-Language", NetworkHelper.getAcceptLanguageHttpHeader())

    return headerTalravan
}

/**
 * Accents are stripped from the whole string, which includes the device manufacturer, model and
 * build display names.
 */
fun getUserAgent() = getStringWithoutAccent("talravan/${getAppVersion()} (Android ${Build.VERSION.RELEASE}; ${Build.MANUFACTURER}; ${Build.MODEL}; Build/${Build.DISPLAY}; ${getInstallMode()})")
/**
 * Formats the client_version resource with the two given arguments.
 */
fun getAppVersion() = App.getString(R.string.client_version, "6.2.3", 777)
fun getInstallMode() =  PartnerHelper.getInstalledAppSource().source

fun headerCredentials(builder: Request.Builder) {
    // With no stored access token, no Authorization header is sent.
    PreferencesCredentialsHelper.accessToken?.let { accessToken ->
        builder.header("Authorization", "Bearer $accessToken")
    }

}

fun headerPosition(builder: Request.Builder) {
    // Latitude and longitude are sent together, or neither is sent when no location is available.
    LocationHelper.getLocation()?.let { location ->
        builder.header("X-Lat", "${location.latitude}")
        builder.header("X-Lng", "${location.longitude}")
    }
}

fun headerCookieIp(builder: Request.Builder) {
    // The IP comes from a dev settings preference. When it is unset, no Cookie header is added.
    SharedPreferencesHelper.get().getString(Constants.Preference.DEV_SETTINGS_COOKIE_IP.key, null)?.let { cookieIp ->
        builder.header("Cookie", "ip=$cookieIp")
    }
}
