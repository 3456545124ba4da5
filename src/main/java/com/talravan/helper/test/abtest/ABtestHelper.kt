/*
 * Stores a random UUID once in shared preferences and maps a UUID string to an AB test group
 * index.
 */
package com.talravan.helper.test.abtest

import com.talravan.Constants.Preference
import com.talravan.helper.preferences.SharedPreferencesHelper.get

import java.util.UUID

object ABtestHelper {

    /**
     * UUID is used to identify the user for AB test purpose
     */
    fun setUUID() {
        val uuid = get().getString(Preference.UUID.key, null)

        // Only the first call writes, so the stored UUID, and the group derived from it, stays the
        // same across later calls.
        if (uuid == null) {
            val editor = get().edit()
            editor.putString(Preference.UUID.key, UUID.randomUUID().toString())
            editor.apply()
        }
    }

    fun getABTestGroup(uuid: String?, nbGroup: Int): Int {
        var group = 0

        // A null uuid stays in group 0.
        uuid?.let {
            val lastIndex = it.length - 2
            val digit = it.substring(lastIndex)
            // The last two hex characters give 0 to 255, reduced below 100 and then by nbGroup;
            // for example "…ff" gives 255, then 55, then 55 % 3 = 1. nbGroup must be nonzero.
            group = digit.toInt(16) % 100 % nbGroup
        }

        return group
    }
}
