/*
 * Builds the day, month and year dropdown options for a birthdate that places the user between 18
 * and 99 years old, and checks the chosen date. update rebuilds the lists in the order year,
 * month, day, with each list depending on the selection before it. It drops any selection that is
 * no longer offered and returns the new state, plus the ISO date only when that date is valid.
 */
package com.talravan.helper.dropdown

import java.time.DateTimeException
import java.time.LocalDate
import java.time.YearMonth
import kotlin.math.min

object BirthdateCalculator {

    fun update(
        current: BirthdateDropdownsState,
        selectedDay: String? = current.selectedDay,
        selectedMonth: String? = current.selectedMonth,
        selectedYear: String? = current.selectedYear
    ): BirthdateUpdate {
        val years = birthdateYears()
        val yearSel = selectedYear?.takeIf { it in years }
        val months = birthdateMonths(yearSel)
        // A new year can shrink the month list, which can then clear the day, and any cleared
        // field yields no birthdate.
        val monthSel = selectedMonth?.takeIf { it in months }
        val days = birthdateDays(yearSel, monthSel)
        val daySel = selectedDay?.takeIf { it in days }
        val birthdate = createBirthdate(yearSel, monthSel, daySel)
        val valid = birthdate?.takeIf { isValidBirthdate(it) }
        val dayItems = days.map { it to it }
        val monthItems = months.map { it to it }
        val yearItems = years.map { it to it }
        val state = current.copy(
            days = dayItems,
            months = monthItems,
            years = yearItems,
            selectedDay = daySel,
            selectedMonth = monthSel,
            selectedYear = yearSel,
            isValid = valid != null
        )
        return BirthdateUpdate(state = state, birthdate = valid?.toString())
    }

    fun parseValid(birthdateOrNull: String?): LocalDate? {
        return try {
            // Null input gives null, unparseable text throws a DateTimeException subclass that is
            // caught as null, and dates outside the allowed range also give null.
            LocalDate.parse(birthdateOrNull ?: return null)?.takeIf(::isValidBirthdate)
        } catch (_: DateTimeException) {
            null
        }
    }

    fun item(v: Int): String = v.toString().padStart(2, '0')

    fun birthdateYears(): List<String> {
        val thisYear = LocalDate.now().year
        // Newest first, from 18 to 99 years back, which makes 82 entries.
        return (thisYear - 18 downTo thisYear - 99).map { it.toString() }
    }

    fun birthdateMonths(year: String?): List<String> {
        val today = LocalDate.now()
        // Only the year exactly 18 years back is cut at the current month; for example, in month 3
        // it offers 01..03.
        val maxMonth = if (year?.toIntOrNull() == today.year - 18) today.monthValue else 12
        return (1..maxMonth).map(::item)
    }

    fun birthdateDays(year: String?, month: String?): List<String> {
        val monthNum = month?.toIntOrNull() ?: return (1..31).map(::item)

        // Without a year, month lengths use 2001, a non-leap year, so month 02 gives 28 days.
        val safeYear = year?.toIntOrNull() ?: 2001
        val actualDays = YearMonth.of(safeYear, monthNum).lengthOfMonth()

        val today = LocalDate.now()
        val maxDay = if (safeYear == today.year - 18 && monthNum == today.monthValue) {
            min(today.dayOfMonth, actualDays)
        } else actualDays

        return (1..maxDay).map(::item)
    }

    fun createBirthdate(y: String?, m: String?, d: String?): LocalDate? {
        val year = y?.toIntOrNull()
        val month = m?.toIntOrNull()
        val day = d?.toIntOrNull()

        if (year == null || month == null || day == null) {
            return null
        }

        return try {
            // Impossible dates such as day 31 of month 04 throw and become null.
            LocalDate.of(year, month, day)
        } catch (_: DateTimeException) {
            null
        }
    }

    fun isValidBirthdate(date: LocalDate): Boolean {
        val today = LocalDate.now()
        val min = LocalDate.of(today.year - 99, 1, 1)
        val max = today.minusYears(18)
        return date in min..max
    }
}
