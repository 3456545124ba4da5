/*
 * Gathers the points in the preferences and schedules one alarm per batch. The
 * ACTIVITY_SCORE_EVENT_PREPARED flag tells whether an alarm is already pending.
 * GTMEventHelper.sendActivityScoreEvent clears the flag and the points once the event goes out, so
 * the next point schedules a new alarm.
 */
package com.talravan.helper.tracking

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.content.edit
import com.talravan.App
import com.talravan.Constants.Preference
import com.talravan.data.account.AccountCache
import com.talravan.helper.preferences.PreferencesAccountHelper
import com.talravan.helper.preferences.SharedPreferencesHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Activity score: points for the member's actions add up in the preferences; the first point after
 * an event prepares the next one, which ActivityScoreBroadcastReceiver sends once the
 * ACTIVITY_SCORE delay has passed. Only confirmed accounts of girls gather points, as the
 * receiver only sends for them.
 */
object ActivityScoreHelper {

    enum class ActivityScoreAction(val points: Int) {
        VISIT(1),
        CHARM_SEND_OR_ACCEPTED(2),
        SEND_MESSAGE(3),
    }

    /**
     * Built the same way on each read (request code 0, same receiver), so the intent passed to
     * cancel matches the one that was scheduled.
     */
    private val pendingIntent: PendingIntent
        get() = PendingIntent.getBroadcast(
            App.context,
            0,
            Intent(App.context, ActivityScoreBroadcastReceiver::class.java),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

    private val alarmManager: AlarmManager?
        get() = App.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?

    fun addPointForActivityScore(action: ActivityScoreAction) {
        if (!PreferencesAccountHelper.isAccountGirl() || AccountCache.get()?.isConfirmed != true)
            return
        val preferences = SharedPreferencesHelper.get()
        // Read before the edit, so only the first point of a batch schedules the alarm. For VISIT
        // then SEND_MESSAGE the points go to 1 and then 4, and only one alarm is set.
        val isEventPrepared = preferences.getBoolean(Preference.ACTIVITY_SCORE_EVENT_PREPARED.key, false)
        preferences.edit {
            putInt(Preference.ACTIVITY_SCORE_POINTS.key, preferences.getInt(Preference.ACTIVITY_SCORE_POINTS.key, 0) + action.points)
            putBoolean(Preference.ACTIVITY_SCORE_EVENT_PREPARED.key, true)
        }
        if (!isEventPrepared) {
            // Scheduling runs on the IO dispatcher, off the caller's thread.
            CoroutineScope(Dispatchers.IO).launch {
                ActivityScoreAlarmScheduler(alarmManager, pendingIntent).schedule()
            }
        }
    }

    /**
     * An account that is no longer confirmed (signed out) keeps no pending score alarm.
     */
    fun setAccountIsConfirmed(isConfirmed: Boolean) {
        if (!isConfirmed) {
            alarmManager?.cancel(pendingIntent)
        }
    }
}
