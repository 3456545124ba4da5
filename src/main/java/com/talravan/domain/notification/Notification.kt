/*
 * Models one received notification: isValid filters push notifications for the signed-in user, and
 * getPendingIntent builds the tap action that opens DispatchActivity, using
 * setRedirectionPathIntent to add the redirect target. equals and hashCode cover every constructor
 * property, so two instances with the same data are interchangeable in sets and maps.
 */
package com.talravan.domain.notification

import android.app.PendingIntent
import android.content.Intent

import androidx.core.app.TaskStackBuilder

import com.talravan.App
import com.talravan.Constants
import com.talravan.data.user.UserEntity
import com.talravan.helper.IntentHelper
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.talravan.ui.DispatchActivity

class Notification(
    val id: String,
    val timestamp: Long,
    val userId: String?,
    private val toUserId: String?,
    val title: String?,
    val label: String?,
    val type: String?,
    val productType: String?,
    val mail: String?,
    val redirect: String?,
    val visible: Boolean,
    val source: String?,
    val user: UserEntity?) {

    /**
     * Notifications whose source is not "PUSH" always pass. A push passes only when toUserId
     * equals the stored USER_ID, read with "-1" as its default, and label is non-empty. For
     * example, source "PUSH", toUserId "42", stored id "42" and label "" gives false.
     */
    fun isValid(): Boolean {
        // @formatter:off
        return source != "PUSH" || (toUserId == SharedPreferencesHelper.get().getString(
            Constants.Preference.USER_ID.key,
            "-1"
        ) && !label.isNullOrEmpty())
        // @formatter:on
    }

    /**
     * True only when the sender has a small cover URL in its summary.
     */
    fun hasLargeIcon() = user?.summary?.coverUrlSmall != null

    fun isAnonymized() = user == null

    fun isBotUser() = user?.isBotUser() ?: false

    fun getPendingIntent(notificationSource: String?): PendingIntent? {
        val intent = Intent(App.context, DispatchActivity::class.java).apply {
            // Combining CLEAR_TASK with NEW_TASK starts DispatchActivity in a fresh task and
            // clears whatever task was open.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("TYPE", notificationSource)
            // A null redirect falls back to the backend name "HOME".
            setRedirectionPathIntent(Constants.Redirect.getByBackendName(redirect ?: "HOME"), this)
        }

        // Request code 0 with FLAG_UPDATE_CURRENT gives every notification the same PendingIntent
        // identity, so a newer notification overwrites the extras of an earlier one that is still
        // pending.
        return TaskStackBuilder.create(App.context).addNextIntent(intent)
            .getPendingIntent(0, IntentHelper.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT))
    }

    fun setRedirectionPathIntent(redirect: Constants.Redirect, intent: Intent) {
        intent.putExtra("REDIRECT", redirect)
        // Only a THREAD redirect carries an ID, and that ID is this notification's userId, which
        // may be null.
        if (redirect == Constants.Redirect.THREAD) {
            intent.putExtra("ID", userId)
        }
    }

    override fun toString(): String {
        // The "userId" line prints user.id from the attached user, not the userId property, and is
        // omitted when no user is attached.
        return "\n" +
                "Notification:\n" +
                "id: $id\n" +
                "source: $source\n" +
                "type: $type\n" +
                "title: $title\n" +
                "label: $label\n" +
                "redirect: $redirect" +
                if (user != null) "\nuserId: ${user.id}" else ""
    }

    /**
     * Every property is compared, including the private toUserId and the user, which is compared
     * through UserEntity's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Notification) return false

        if (id != other.id) return false
        if (timestamp != other.timestamp) return false
        if (userId != other.userId) return false
        if (toUserId != other.toUserId) return false
        if (title != other.title) return false
        if (label != other.label) return false
        if (type != other.type) return false
        if (productType != other.productType) return false
        if (mail != other.mail) return false
        if (redirect != other.redirect) return false
        if (visible != other.visible) return false
        if (source != other.source) return false
        if (user != other.user) return false

        return true
    }

    /**
     * Uses the same fields as equals, with 0 for null and a multiplier of 31, so notifications
     * that are equal also hash equally.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + (toUserId?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (productType?.hashCode() ?: 0)
        result = 31 * result + (mail?.hashCode() ?: 0)
        result = 31 * result + (redirect?.hashCode() ?: 0)
        result = 31 * result + visible.hashCode()
        result = 31 * result + (source?.hashCode() ?: 0)
        result = 31 * result + (user?.hashCode() ?: 0)
        return result
    }
}
