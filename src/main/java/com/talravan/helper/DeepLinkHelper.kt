/*
 * Matches an incoming link path against the deep link entries in declaration order, then pulls a
 * user id or voucher code out of the path for the entries that carry one, and returns the entry
 * with that value.
 */
package com.talravan.helper

import androidx.annotation.StringRes
import com.talravan.App
import com.talravan.Constants.Redirect
import com.talravan.R

/**
 * Sorts the paths of the site links that open the app (see the manifest) into the redirect the
 * logged or launch screen then shows.
 */
object DeepLinkHelper {

    /**
     * hasUserId: the path ends with the id of a user (profile, conversation); hasVoucherCode: the
     * path carries a voucher code. The voucher path is a pattern, the others are prefixes.
     */
    enum class DeepLink(
        @StringRes val pathRes: Int,
        val redirect: Redirect,
        val hasUserId: Boolean = false,
        val hasVoucherCode: Boolean = false,
    ) {
        PAYMENT(R.string.deeplink_mobile_payment, Redirect.SHOP_DEEPLINK),
        VOUCHER(R.string.deeplink_voucher, Redirect.VOUCHER_DEEPLINK, hasVoucherCode = true),
        SECRET_ADMIRERS_CAROUSEL(R.string.deeplink_mobile_secret_admirers_carousel, Redirect.CAROUSEL_SECRET_ADMIRERS),
        // Listed before MESSAGES, whose path is a prefix of this one.
        THREAD(R.string.deeplink_messages_thread, Redirect.THREAD, hasUserId = true),
        MESSAGES(R.string.deeplink_messages, Redirect.THREADS),
        PROFILE(R.string.deeplink_profile, Redirect.PROFILE, hasUserId = true),
        VISITS(R.string.deeplink_visits, Redirect.VISITS),
        HOME(R.string.deeplink_home, Redirect.HOME),
    }

    /**
     * The first deep link matching the path, with its value (user id or voucher code) when it has
     * one; null for a path no deep link knows, e.g. "/faq".
     */
    fun getRedirect(path: String?): Pair<DeepLink, String?>? {
        // A null path gets the same result as a path no entry knows.
        if (path == null) return null
        // firstOrNull walks the entries in declaration order, so when several entries match, the
        // one declared earliest wins.
        val deepLink = DeepLink.entries.firstOrNull { deepLink ->
            val linkPath = App.getString(deepLink.pathRes)
            // The voucher entry's string is compiled as a regex that must match the whole path,
            // not just its start; the Regex is rebuilt on every call.
            if (deepLink.hasVoucherCode) Regex(linkPath).matches(path) else path.startsWith(linkPath)
        } ?: return null

        val value = when {
            deepLink.hasVoucherCode -> VerifyHelper.getVoucherCodeFromPath(path)
            // "/profile/42/" gives "42"; an empty id is no id.
            deepLink.hasUserId -> path.removePrefix(App.getString(deepLink.pathRes)).substringBefore("/").ifEmpty { null }
            else -> null
        }
        // A matched entry without a value still returns a pair, with null as its second member,
        // e.g. the home path gives (HOME, null).
        return deepLink to value
    }
}
