/*
 * Builds an ARGB colour string by putting a two-digit hex alpha after each "#" in the given
 * colour; a null colour returns null.
 */
package com.zenneto.cardswipe.helper

import kotlin.math.roundToLong

object ColorHelper {
    fun getColorWithAlpha(originalColor: String?, alpha: Float): String? {
        val alphaValue = (alpha * 255).roundToLong()
        var alphaResult = java.lang.Long.toHexString(alphaValue)
        // Pads single digits, e.g. alpha 0.02 rounds to 5, which becomes "05".
        if (alphaResult.length == 1)
            alphaResult = "0$alphaResult"
        return originalColor?.replace("#", "#$alphaResult", false)
    }
}
