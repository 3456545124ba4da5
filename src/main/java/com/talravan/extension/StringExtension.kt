/*
 * String helpers for trimming, case, accent removal, parsing, hashing and building spans. The span
 * helpers return new SpannableString objects. getWithBoldAppName hands bolding to
 * SpannableExtension.setBoldString, which in turn uses indexesOf from here. Helpers that call
 * App.getString need the app's resources to be available. Unknown resource keys are logged to
 * Crashlytics and resolve to a placeholder string.
 */
package com.talravan.extension

import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import com.talravan.App
import com.talravan.R
import com.talravan.helper.DebugFeature
import com.talravan.helper.tracking.firebase.FirebaseCrashlyticsHelper
import java.security.MessageDigest
import java.text.Normalizer
import kotlin.math.roundToInt

object StringExtension {

    /**
     * Trims the text, then turns <br /> and <br> tags into newlines. Null stays null.
     */
    fun String?.cleanStringOld(): String? {
        return this?.trim().cleanNewLines()
    }

    fun cleanString(value: String?): String? {
        return value?.trim()
    }

    fun capitalize(value: String?): String? {
        return value?.replaceFirstChar { it.titlecase() }
    }

    /**
     * Uppercases one char at a time, so the length never changes. String.uppercase would turn "ß"
     * into "SS".
     */
    fun getUppercaseKeepingLength(value: String) : String {
        return value.map { char ->
            char.uppercaseChar()
        }.joinToString("")
    }

    fun indexesOf(value: String, pat: String): List<Int> {
        // indexOf("", k) returns k, so with an empty pattern the sequence below would never end.
        if (pat.isEmpty()) {
            return listOf()
        }
        return generateSequence(value.indexOf(pat)) {
            // The search resumes after the whole match, so matches never overlap: "aaa" with "aa"
            // gives [0], not [0, 1].
            given ->  value.indexOf(pat, startIndex = given + pat.length)
        } .takeWhile { it != -1 } .toList()
    }

    fun String?.cleanNewLines(): String? {
        return this?.replace("<br />", "\n")?.replace("<br>", "\n")
    }

    /**
     * An end of 0 means the end of the text. A negative start returns the text without any
     * underline.
     */
    fun underlineString(text: String, start: Int = 0, end: Int = 0): SpannableString {
        if (start >= 0) {
            val textSpan = SpannableString(text)
            textSpan.setSpan(UnderlineSpan(), start, if (end == 0) textSpan.length else end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return textSpan
        }
        return SpannableString(text)
    }

    fun getLastPieceOfSplitString(value: String, delimiter: String) : String? {
        // Blank pieces are skipped, so "a/b/" with "/" gives "b". The result is null only when
        // every piece is blank.
        return value.split(delimiter).lastOrNull { it.isNotBlank() }
    }

    fun getStringWithoutAccent(text: String): String {
        // NFD splits "é" into "e" plus a combining mark. The regex then drops every non-ASCII
        // char, so letters with no ASCII base are removed entirely.
        val normalizedText = Normalizer.normalize(text, Normalizer.Form.NFD)
        return normalizedText.replace("[^\\p{ASCII}]".toRegex(), "")
    }

    fun getWithBoldAppName(text: String) : Spannable {
        val appName = App.getString(R.string.app_name)
        return if (text.contains(appName)) {
            val textSpan = SpannableString(text)
            SpannableExtension.setBoldString(textSpan, appName)
            textSpan
        } else {
            SpannableString(text)
        }
    }

    fun String?.toIntNullable(): Int? {
        // Null reads as "0" and gives 0, not null. Text that isn't a number gives null. Parsing as
        // a float lets "2.6" round to 3.
        return (this ?: "0").toFloatOrNull()?.roundToInt()
    }

    fun String.toIntNullableFromBoolString(): Int? {
        // Only exact lowercase "true" and "false" match, so "True" gives null.
        return when (this) {
            "true" -> 1
            "false" -> 0
            else -> null
        }
    }

    fun String.sha256(): String {
        // Each byte becomes two lowercase hex digits, so the result is always 64 chars.
        val bytes = MessageDigest.getInstance("SHA-256").digest(toByteArray())
        return bytes.joinToString(separator = "") { "%02x".format(it) }
    }

    fun String.countChar(): Int {
        // Counts code points, so an emoji stored as a surrogate pair counts as 1, while length
        // gives 2.
        return this.codePointCount(0, this.length)
    }

    fun getHashtagString(hashtagString: String): String {
        return App.getString(R.string.hashtag, hashtagString)
    }

    fun String.truncate(maxChar: Int): String {
        // Counts UTF-16 chars, and the added "..." makes the result up to maxChar + 3 long.
        if (this.length > maxChar) {
            return this.take(maxChar) + "..."
        }
        return this
    }

    fun String.highlightedValueCheckFormat(): String {
        // Lowercasing before removing accents gives a form for matching that ignores case and
        // accents.
        val valueLowerCase = this.lowercase()
        val valueWithoutAccents = getStringWithoutAccent(valueLowerCase)
        return valueWithoutAccents
    }

    fun getStringResourceId(stringId : String) : Int {
        // Only the keys listed here resolve, so each new key needs its own branch.
        return when (stringId) {
            "profile_title_love" -> R.string.profile_title_love
            "profile_staticfield_matching_survey" -> R.string.profile_staticfield_matching_survey
            "profile_edit_address_label" -> R.string.profile_edit_address_label
            "search_settings_label_sought_genders" -> R.string.search_settings_label_sought_genders
            "profile_title_culture" -> R.string.profile_title_culture
            "profile_title_presentation" -> R.string.profile_title_presentation
            "profile_staticfield_astrolove" -> R.string.profile_staticfield_astrolove
            "search_settings_label_age" -> R.string.search_settings_label_age
            "profile_announce_idle" -> R.string.profile_announce_idle
            "search_settings_label_distance" -> R.string.search_settings_label_distance
            "profile_title_lifestyle" -> R.string.profile_title_lifestyle
            "profile_title_secret_garden" -> R.string.profile_title_secret_garden
            "profile_shopping_list_idle" -> R.string.profile_shopping_list_idle
            "profile_edit_hint_social_networks" -> R.string.profile_edit_hint_social_networks
            "profile_title_description" -> R.string.profile_title_description
            "profile_title_physical" -> R.string.profile_title_physical

            else -> {
                // An unknown key is logged as the exception message and the placeholder is
                // returned instead of throwing.
                FirebaseCrashlyticsHelper.logError(DebugFeature.STRING, "no_res", Exception(stringId))
                R.string.unrecognized_string_id
            }
        }
    }

}
