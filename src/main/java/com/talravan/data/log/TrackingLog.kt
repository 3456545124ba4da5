/*
 * Dev log entry for a tracking event; its title is the event title as given, and its colour never
 * changes.
 */
package com.talravan.data.log

import androidx.compose.ui.graphics.Color
import com.talravan.ui.compose.theme.yellow

/**
 * One tracking event sent to a tracker: the title names the event and the tracker, the text holds
 * what was sent.
 */
class TrackingLog(
    val eventTitle: String,
    val eventText: String,
) : AppLog(LogType.TRACKING) {

    /**
     * Every tracking entry is yellow, whatever it holds.
     */
    override val color: Color
        get() = yellow

    override val title: String
        get() = eventTitle
}
