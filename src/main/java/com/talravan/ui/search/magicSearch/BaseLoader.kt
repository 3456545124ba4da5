/*
 * Centers the shared CircularProgress in a full-width Box whose height is at least the theme's
 * x8Big dimension, so the sheet keeps a minimum height while loading instead of collapsing around
 * the spinner.
 */
package com.talravan.ui.search.magicSearch

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.talravan.ui.compose.composable.common.CircularProgress
import com.talravan.ui.compose.theme.TalravanTheme

/**
 * Loader shown in a sheet while its content is not ready.
 */
@Composable
fun BaseLoader() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = TalravanTheme.dimen.x8Big),
        contentAlignment = Alignment.Center
    ) {
        CircularProgress()
    }
}
