/*
 * Models pieces of inline text as plain, bold or clickable link segments; internal constructors
 * keep creation inside the module, and copy keeps that visibility.
 */
package com.talravan.ui.compose.composable.common

import androidx.compose.ui.text.TextLinkStyles

sealed interface InlineTextSegment {
    @ConsistentCopyVisibility
    data class PlainText internal constructor(val text: String) : InlineTextSegment
    @ConsistentCopyVisibility
    data class BoldText internal constructor(val text: String) : InlineTextSegment

    @ConsistentCopyVisibility
    data class LinkText internal constructor(
        val text: String,
        val linkStyles: TextLinkStyles,
        val onClick: () -> Unit,
    ) : InlineTextSegment
}
