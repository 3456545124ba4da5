/*
 * Builds a target moment from a DateTime and counts the whole seconds left until it.
 * getAimingDateInMillis shifts the date by months and days, then moves to the wanted hour and
 * minute. getRemainingTime measures from the current clock to that target.
 */
package com.talravan.extension

import org.joda.time.DateTime
import java.util.concurrent.TimeUnit

object DateTimeExtension {

    // Countdown time
    fun DateTime.getRemainingAimedDateTimeInSeconds(
        plusMonths: Int = 0,
        plusDays: Int = 0,
        aimingHours: Int = 0,
        aimingMinutes: Int = 0
    ): Int =
        getRemainingTime(
            getAimingDateInMillis(
                plusMonths,
                plusDays,
                aimingHours,
                aimingMinutes
            )
        )

    /**
     * Only hour and minute are reset, so seconds and milliseconds carry over. For example,
     * 14:35:20 with plusDays 1 and aimingHours 9 gives 09:00:20 on the next day.
     */
    fun DateTime.getAimingDateInMillis(
        plusMonths: Int = 0,
        plusDays: Int = 0,
        aimingHours: Int = 0,
        aimingMinutes: Int = 0
    ): Long =
        plusMonths(plusMonths)
            .plusDays(plusDays)
            .minusMinutes(minuteOfHour)
            .minusHours(hourOfDay)
            .plusHours(aimingHours)
            .plusMinutes(aimingMinutes)
            .millis

    fun futureMillisWithSecondsAdded(
        dateTime: DateTime,
        plusSeconds: Int
    ): Long = dateTime.plusSeconds(plusSeconds).millis

    /**
     * Returns 0 for past or current targets, so countdowns never go negative.
     */
    fun getRemainingTime(aimingDateTime: Long): Int =
        if (aimingDateTime > System.currentTimeMillis())
            /**
             * Truncates toward zero, so 1999 ms remaining yields 1 second.
             */
            TimeUnit.MILLISECONDS.toSeconds(
                aimingDateTime - System.currentTimeMillis()
            ).toInt()
        else 0
}
