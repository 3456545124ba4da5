/*
 * Adds a click modifier that draws no ripple or other press indication. The composed block lets
 * the interaction source be remembered across recompositions.
 */
package com.talravan.extension

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

fun Modifier.clickableWithoutRipple(onClick:()->Unit): Modifier = composed {
    val interactionSource = remember {
        MutableInteractionSource()
    }
    Modifier.clickable(interactionSource = interactionSource, indication = null) { onClick() }
}
