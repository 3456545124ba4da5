/*
 * Validates email, phone and password input and pulls IDs or codes out of deep-link paths. The
 * check methods return a string resource ID for the error, or null when the input passes. Phone
 * numbers are cleaned of separators before they are checked. The path extractors use lookbehind
 * regexes, and the profile and thread extractors log failures to Crashlytics and return null.
 */
package com.talravan.helper

import com.talravan.Constants
import com.talravan.R
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.talravan.helper.tracking.firebase.FirebaseCrashlyticsHelper
import java.text.Normalizer

object VerifyHelper {

    /**
     * A null email passes.
     */
    fun checkEmail(email: String?): Int? =
        if (email != null && !matchPattern(email, "[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}")) {
            R.string.email_pattern_not_valid
        } else {
            null
        }

    /**
     * Removes whitespace, dots, hyphens and parentheses. For example, "6 12.34-56" becomes
     * "6123456".
     */
    fun getCleanedPhone(phone: String): String =
        phone.replace(Regex("[\\s.\\-()]"), "")

    fun getPhoneWithPrefix(dialPrefix: String, phone: String): String =
        dialPrefix + getCleanedPhone(phone)

    fun checkPhone(dialPrefix: String, phone: String): Int? {
        val phoneWithPrefix = getPhoneWithPrefix(dialPrefix, phone)
        // The full number must be "+", a digit from 1 to 9, then 6 to 14 more digits. For example,
        // "+33612345678" passes.
        return if (!matchPattern(phoneWithPrefix, "\\+[1-9][0-9]{6,14}")) {
            R.string.phone_pattern_not_valid
        } else {
            null
        }
    }

    fun checkPassword(password: String?): Int? {
        if (password != null) {
            // Length is counted in code points after NFC normalization, so combined accents and
            // emoji each count once. The character-class checks below run on the raw password.
            val passwordClean = Normalizer.normalize(password, Normalizer.Form.NFC)
            if (passwordClean.codePointCount(0, passwordClean.length) < 8) {
                return R.string.error_length_password
            }

            if (!matchPattern(password, ".*[0-9]+.*")
                || !matchPattern(password, ".*[\\p{Ll}]+.*")
                || !matchPattern(password, ".*[\\p{Lu}]+.*")
            ) {
                return R.string.password_pattern
            }
        }
        return null
    }

    fun getUserIdFromProfilePath(path: String?): String? {
        return try {
            // Takes the path segment after "/profile/" up to the next /, =, &, ? or #.
            val potentialUserId = path?.let { Regex("(?<=/profile/)[^/=&?#]+").find(it)?.value }
            // If the stored preferences can't be read, the comparison below runs with no own ID.
            val myId = try {
                SharedPreferencesHelper.get().getString(Constants.Preference.USER_ID.key, null)
            } catch (e: Throwable) {
                null
            }
            // The viewer's own profile, as "me" or the stored ID, gives null rather than an ID.
            if (potentialUserId == "me" || potentialUserId == myId) {
                null
            } else {
                potentialUserId
            }
        } catch (e: Exception) {
            FirebaseCrashlyticsHelper.logError(DebugFeature.DEEPLINK, "deeplink profile", Exception("path:$path e:$e"))
            null
        }
    }

    fun getUserIdFromThreadPath(path: String?): String? {
        return try {
            path?.let { Regex("(?<=/messages/thread/)[^/=&?#]+").find(it)?.value }
        } catch (e: Exception) {
            FirebaseCrashlyticsHelper.logError(DebugFeature.DEEPLINK, "deeplink thread", Exception("path:$path e:$e"))
            null
        }
    }

    fun getVoucherCodeFromPath(path: String?): String? =
        path?.let {
            // \w+ stops at the first non-word character, so "/discount/ABC-1" gives "ABC".
            Regex("(?<=/discount/)\\w+").find(it)?.value
        }

    /**
     * The whole text must match, not just part of it, and the pattern is compiled again on every
     * call.
     */
    fun matchPattern(text: String, pattern: String): Boolean =
        Regex(pattern).matches(text)
}
