/*
 * Sets a one-shot wake-up alarm in wall-clock time that fires the given pending intent after
 * DelayHelper's ACTIVITY_SCORE delay from now. With a null AlarmManager nothing is scheduled.
 */
package com.talravan.helper.tracking

import android.app.AlarmManager
import android.app.PendingIntent

import com.talravan.helper.DelayHelper

import java.util.Calendar

class ActivityScoreAlarmScheduler(private val alarmManager: AlarmManager?, private val pendingIntent: PendingIntent) {

    suspend fun schedule() {
        val alarmTime = Calendar.getInstance()
        alarmTime.add(Calendar.SECOND, DelayHelper.getDelayInSecond(DelayHelper.DelayKey.ACTIVITY_SCORE))
        alarmManager?.set(AlarmManager.RTC_WAKEUP, alarmTime.timeInMillis, pendingIntent)
    }
}
