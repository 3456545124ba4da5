package com.talravan.helper

import android.app.PendingIntent

object IntentHelper {

    /**
     * @param flags The PendingIntent flags we wish to set.
     * @param requirePendingIntentMutable adds FLAG_MUTABLE when true, FLAG_IMMUTABLE otherwise.
     */
    fun getPendingIntentFlags(flags: Int, requirePendingIntentMutable: Boolean = false): Int {
        // Exactly one mutability flag is always added, since recent Android versions require one
        // of them on every PendingIntent.
        val mutabilityFlag = if (requirePendingIntentMutable) PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_IMMUTABLE
        return flags or mutabilityFlag
    }

}
