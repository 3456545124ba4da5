/*
 * Drives three WheelPickers as a birth-date selector for year, month and day. The newest
 * selectable date is today's month and day, eighteen years ago. init fills the wheels, selects a
 * parsed date and installs listeners. Each month or year change then reruns checkLimit and, when
 * that did not cap the days, checkLeapYear, which refill the month and day lists. getDate reads
 * the selection back as year-month-day text. The reference date is captured once, when the object
 * is first used.
 */
package com.zenneto.util.edit

import com.adopteunmec.androidbr.R
import com.aigestudio.wheelpicker.WheelPicker
import com.zenneto.helper.LogHelper
import com.zenneto.util.Utils
import java.text.DateFormatSymbols
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

object DateUtils {

    private val mDefaultYear = Calendar.getInstance().get(Calendar.YEAR) - 18
    /**
     * Non-leap day counts indexed by 0-based Calendar month, and checkLeapYear supplies February
     * 29.
     */
    private val daysByMonth = DaysByMonth()
    private val todayMonth = Calendar.getInstance().get(Calendar.MONTH)
    private val todayDay = Calendar.getInstance().get(Calendar.DATE)

    fun init(dateYears: WheelPicker, dateMonths: WheelPicker, dateDays: WheelPicker, date: String?) {
        setMonths(dateMonths, 12)
        setDays(dateDays, daysByMonth[0])
        val years = ArrayList<Int>()
        // One hundred years, oldest first, so if mDefaultYear is Y, index 0 is Y-99 and index 99
        // is Y.
        for (i in mDefaultYear - 99..mDefaultYear) years.add(i)
        dateYears.data = years
        dateYears.setSelectedItemPosition(99, false)
        try {
            val dateObj = Calendar.getInstance()
            val dateObjAtLimit = Calendar.getInstance()
            // A null or empty date leaves today's day and month selected.
            if (date != null) if (date.isNotEmpty()) {
                dateObj.time = Utils.getSdf(R.string.date_src).parse(date)
            }
            dateDays.setSelectedItemPosition(dateObj[Calendar.DAY_OF_MONTH] - 1, false)
            dateMonths.setSelectedItemPosition(dateObj[Calendar.MONTH], false)
            // The index counts back from 99: a year equal to current minus 18 gives 99, one year
            // earlier gives 98.
            dateYears.setSelectedItemPosition(99 - (dateObjAtLimit[Calendar.YEAR] - dateObj[Calendar.YEAR] - 18), false)
        } catch (ex: java.lang.Exception) {
            LogHelper.e(ex.toString())
        }
        setWheelsListener(dateYears, dateMonths, dateDays)
        // checkLimit runs first because it resets the day list to standard lengths, which would
        // undo a 29-day February.
        if (!checkLimit(dateYears, dateMonths, dateDays)) checkLeapYear(dateYears, dateMonths, dateDays)
    }

    private fun setWheelsListener(dateYears: WheelPicker, dateMonths: WheelPicker, dateDays: WheelPicker) {
        dateDays.onWheelChangeListener = object : WheelPicker.OnWheelChangeListener {
            override fun onWheelScrolled(offset: Int) {}
            override fun onWheelSelected(position: Int) {
                // Day changes do not affect the other wheels.
                dateDays.setSelectedItemPosition(position, false)
            }

            override fun onWheelScrollStateChanged(state: Int) {

            }

        }
        dateMonths.onWheelChangeListener = object : WheelPicker.OnWheelChangeListener {
            override fun onWheelScrolled(offset: Int) {}
            override fun onWheelSelected(position: Int) {
                dateMonths.setSelectedItemPosition(position, false)
                // The days are refilled for the new month before the limit and leap checks.
                setDays(dateDays, daysByMonth[position])
                if (!checkLimit(dateYears, dateMonths, dateDays)) checkLeapYear(dateYears, dateMonths, dateDays)
            }

            override fun onWheelScrollStateChanged(state: Int) {

            }

        }
        dateYears.onWheelChangeListener = object : WheelPicker.OnWheelChangeListener {
            override fun onWheelScrolled(offset: Int) {}
            override fun onWheelSelected(position: Int) {
                dateYears.setSelectedItemPosition(position, false)
                if (!checkLimit(dateYears, dateMonths, dateDays)) checkLeapYear(dateYears, dateMonths, dateDays)
            }

            override fun onWheelScrollStateChanged(state: Int) {

            }

        }
    }

    internal fun setDays(picker: WheelPicker, days: Int) {
        val list = ArrayList<Int>()
        for (i in 1..days) {
            list.add(i)
        }
        picker.data = list
    }

    private fun setMonths(picker: WheelPicker, months: Int) {
        val monthNames = DateFormatSymbols().months
        // DateFormatSymbols months uses the default locale and has 13 entries, the last one empty,
        // so subList keeps only the first 'months' names.
        picker.data = ArrayList(listOf(*monthNames).subList(0, months))
    }

    internal fun checkLeapYear(dateYears: WheelPicker, dateMonths: WheelPicker, dateDays: WheelPicker) {
        if (dateMonths.data.size > 1) {
            val year = dateYears.data[dateYears.selectedItemPosition] as Int
            val leap = year % 4 == 0 && year % 100 != 0 || year % 400 == 0
            // Only February (index 1) in a leap year gets 29 days, for example 2000 is leap while
            // 1900 is not.
            if (dateMonths.selectedItemPosition == 1 && leap) setDays(dateDays, 29)
        }
    }

    internal fun checkLimit(dateYears: WheelPicker, dateMonths: WheelPicker, dateDays: WheelPicker): Boolean {
        var limit = false
        val year = dateYears.data[dateYears.selectedItemPosition] as Int
        // At the youngest year, months are cut to the current month, and within it the days are
        // cut to today's date.
        if (year == mDefaultYear) {
            setMonths(dateMonths, todayMonth + 1)
            if (dateMonths.selectedItemPosition == todayMonth) {
                setDays(dateDays, todayDay)
                limit = true
            } else {
                setDays(dateDays, daysByMonth[dateMonths.selectedItemPosition])
            }
        } else {
            setMonths(dateMonths, 12)
            setDays(dateDays, daysByMonth[dateMonths.selectedItemPosition])
        }
        // True means the day list was capped, so callers skip the leap-year widening.
        return limit
    }

    /**
     * Builds the date from the selected year, month position + 1 and day value, zero-padded: year
     * Y, March 5 gives "Y-03-05".
     */
    fun getDate(dateYears: WheelPicker, dateMonths: WheelPicker, dateDays: WheelPicker): String {
        val year = dateYears.data[dateYears.selectedItemPosition] as Int
        val month = dateMonths.selectedItemPosition + 1
        val day = dateDays.data[dateDays.selectedItemPosition] as Int
        return year.toString() + "-" + String.format(Locale.FRANCE, "%02d", month) + "-" + String.format(Locale.FRANCE, "%02d", day)
    }

    private class DaysByMonth : ArrayList<Int>(){
        init{ add(31);add(28);add(31);add(30);add(31);add(30);add(31);add(31);add(30);add(31);add(30);add(31) }
    }
}
