/*
 * Holds the ninja toggle state for the view model, defaulting to disabled.
 */
package com.talravan.data.ninja

data class NinjaData(
        val isNinjaEnabled: Boolean? = false
)
