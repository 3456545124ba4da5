/*
 * Formats timestamps as date and time strings for the first locale of the app's current
 * configuration. Methods that take a Long go through format, which treats the value as seconds,
 * scales it to milliseconds and turns any exception into null. Methods based on a skeleton first
 * ask Android for the best pattern for a skeleton string resource in that locale, then build a
 * SimpleDateFormat from that pattern.
 */
package com.talravan.helper

import androidx.annotation.StringRes
import com.talravan.App
import com.talravan.R
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object LocalizedDateHelper {

    val currentLocale: Locale
        get() = App.context.resources.configuration.locales[0]

    fun getShortDate(date: Long): String? {
        return format(DateFormat.getDateInstance(DateFormat.SHORT, currentLocale), date)
    }

    fun getLongDate(date: Date): String? {
        return try {
            // Takes a Date directly, so it skips the seconds-to-milliseconds scaling that the
            // Long-based methods get from format.
            DateFormat.getDateInstance(DateFormat.LONG, currentLocale).format(date)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * eg . May 12
     */
    fun getDayAndMonth(date: Long): String? {
        return format(
            getSkeletonDateFormat(R.string.skeleton_day_month),
            date
        )
    }

    fun getTime(date: Long): String? {
        return format(DateFormat.getTimeInstance(DateFormat.SHORT, currentLocale), date)
    }

    fun getWeekdayDate(date: Long, includeYear: Boolean): String? {
        return format(
            getSkeletonDateFormat(
                when (includeYear) {
                    true -> R.string.skeleton_weekday_date_with_year
                    false -> R.string.skeleton_weekday_date
                }
            ),
            date
        )
    }

    fun getSkeletonDateFormat(@StringRes skeleton: Int): SimpleDateFormat {
        val locale = currentLocale
        return SimpleDateFormat(
            android.text.format.DateFormat.getBestDateTimePattern(
                locale,
                App.getString(skeleton)
            ), locale
        )
    }

    fun format(dateFormat: DateFormat, dateUTCMillis: Long): String? {
        return try {
            // Multiplies by 1000, so the argument is read as seconds since the epoch: 90 becomes
            // 90000 ms.
            dateFormat.format(Date(dateUTCMillis * 1000))
        } catch (e: Exception) {
            null
        }
    }

}
