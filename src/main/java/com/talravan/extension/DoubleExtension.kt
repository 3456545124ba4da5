package com.talravan.extension

import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.random.Random

object DoubleExtension {

    /**
     * Returns a random value within half the noise on either side of value. For value 10 and noise
     * 2: 2/10*100/2 = 10, then 10*10/100 = 1, so the range is 9 to 11. Bounds are rounded outward
     * to ten decimals. Returns null when the range cannot be drawn from, such as noise 0 giving
     * equal bounds, negative noise giving reversed bounds, or value 0 giving NaN bounds.
     */
    fun randomWithNoise(value: Double, noise: Double): Double? = (noise / value)
        .let { it * 100 }.let { it / 2 }
        .let { value * it / 100 }.let { Pair(value - it, value + it) }.let {

            try {

                val maxRange = BigDecimal(it.second.toString())
                    .setScale(10, RoundingMode.UP)
                    .toDouble()

                val minRange = BigDecimal(it.first.toString())
                    .setScale(10, RoundingMode.DOWN)
                    .toDouble()

                Random.nextDouble(minRange, maxRange)

            } catch (e: Exception) {
                null
            }
        }
}
