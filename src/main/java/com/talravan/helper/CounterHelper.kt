/*
 * Formats a count, showing "+30" above 30. "Home" yields just the number, "Swipe" appends a plural
 * label, and any other action gives an empty string.
 */
package com.talravan.helper

import com.talravan.App
import com.talravan.R

object CounterHelper {

    fun getFormattedCount(count: Int, action: String): String {
        val formattedCount = if (count > 30) "+30" else "$count"

        if (action == "Home") {
            return "$formattedCount"
        }
        else if (action == "Swipe") {
            return "$formattedCount ${App.getQuantityString(R.plurals.charm, count)}"
        }

        return ""
    }

}
