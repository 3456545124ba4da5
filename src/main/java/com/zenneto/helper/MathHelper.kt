/*
 * getMaxFloat returns yFloat on ties or when either value is NaN.
 */
package com.zenneto.helper

object MathHelper {

    fun getMaxFloat(xFloat: Float, yFloat: Float): Float {
        return if (xFloat > yFloat) xFloat else yFloat
    }

}
