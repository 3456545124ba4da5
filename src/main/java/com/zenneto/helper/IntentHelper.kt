package com.zenneto.helper

import android.app.PendingIntent

object IntentHelper {

    fun getPendingIntentFlags(flags: Int, isMutable: Boolean = false): Int {
        // Exactly one of FLAG_MUTABLE or FLAG_IMMUTABLE is always set, then merged with the
        // caller's flags.
        return (
            // PendingIntents are explicitly marked as immutable or mutable.
            if (isMutable) PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_IMMUTABLE
            ) or flags
    }
}
