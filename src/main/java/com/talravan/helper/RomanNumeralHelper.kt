/*
 * Converts an integer to a Roman numeral string. It folds over the map's nonzero keys from largest
 * to smallest, and each unit appends its numeral once for every time the unit fits into what
 * remains. Because the keys 2 through 9 have their own numerals, small remainders become a single
 * lookup. Zero yields an empty string.
 */
package com.talravan.helper

import androidx.annotation.VisibleForTesting

object RomanNumeralHelper {

    /**
     * Convert a decimal number to roman
     * @param number Int
     * @return String
     */
    fun value(number: Int): String {
        return numberNumeral.keys
            .filter { it != 0 }
            .sortedDescending()
            // Fold with accumulator
            .fold(0 to "", { a: Pair<Int, String>, i: Int -> convert(number, a, i) })
            .second
    }

    fun convert(number: Int, acc: Pair<Int, String>, unit: Int): Pair<Int, String> {
        // Throws IllegalArgumentException for unit 0; value filters 0 out before folding.
        require(unit != 0)
        var (total, roman) = acc
        // Trace for 1994: 1000 gives M with 994 left, 900 gives CM with 94 left, 90 gives XC with
        // 4 left, 4 gives IV, and every other unit fits zero times. The result is MCMXCIV.
        val iterationCount = (number - total) / unit
        when (unit) {
            // Unit 1 comes last, and for non-negative input at most 1 remains by then, so the
            // lookup of 0 or 1 appends "" or "I".
            1 -> roman += numberNumeral[iterationCount]
            else -> (1..iterationCount).forEach { _ ->
                roman += numberNumeral[unit]
            }
        }
        total += iterationCount * unit
        return total to roman
    }

    @VisibleForTesting
    val numberNumeral: Map<Int, String> = mapOf(
        0 to "",
        1 to "I",
        2 to "II",
        3 to "III",
        4 to "IV",
        5 to "V",
        6 to "VI",
        7 to "VII",
        8 to "VIII",
        9 to "IX",
        10 to "X",
        40 to "XL",
        50 to "L",
        90 to "XC",
        100 to "C",
        400 to "CD",
        500 to "D",
        900 to "CM",
        1000 to "M",
    )
}
