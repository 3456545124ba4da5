/*
 * Draws the shared top part of bottom-sheet content in Compose: a centered grab handle, an
 * optional centered uppercase title, and a column container holding both above the caller's
 * content. BSDContainer calls the other two in that order, then the content lambda. It can also
 * size itself from a fraction of the screen height, with minHeight as a floor. Colors, spacing and
 * fonts all come from TalravanTheme.
 */
package com.talravan.ui.base.bsd

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isUnspecified
import com.talravan.ui.compose.theme.TalravanTheme

@Composable
fun BSDTopBarIndicator() {
    // The outer box spans the full width, so the short bar inside it is centered horizontally
    // below the top spacing.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = TalravanTheme.dimen.big),
        contentAlignment = Alignment.Center
    ) {
        // The corner radius equals the bar's height, which rounds both ends of the handle.
        Box(
            modifier = Modifier
                .width(TalravanTheme.dimen.x9Big)
                .height(TalravanTheme.dimen.extraSmall)
                .clip(RoundedCornerShape(TalravanTheme.dimen.extraSmall))
                .background(TalravanTheme.color.themedGray20)
        )
    }
}

@Composable
fun BSDTitle(
    title: String
) {
    // Kotlin's uppercase() ignores the device locale, so the title is uppercased the same way on
    // every device.
    val uppercaseTitle = title.uppercase()
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = TalravanTheme.dimen.x4Big),
        text = uppercaseTitle,
        color = TalravanTheme.color.colorPrimaryDark,
        textAlign = TextAlign.Center,
        style = TalravanTheme.font.title1,
    )
}

@Composable
fun BSDContainer(
    modifier: Modifier = Modifier,
    title: String? = null,
    heightFraction: Float? = null,
    minHeight: Dp = Dp.Unspecified,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    content: @Composable ColumnScope.() -> Unit
) {
    // Example: a screenHeightDp of 800 and a fraction of 0.5 give 400.dp. A minHeight of 480.dp
    // raises that to 480.dp, while an unspecified minHeight keeps 400.dp. Without a fraction,
    // minHeight is ignored and the column wraps its content.
    val heightModifier = if (heightFraction != null) {
        val screenHeight = LocalConfiguration.current.screenHeightDp.dp
        val height = screenHeight * heightFraction
        Modifier.height(
            if (minHeight.isUnspecified) {
                height
            } else {
                maxOf(height, minHeight)
            }
        )
    } else Modifier

    // Padding comes after background, so contentPadding falls inside the colored area and also
    // insets the handle and title.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .then(heightModifier)
            .background(TalravanTheme.color.colorPrimary)
            .padding(contentPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = horizontalAlignment
    ) {
        BSDTopBarIndicator()
        // A null title leaves out the title row entirely instead of drawing an empty one.
        if (title != null) BSDTitle(title = title)
        content()
    }
}
