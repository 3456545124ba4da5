/*
 * Adds spans to mutable spannable text: one span over all of it, bold over matches of a substring,
 * or a foreground color.
 */
package com.zenneto.extension

import android.graphics.Typeface
import android.text.Spannable
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorRes
import com.zenneto.extension.ResourceExtension.getColor

object SpannableExtension {

    fun Spannable.setSpanOnAll(spanStyle: Any) {
        this.setSpan(
            spanStyle,
            0,
            this.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    fun Spannable.setBoldString(boldString: String) {
        // The guard keeps indexOf from returning -1 on the first pass. Each pass spans the match
        // found from indexToLook and looks from indexToLook + 1 for the next start. For example,
        // "ab ab" with "ab" spans 0..2, then 3..5, and the loop then stops.
        if (this.contains(boldString)) {
            var indexToLook: Int? = 0
            while (indexToLook != null) {
                val index = this.indexOf(boldString, indexToLook)
                val indexTmp  = this.indexOf(boldString, indexToLook + 1)
                indexToLook = if(indexTmp == -1) null else indexTmp
                this.setSpan(
                    StyleSpan(Typeface.BOLD),
                    index,
                    index + boldString.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    fun Spannable.setTextColor(@ColorRes color: Int) {
        this.setSpanOnAll(ForegroundColorSpan(color.getColor()))
    }
}
