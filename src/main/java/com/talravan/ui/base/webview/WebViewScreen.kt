/*
 * Shows a full-height screen with a back-navigation toolbar above a WebView that the caller
 * supplies. While showProgress is true, a centered spinner is drawn over the page. The caller owns
 * both the WebView and the loading flag; this composable only places them.
 */
package com.talravan.ui.base.webview

import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.talravan.ui.compose.composable.common.AppToolbarComposable
import com.talravan.ui.compose.composable.common.AppToolbarContent
import com.talravan.ui.compose.composable.common.CircularProgress
import com.talravan.ui.compose.theme.TalravanTheme

@Composable
fun WebViewScreen(
    view: WebView,
    showProgress: Boolean,
    onBackClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(TalravanTheme.color.colorPrimary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AppToolbarComposable(
            content = AppToolbarContent(
                onNavigateBack = onBackClick
            ),
        )

        // weight(1f) gives this box all the height left under the toolbar. Center alignment
        // positions the spinner over the page.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // The factory returns the caller's existing WebView rather than building a new one, so
            // page state stays with the caller.
            AndroidView(
                factory = {
                    return@AndroidView view
                },
                modifier = Modifier.fillMaxSize()
            )

            // The spinner is declared after the AndroidView in the same Box, so it draws on top of
            // the page.
            if (showProgress) {
                CircularProgress()
            }
        }
    }
}
