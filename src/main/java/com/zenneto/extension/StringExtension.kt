/*
 * Helpers for cleaning, parsing and formatting strings: trimming, underline and bold spans, accent
 * stripping, number and boolean parsing, SHA-256 hex and truncation.
 */
package com.zenneto.extension

import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import java.security.MessageDigest
import java.text.Normalizer
import java.util.regex.Pattern
import kotlin.math.roundToInt

object StringExtension {

    @Deprecated("")
    fun String?.cleanStringOld(): String? {
        return this?.trim().cleanNewLines()
    }

    fun String?.cleanString(): String? {
        return this?.trim()
    }

    fun String?.capitalize(): String? = this?.replaceFirstChar { it.titlecase() }

    @Deprecated("")
    fun String?.cleanNewLines(): String? {
        return this?.replace("<br />", "\n")?.replace("<br>", "\n")
    }

    /**
     * A negative startIndex returns the text unstyled, and endIndex 0 means the end, so "Hello"
     * with defaults is underlined over 0..5.
     */
    fun String.underlineString(startIndex: Int = 0, endIndex: Int = 0): SpannableString {
        if (startIndex < 0)
            return SpannableString(this)
        return SpannableString(this).apply {
            setSpan(
                UnderlineSpan(),
                startIndex,
                if (endIndex == 0) this.length else endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    fun String.getLastPieceOfSplitString(splitString: String): String? {
        // Blank pieces are skipped: "a/b/" split by "/" gives "a", "b", "" and returns "b"; if
        // every piece is blank, the result is null.
        return this.split(splitString).findLast { !it.isBlank() }
    }

    fun String.getStringWithoutAccent(): String {
        // NFD splits an accented letter into a base letter plus a combining mark, which the
        // non-ASCII pattern then removes, so "é" becomes "e".
        val temp: String = Normalizer.normalize(this, Normalizer.Form.NFD)
        val pattern: Pattern = Pattern.compile("[^\\p{ASCII}]")
        return pattern.matcher(temp).replaceAll("")
    }

    fun String.getWithBoldAppName(): Spannable {
        var stringToReturn: Spannable = SpannableString(this)
        AumApp.getString(R.string.app_name).apply appName@{
            if (this@getWithBoldAppName.contains(this)) {
                stringToReturn = SpannableString(this@getWithBoldAppName).apply {
                    with(SpannableExtension) { this@apply.setBoldString(this@appName) }
                }
            }
        }
        return stringToReturn
    }

    fun String?.toIntNullable(): Int? {
        // Null is read as "0" and gives 0; the text is parsed as a float and rounded, so "2.5"
        // gives 3 and "abc" gives null.
        return (this ?: "0").toFloatOrNull()?.roundToInt()
    }

    fun String.toIntNullableFromBoolString(): Int? {
        return when (this) {
            "true" -> 1
            "false" -> 0
            else -> null
        }
    }

    fun String.sha256(): String {
        val bytes = this.toByteArray()
        val md = MessageDigest.getInstance("SHA-256")
        val digest = md.digest(bytes)
        // Each byte becomes two lowercase hex digits, giving 64 characters.
        return digest.fold("", { str, it -> str + "%02x".format(it) })
    }

    fun String.countChar(): Int = this.codePointCount(0, this.length)

    fun String.getHashtagString(): String = "#$this"

    fun String.truncate(maxLength: Int): String {
        // The suffix follows the first maxLength characters, so "hello" with 3 gives "hel...".
        return if (this.length > maxLength) this.take(maxLength) + "..." else this
    }
}
