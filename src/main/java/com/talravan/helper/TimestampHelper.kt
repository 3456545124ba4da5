/*
 * Time helpers that turn epoch timestamps into formatted strings, relative "ago" labels, TTL
 * labels and day or year comparisons. Most inputs are epoch seconds, but isTimestampExpired and
 * getFeatureNonActivableString take milliseconds, so check the unit per method. Format patterns
 * and plural labels come from string resources through App. Day and year checks use the device's
 * default time zone.
 */
package com.talravan.helper

import androidx.annotation.StringRes
import com.talravan.App
import com.talravan.R
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.joda.time.Period
import org.joda.time.PeriodType

object TimestampHelper {

    /**
     * With sendToApi the formatter uses the default locale and UTC. Otherwise it uses
     * LocalizedDateHelper.currentLocale and the formatter's default zone.
     */
    fun getSimpleDateFormat(@StringRes format: Int, sendToApi: Boolean = false): SimpleDateFormat {
        val locale = if (sendToApi) Locale.getDefault() else LocalizedDateHelper.currentLocale
        val simpleDateFormat = SimpleDateFormat(App.context.getString(format), locale)

        if (sendToApi) {
            simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        }

        return simpleDateFormat
    }

    /**
     * The pattern is read with an English locale so that English month and day names parse.
     * SimpleDateFormat.parse throws ParseException on input that does not match.
     */
    fun getDateFormatFromApi(apiDate: String): Date {
        return SimpleDateFormat(
            App.context.getString(R.string.timestamp_last_modified_http_header),
            Locale.ENGLISH
        ).parse(apiDate)
    }

    /**
     * The timestamp is in seconds. Any formatting exception gives null instead of a string.
     */
    fun getDate(timestamp: Long, @StringRes format: Int, sendToApi: Boolean = false): String? {
        try {
            val date = Date(timestamp * 1000L)
            return getSimpleDateFormat(format, sendToApi).format(date)
        } catch (ignore: Exception) {
        }
        return null
    }

    /**
     * The largest nonzero unit wins and no smaller units are added. For example, 10 days ago gives
     * week 1, so the result is "1 week". Anything under a minute falls through to "1 minute".
     */
    fun getAgo(timestamp: Long): String {
        val period =
            Period(timestamp * 1000L, System.currentTimeMillis(), PeriodType.yearMonthDayTime())

        val year = period.years
        val month = period.months
        val week = period.days / 7
        val day = period.days
        val hour = period.hours
        val minute = period.minutes

        if (year > 0) return "$year ${App.getQuantityString(R.plurals.year, year)}"
        if (month > 0) return "$month ${App.getQuantityString(R.plurals.month, month)}"
        if (week > 0) return "$week ${App.getQuantityString(R.plurals.week, week)}"
        if (day > 0) return "$day ${App.getQuantityString(R.plurals.day, day)}"
        if (hour > 0) return "$hour ${App.getQuantityString(R.plurals.hour, hour)}"
        if (minute > 0) return "$minute ${App.getQuantityString(R.plurals.minute, minute)}"

        return "1 ${App.getQuantityString(R.plurals.minute, 1)}"
    }

    /**
     * A null timestamp counts as 0, so the check then compares the whole epoch-millisecond clock
     * against the delay.
     */
    fun isTimestampExpired(timestamp: Long?, delayInMillis: Long): Boolean {
        val currentTimestamp = System.currentTimeMillis()
        val lastTimestamp = timestamp ?: 0L
        return currentTimestamp - lastTimestamp > delayInMillis
    }

    fun isSameDay(timestamp: Long, otherTimestamp: Long): Boolean =
        getLocalDate(timestamp) == getLocalDate(otherTimestamp)

    fun isToday(timestamp: Long): Boolean {
        return isSameDay(timestamp, this.getCurrentTimestamp())
    }

    fun isSameYear(timestamp: Long, otherTimestamp: Long): Boolean =
        getLocalDate(timestamp).year == getLocalDate(otherTimestamp).year

    fun isThisYear(timestamp: Long): Boolean {
        return isSameYear(timestamp, this.getCurrentTimestamp())
    }

    fun getCurrentTimestamp(): Long {
        return System.currentTimeMillis() / 1000
    }

    /**
     * Converts epoch seconds to a calendar date in the device zone, so the same instant can fall
     * on different dates in different zones.
     */
    fun getLocalDate(timestamp: Long): LocalDate {
        val instant = Instant.ofEpochSecond(timestamp)
        return instant.atZone(ZoneId.systemDefault()).toLocalDate()
    }

    /**
     * The timestamp comes in as milliseconds and is cut to seconds for the date helpers. A delay
     * of zero or less gives the generic error text.
     */
    fun getFeatureNonActivableString(delayInMillis: Long, timestamp: Long, nonActivableId: Int): String {
        val time = timestamp / 1000
        if (delayInMillis <= 0) return App.getString(R.string.error)
        // More than 48 hours away
        if (!isToday(time) && delayInMillis > 172800000L) {
            return App.getString(nonActivableId, App.getString(R.string.ttl_other_day, LocalizedDateHelper.getDayAndMonth(time)))
        }
        // Within 48 hours, today shows the time and any other day is labelled as tomorrow.
        return if (isToday(time)) {
            App.getString(nonActivableId, App.getString(R.string.ttl_today, LocalizedDateHelper.getTime(time)))
        } else {
            App.getString(nonActivableId, App.getString(R.string.ttl_tomorrow))
        }
    }

    /**
     * The argument is milliseconds, and the seconds are padded to two digits. For example, 65000
     * gives "1:05".
     */
    fun getMinutesAndSeconds(timestamp: Int): String {
        val seconds = timestamp / 1000L
        val minutes = seconds / 60
        val secondsLeft = seconds % 60
        val secondsLeftAsString = if (secondsLeft < 10) "0$secondsLeft" else "$secondsLeft"
        return "$minutes:$secondsLeftAsString"
    }

    fun getHourOrMinutesFromSecondTtl(ttl: Long?): String {
        return getHourOrMinutesFromMilliSecondTtl(ttl?.times(1000))
    }

    /**
     * When the minutes are a whole number of hours, the label uses hours. For example, 7200000
     * gives "2 hours" and 5400000 gives "90 minutes". Zero gives "0 hours", and null gives an
     * empty string.
     */
    fun getHourOrMinutesFromMilliSecondTtl(ttlInMilliseconds: Long?): String {
        return ttlInMilliseconds?.let {
            val ttlInMinutes = it / 60000
            if (ttlInMinutes % 60L == 0L) {
                val hours = (ttlInMinutes / 60).toInt()
                "$hours ${App.getQuantityString(R.plurals.hour, hours)}"
            } else {
                "$ttlInMinutes ${App.getQuantityString(R.plurals.minute, ttlInMinutes.toInt())}"
            }
        } ?: ""
    }
}
