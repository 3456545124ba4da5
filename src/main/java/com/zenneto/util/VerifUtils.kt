/*
 * Rounds a numeric string to the nearest Int: null gives 0, unparsable text gives -1.
 */
package com.zenneto.util

import kotlin.math.roundToInt

object VerifUtils {

    fun toInt(integer: String?): Int {
        var ret = -1
        try {
            ret = (integer ?: "0").toFloat().roundToInt()
        } catch (ignored: Exception) {
        }
        return ret
    }
}
