/*
 * Counts above 30 show as "+30"; 30 or less show as the number.
 */
package com.zenneto.helper

object BadgeHelper {

    fun getCount(count: Int): String {
        return if (count > 30) {
            "+30"
        } else {
            count.toString()
        }
    }
}
