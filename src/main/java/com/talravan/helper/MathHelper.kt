/*
 * Returns the larger float, or the second one when the two are equal.
 */
package com.talravan.helper

object MathHelper {

    fun getMaxFloat(floatA: Float, floatB: Float): Float =
        if (floatA > floatB) floatA else floatB

}
