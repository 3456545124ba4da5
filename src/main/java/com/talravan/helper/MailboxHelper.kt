/*
 * Opens the device's default email app in a new task and returns whether any matching activity
 * could be started.
 */
package com.talravan.helper

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import com.talravan.helper.log.LogHelper

object MailboxHelper {

    fun openMailbox(context: Context): Boolean {
        val mailboxIntent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL)
        // Starting an activity from a Context that is not an Activity requires a new task.
        mailboxIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        return try {
            context.startActivity(mailboxIntent)
            true
        } catch (e: ActivityNotFoundException) {
            LogHelper.e("MailboxHelper", e)
            false
        }
    }
}
