/*
 * Drives three linked day, month and year spinners for entering a birthdate between 18 and 99
 * years before today. init fills the spinners, preselects positions from a parsed date string,
 * then installs the listeners. The three adapters live in fields of this single object and are
 * refilled in place on later calls. When the month or year changes, checkMajorityLimits caps the
 * month and day lists for the youngest allowed year; otherwise checkLeapYear may give February 29
 * days. Every selection reports getDate's "yyyy-MM-dd" string, or null, to the callback.
 */
package com.zenneto.helper.dropdown

import android.view.View
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener
import android.widget.Spinner
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.helper.TimestampHelper
import com.zenneto.helper.log.LogHelper
import com.zenneto.ui.base.customView.SpinnerCustom
import com.zenneto.ui.base.dropdown.TextDropDownAdapter
import java.util.Calendar
import java.util.Locale

object BirthdateSpinnerHelper {
    /**
     * Day counts indexed by month 0-11, with February fixed at 28; checkLeapYear is the only place
     * that widens it to 29.
     */
    private val daysByMonth = listOf(31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31)
    /**
     * Read once when the object is first used, so the today values and the minimum year stay fixed
     * for the life of the process.
     */
    private val calendar = Calendar.getInstance()
    private val todayDay = calendar[Calendar.DAY_OF_MONTH]
    private val todayMonth = calendar[Calendar.MONTH]
    private val todayYear = calendar[Calendar.YEAR]
    /**
     * Latest birth year offered, for example 2024 - 18 = 2006.
     */
    private val mDefaultMinimumYear = todayYear - 18

    /**
     * Shared by every call; setDays, setMonths and setYears reuse an adapter only if the spinner
     * also already has one.
     */
    private var daysSpinnerAdapter: TextDropDownAdapter? = null
    private var monthsSpinnerAdapter: TextDropDownAdapter? = null
    private var yearsSpinnerAdapter: TextDropDownAdapter? = null

    fun init(
        dateYears: SpinnerCustom, dateMonths: SpinnerCustom, dateDays: SpinnerCustom,
        value: String?, onBirthdateModified: ((birthdate: String?) -> Unit)? = null,
    ) {
        // Lists are filled before selecting so the target positions exist; days start at 31 so any
        // day can be preselected.
        setMonths(dateMonths, 12)
        setDays(dateDays, daysByMonth[0])
        setYears(dateYears)

        try {
            val birthCalendar = Calendar.getInstance()
            if (value.isNullOrEmpty()) {
                dateDays.setSelection(0)
                dateMonths.setSelection(0)
                dateYears.setSelection(0)
            } else {
                birthCalendar.time = TimestampHelper.getSimpleDateFormat(R.string.date_src)
                    .parse(value)
                // Only dates inside the listed year range are preselected; older ones leave the
                // spinners on their defaults.
                if ((todayYear - birthCalendar[Calendar.YEAR]) < 99) {
                    dateDays.setSelection(birthCalendar[Calendar.DAY_OF_MONTH]) // 1-31
                    dateMonths.setSelection(birthCalendar[Calendar.MONTH] + 1) // 0-11 so add 1
                    // Position 0 is the hint and position 1 is mDefaultMinimumYear, so with 2006
                    // as minimum, 1990 maps to 2006 - 1990 + 1 = 17.
                    dateYears.setSelection(
                        mDefaultMinimumYear - birthCalendar[Calendar.YEAR] + 1) // minus position 0
                }
            }
        } catch (e: Exception) {
            // A parse failure is only logged and leaves the spinners on the positions set so far.
            LogHelper.e(e = e)
        }

        // Attached after preselection, so the initial setSelection calls above run before any
        // listener exists.
        setSpinnerListener(dateYears, dateMonths, dateDays, onBirthdateModified)
    }

