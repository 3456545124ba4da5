/*
 * Holds two observable counters. playLeft and playRight increment them, so composables that read
 * leftTrigger or rightTrigger recompose with the new value.
 */
package com.talravan.ui.swipe.composable

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue

class SwipeBoundsLottiesState {
    var leftTrigger by mutableIntStateOf(0)

    var rightTrigger by mutableIntStateOf(0)

    fun playLeft() {
        leftTrigger++
    }

    fun playRight() {
        rightTrigger++
    }
}
