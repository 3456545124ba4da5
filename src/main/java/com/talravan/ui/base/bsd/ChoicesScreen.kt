/*
 * Shows a list of strings as tappable choices inside a BSDContainer with an optional title, and
 * reports the tapped entry's index to the caller. ChoicesScreen builds one ChoiceItem per entry
 * and tells each whether it is the last. Each ChoiceItem draws its text uppercased and centred, is
 * marked as a button for accessibility, and forwards its click.
 */
package com.talravan.ui.base.bsd

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import com.talravan.extension.clickableWithoutRipple
import com.talravan.ui.compose.theme.TalravanTheme

@Composable
fun ChoicesScreen(
    title: String?,
    list: List<String>,
    onItemClick: (position: Int) -> Unit,
) {
    BSDContainer(
        title = title,
        content = {
            Column(
                modifier = Modifier.padding(top = TalravanTheme.dimen.x4Big),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The callback gets the list position, not the text. With three entries, tapping
                // the third calls onItemClick(2), and only that entry has isLast true. An empty
                // list shows just the padded, empty column.
                list.forEachIndexed { index, string ->
                    ChoiceItem(
                        text = string,
                        isLast = index == list.lastIndex,
                        onClick = { onItemClick(index) }
                    )
                }
            }
        }
    )
}

@Composable
private fun ChoiceItem(
    text: String,
    isLast: Boolean,
    onClick: () -> Unit,
) {
    // The minimum height keeps short labels at a steady row size, and the Box lets the divider sit
    // on top of the row at its bottom edge.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = TalravanTheme.dimen.x11Big)
            .semantics(mergeDescendants = false) {
                // Announces the row as a button to accessibility services.
                role = Role.Button
            }
            .clickableWithoutRipple(onClick),
        contentAlignment = Alignment.Center,
    ) {
        // The text is uppercased only for display, so the caller still matches taps by index.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = text.uppercase(),
            textAlign = TextAlign.Center,
            color = TalravanTheme.color.gray50,
            style = TalravanTheme.font.subTitle2,
        )
        // No separator below the last choice
        if (!isLast) {
            // Aligned to the bottom inside the Box, so the divider overlays the row instead of
            // adding height below it.
            HorizontalDivider(
                modifier = Modifier.align(Alignment.BottomCenter),
                thickness = TalravanTheme.dimen.separatorHeightMedium,
                color = TalravanTheme.color.gray50,
            )
        }
    }
}
