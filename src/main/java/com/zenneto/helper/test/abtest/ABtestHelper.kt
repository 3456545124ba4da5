package com.zenneto.helper.test.abtest

import androidx.core.content.edit
import com.zenneto.Constants.Preference
import com.zenneto.helper.preferences.SharedPreferencesHelper
import java.util.UUID

object ABtestHelper {

    fun setUUID() {
        // The UUID is generated only once; later calls keep the stored value, so the A/B group
        // stays stable across launches.
        if (SharedPreferencesHelper.get().getString(Preference.UUID.key, null) == null) {
            SharedPreferencesHelper.get().edit {
                putString(Preference.UUID.key, UUID.randomUUID().toString())
            }
        }
    }

    // The group is derived from the last two hex digits of the UUID
    fun getABTestGroup(uuid : String?, nbGroup : Int): Int
            = uuid?.substring((uuid.length - 2))?.toInt(16)?.rem(100)?.rem(nbGroup) ?: 0
}
