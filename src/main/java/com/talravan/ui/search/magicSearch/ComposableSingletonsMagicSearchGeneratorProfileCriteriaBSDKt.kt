/*
 * Stores one no-op ColumnScope composable as a singleton, so callers share a single lambda
 * instance.
 */
package com.talravan.ui.search.magicSearch

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

object ComposableSingletonsMagicSearchGeneratorProfileCriteriaBSDKt {
    // Empty bottom sheet content
    internal val lambda: @Composable ColumnScope.() -> Unit = {}
}
