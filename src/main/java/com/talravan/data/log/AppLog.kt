/*
 * Base of the dev log entries: each subtype supplies a colour and a title, while the id and the
 * tag come from here.
 */
package com.talravan.data.log

import androidx.compose.ui.graphics.Color
import java.util.UUID

/**
 * One entry of the dev log screen. The id keys the entry in the log list; tag and title are what
 * the collapsed log view shows of the newest entry.
 */
sealed class AppLog(val type: LogType) {
    /**
     * A fresh random id per instance, so two entries with the same content still get distinct list
     * keys.
     */
    val id: String = UUID.randomUUID().toString()

    abstract val color: Color
    abstract val title: String

    /**
     * The type's entry name, e.g. "API" or "TRACKING".
     */
    val tag: String
        get() = type.name
}
