/*
 * Renders a tappable log card whose body expands and collapses. The header row shows a tinted
 * title badge, the caller's row content and an arrow that turns with the expanded state. Optional
 * extra header content always stays visible. The card keeps its own expanded state, seeded once
 * from the caller's flag and flipped by taps.
 */
package com.talravan.ui.dev.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.talravan.R
import com.talravan.extension.clickableWithoutRipple
import com.talravan.ui.compose.theme.TalravanTheme

/**
 * The expanded parameter only sets the starting state. Later values passed by the caller do not
 * open or close an already shown card.
 */
@Composable
fun ExpandableLogItem(
    title: String,
    color: Color,
    expanded: Boolean = false,
    rowContent: @Composable RowScope.() -> Unit,
    headerExtra: @Composable (() -> Unit)? = null,
    expandedContent: @Composable ColumnScope.() -> Unit,
) {
    // remember has no key, so recomposing with a different expanded value keeps the current toggle
    // state.
    var isExpanded by remember { mutableStateOf(expanded) }
    // The arrow angle animates toward rotation180 when open and back to 0f when closed, so the
    // icon flips instead of jumping.
    val angle by animateFloatAsState(if (isExpanded) TalravanTheme.animation.rotation180 else 0f)

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = TalravanTheme.dimen.small, vertical = TalravanTheme.dimen.extraSmall)
            .clickableWithoutRipple { isExpanded = !isExpanded }
            .animateContentSize(),
        colors = CardDefaults.cardColors(containerColor = TalravanTheme.color.white),
        elevation = CardDefaults.elevatedCardElevation(),
    ) {
        Column(modifier = Modifier.padding(TalravanTheme.dimen.medium)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Surface(
                    shape = RoundedCornerShape(TalravanTheme.dimen.extraSmall),
                    color = color.copy(alpha = TalravanTheme.animation.alpha20),
                ) {
                    Text(
                        text = title,
                        color = color,
                        fontWeight = FontWeight.Bold,
                    )
                }
                Spacer(Modifier.width(TalravanTheme.dimen.small))
                // The caller's row content sits between the badge and the arrow, and its RowScope
                // receiver lets it use Row modifiers such as weight.
                rowContent()
                Icon(
                    Icons.Default.KeyboardArrowDown,
                    contentDescription = stringResource(R.string.content_description_expand),
                    modifier = Modifier.rotate(angle),
                    tint = TalravanTheme.color.themedGray90,
                )
            }

            // headerExtra appears whether or not the card is expanded, below the header row and
            // above the collapsible body.
            headerExtra?.invoke()
            // The body fades and grows downward when shown, and fades and shrinks upward when
            // hidden.
            AnimatedVisibility(
                visible = isExpanded,
                enter = fadeIn() + expandVertically(),
                exit = fadeOut() + shrinkVertically(),
            ) {
                Column {
                    HorizontalDivider(
                        modifier = Modifier.padding(vertical = TalravanTheme.dimen.small),
                        color = Color.Gray,
                    )
                    // The content runs inside this Column, which supplies the ColumnScope receiver
                    // its signature expects.
                    expandedContent()
                }
            }
        }
    }
}
