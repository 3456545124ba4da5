/*
 * Bolds every non-overlapping match of a string inside a Spannable in place, taking match starts
 * from StringExtension.indexesOf and adding one bold span per match.
 */
package com.talravan.extension

import android.graphics.Typeface
import android.text.Spannable
import android.text.style.StyleSpan

object SpannableExtension {
    fun setBoldString(spannable: Spannable, str: String) {
        StringExtension.indexesOf(spannable.toString(), str).forEach { startIndex ->
            spannable.setSpan(StyleSpan(Typeface.BOLD),
                startIndex,
                startIndex + str.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

    }
}
