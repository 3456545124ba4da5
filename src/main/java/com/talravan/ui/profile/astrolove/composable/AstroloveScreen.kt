/*
 * Lays out an astro title and centred body text inside a BSDContainer sized by a theme height
 * fraction, scrolling vertically when the text is longer than the space available.
 */
package com.talravan.ui.profile.astrolove.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.text.style.TextAlign
import com.talravan.ui.base.bsd.BSDContainer
import com.talravan.ui.base.bsd.BSDTitle
import com.talravan.ui.compose.theme.TalravanTheme

@Composable
fun AstroloveScreen(
    title: String,
    text: String,
) {
    // Padding covers start, end and bottom only, so the top edge is left to the container.
    BSDContainer(
        contentPadding = PaddingValues(
            start = TalravanTheme.dimen.x2Big,
            end = TalravanTheme.dimen.x2Big,
            bottom = TalravanTheme.dimen.x2Big
        ),
        heightFraction = TalravanTheme.dimen.astroloveBsdHeightFraction
    ) {
        // weight(1f) gives the column the space the container leaves, and nestedScroll comes
        // before verticalScroll so that its scroll deltas are shared with a View-based nested
        // scrolling parent through the interop connection.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .nestedScroll(rememberNestedScrollInteropConnection())
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            BSDTitle(title = title)
            // The body text sits x4Big below the title and is centred, while the column itself
            // aligns its children to the start.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = TalravanTheme.dimen.x4Big),
                text = text,
                color = TalravanTheme.color.colorPrimaryDark,
                textAlign = TextAlign.Center,
                style = TalravanTheme.font.body1
            )
        }
    }
}
