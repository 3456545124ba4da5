/*
 * Renders one tracking log entry as an expandable item: the collapsed row shows the log type's
 * name as the title in the log's color beside the bold event title, and the expanded part shows
 * the full event text. Both texts go through DevExtension.highlightQuery with the same search
 * query, so matches are marked in the title and the body alike.
 */
package com.talravan.ui.dev.composable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow

import com.talravan.data.log.TrackingLog
import com.talravan.extension.DevExtension
import com.talravan.ui.compose.theme.TalravanTheme

@Composable
fun TrackingLogItem(log: TrackingLog, searchQuery: String = "", expanded: Boolean = false) {
    // The title gets a space on each side, and the event title's weight(1f) needs rowContent to
    // run in a RowScope, where it takes the remaining width and ellipsizes on overflow.
    ExpandableLogItem(
        title = " ${log.type.name} ",
        color = log.color,
        expanded = expanded,
        rowContent = {
            Text(
                text = DevExtension.highlightQuery(log.eventTitle, searchQuery),
                fontSize = TalravanTheme.font.textSmall,
                fontWeight = FontWeight.ExtraBold,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f),
            )
        },
        expandedContent = {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                color = Color.Black.copy(alpha = TalravanTheme.animation.alpha90),
                shape = RoundedCornerShape(TalravanTheme.dimen.extraSmall),
            ) {
                // The event text sits on a translucent black rounded surface, in light gray with
                // the devJsonText style.
                Text(
                    text = DevExtension.highlightQuery(log.eventText, searchQuery),
                    color = TalravanTheme.color.gray10,
                    modifier = Modifier.padding(TalravanTheme.dimen.small),
                    style = TalravanTheme.font.devJsonText,
                )
            }
        },
    )
}
