/*
 * Converts a user's others map into profile items keyed by name, drops values that read as empty,
 * and finds items by key.
 */
package com.zenneto.data.realmAum.user

import com.zenneto.util.VerifUtils
import com.google.gson.Gson
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class UserProfile: RealmObject {

    @PrimaryKey
    var userId: Long = 0
    var profile: RealmList<UserProfileItem>? = RealmList()

    constructor() : super()

    constructor(userId: Long, others: Map<String, Any?>) : super() {
        this.userId = userId
        // Each value is re-serialized to JSON and probed three ways: as an object with a value, as
        // a string, and as a string array. A probe that does not fit the JSON shape throws and is
        // ignored. Any probe that finds an empty value drops the entry. Entries under "pics" are
        // always skipped.
        for (entry in others) {
            val key = entry.key
            var json = Gson().toJson(entry.value)

            if (key == "pics") continue

            var ok = true

            try {
                val ppi = Gson().fromJson(json, UserProfileItem.UserProfileItemValue::class.java)
                ok = ppi?.value != null && ppi.value?.isNotEmpty() == true
            } catch (e: Exception) {}

            try {
                val str = Gson().fromJson(json, String::class.java)
                if (str.isNullOrEmpty()) {
                    ok = false
                }else if (VerifUtils.toInt(str) != -1) {
                    json = str
                }
            } catch (e: Exception) {}

            try {
                Gson().fromJson(json, Array<String>::class.java)?.let {
                    if (it.isEmpty()) ok = false
                }
            } catch (e: Exception) {}

            if (ok) profile?.add(UserProfileItem(userId, key, json))
        }
    }

    /**
     * Scans the list in order and returns the first item whose key matches. It returns null when
     * nothing matches or the list is null.
     */
    fun getItem(profileId: String): UserProfileItem? {
        profile?.let { list ->
            list.forEach {
                if (it.key == profileId) return it
            }
            return null
        } ?: run {
            return null
        }
    }
}