    fun setSpinnerListener(
        dateYears: SpinnerCustom, dateMonths: SpinnerCustom, dateDays: SpinnerCustom,
        onBirthdateModified: ((birthdate: String?) -> Unit)?,
    ) {
        dateDays.onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?, position: Int, id: Long,
            ) {
                daysSpinnerAdapter?.setSelectedItem(parent?.selectedItem as? String)
                onBirthdateModified?.invoke(getDate(dateYears, dateMonths, dateDays))
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        dateMonths.onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?, position: Int, id: Long,
            ) {
                monthsSpinnerAdapter?.setSelectedItem(parent?.selectedItem as? String)

                // Picking the hint skips range adjustment but still reports the date, which is
                // then null.
                if (parent?.selectedItem != AumApp.getString(R.string.dropdown_hint_month)
                    && !checkMajorityLimits(dateYears, dateMonths, dateDays)) {
                    checkLeapYear(dateYears, dateMonths, dateDays)
                }
                onBirthdateModified?.invoke(getDate(dateYears, dateMonths, dateDays))
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        dateYears.onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?, position: Int, id: Long,
            ) {
                yearsSpinnerAdapter?.setSelectedItem(parent?.selectedItem as? String)

                if (parent?.selectedItem != AumApp.getString(R.string.dropdown_hint_year)
                    && !checkMajorityLimits(dateYears, dateMonths, dateDays)) {
                    checkLeapYear(dateYears, dateMonths, dateDays)
                }
                onBirthdateModified?.invoke(getDate(dateYears, dateMonths, dateDays))
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    fun setDays(dateDays: Spinner, nbDays: Int) {
        val hint = AumApp.getString(R.string.dropdown_hint_day)
        // Position equals day number because the hint takes position 0; entries are zero-padded,
        // for example "01" to "31".
        val dropDownTextList =
            listOf(hint) + (1..nbDays).map { String.format(Locale.FRANCE, "%02d", it) }
        if (daysSpinnerAdapter != null && dateDays.adapter != null) {
            daysSpinnerAdapter?.clear()
            daysSpinnerAdapter?.addAll(dropDownTextList)
        } else {
            daysSpinnerAdapter = TextDropDownAdapter(dropDownTextList, hint)
            dateDays.adapter = daysSpinnerAdapter
        }
    }

    fun setMonths(dateMonths: Spinner, nbMonths: Int) {
        val hint = AumApp.getString(R.string.dropdown_hint_month)
        val dropDownTextList =
            listOf(hint) + (1..nbMonths).map { String.format(Locale.FRANCE, "%02d", it) }
        if (monthsSpinnerAdapter != null && dateMonths.adapter != null) {
            monthsSpinnerAdapter?.clear()
            monthsSpinnerAdapter?.addAll(dropDownTextList)
        } else {
            monthsSpinnerAdapter = TextDropDownAdapter(dropDownTextList, hint)
            dateMonths.adapter = monthsSpinnerAdapter
        }
    }

    fun setYears(dateYears: Spinner) {
        val hint = AumApp.getString(R.string.dropdown_hint_year)
        // Holds 82 years plus the hint, newest first, for example 2006 down to 1925.
        val dropDownTextList = listOf(hint) +
                ((mDefaultMinimumYear - 81)..mDefaultMinimumYear) // years from now-18 back to now-99
                    .map { it.toString() }.reversed()
        if (yearsSpinnerAdapter != null && dateYears.adapter != null) {
            yearsSpinnerAdapter?.clear()
            yearsSpinnerAdapter?.addAll(dropDownTextList)
        } else {
            yearsSpinnerAdapter = TextDropDownAdapter(dropDownTextList, hint)
            dateYears.adapter = yearsSpinnerAdapter
        }
    }

    fun checkLeapYear(dateYears: Spinner, dateMonths: Spinner, dateDays: Spinner) {
        val year = (dateYears.selectedItem as? String)?.toIntOrNull()
        if (year != null) {
            // Gregorian rule: 2000 is a leap year, 1900 is not.
            val isLeapYear = year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)
            // Position 2 is February because position 0 is the hint.
            if (dateMonths.selectedItemPosition == 2 && isLeapYear) {
                setDays(dateDays, 29)
            }
        }
    }

    /**
     * Returns true only when the youngest year and the current month are both selected. For
     * example, on 15 March the month list becomes 01 to 03, and choosing 03 limits the days to 01
     * to 15. With the month on its hint, selectedMonth is -1, so the daysByMonth lookup throws
     * after the month list is reset, and false is returned.
     */
    fun checkMajorityLimits(
        dateYears: Spinner,
        dateMonths: Spinner,
        dateDays: Spinner,
    ): Boolean {
        try {
            val selectedMonth = dateMonths.selectedItemPosition - 1
            if (dateYears.selectedItemPosition != 0 && (dateYears.selectedItem as String).toInt() == mDefaultMinimumYear) {
                setMonths(dateMonths, todayMonth + 1)
                return if (selectedMonth == todayMonth) {
                    setDays(dateDays, todayDay)
                    true
                } else {
                    setDays(dateDays, daysByMonth[selectedMonth])
                    false
                }
            }

            // Any other year restores all 12 months and the plain day count for the selected
            // month.
            setMonths(dateMonths, 12)
            setDays(dateDays, daysByMonth[selectedMonth])
        } catch (e: Exception) {
            return false
        }

        return false
    }

    fun getDate(dateYears: Spinner, dateMonths: Spinner, dateDays: Spinner): String? {
        try {
            // A hint entry fails the integer conversion, so a date string is returned only when
            // all three spinners hold real values, for example "1990-03-07".
            val birthYear = (dateYears.selectedItem as String).toInt()
            val birthMonth = (dateMonths.selectedItem as String).toInt()
            val birthDay = (dateDays.selectedItem as String).toInt()
            val formatedMonth = String.format(Locale.FRANCE, "%02d", birthMonth)
            val formatedDay = String.format(Locale.FRANCE, "%02d", birthDay)
            return "$birthYear-$formatedMonth-$formatedDay"
        } catch (e: Exception) {
            return null
        }
    }
}
