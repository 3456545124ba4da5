/*
 * Holds one user's profile as a Realm object keyed by user id, with every field except pictures
 * stored as a JSON-encoded item. The secondary constructor normalizes a raw key/value map into
 * those items, dropping empty values. The getters decode an item's JSON as a string, int, single
 * value object or array of value objects, turning any parse error into null. getValue tries these
 * decodings in turn, letting later matches override earlier ones, and formats the result through
 * the given config field.
 */
package com.zenneto.data.user.user

import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.account.AccountDao
import com.zenneto.data.config.profileField.ConfigProfileField
import com.zenneto.extension.StringExtension
import com.google.gson.Gson
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

open class UserProfile(): RealmObject {
    @PrimaryKey
    var userId: Long = 0L
    var createdDateProfile = 0L
    var profile: RealmList<UserProfileItem>  = realmListOf()

    constructor(id: Long, others: Map<String, Any?>): this() {
        this.userId = id
        others.forEach {
            // Every value is serialized first, so the checks below all work on JSON text.
            var json = Gson().toJson(it.value)

            // Pictures are not stored as profile items
            if (it.key != "pics") {
                var valid = true
                // Pour éviter d'avoir des String, int & float jusqu'au champs vide lors d'un add
                try {
                    // If the JSON can't be read as a string, for example an object or array, the
                    // exception skips this normalization and the JSON is kept as is.
                    val jsonString = Gson().fromJson(json, String::class.java)!!
                    val floatValue = jsonString.toFloatOrNull()
                    val intValue = StringExtension.toIntNullable(jsonString)

                    // An empty string or -1 marks a missing value, the same -1 convention
                    // getIntValue uses.
                    if (jsonString.isEmpty() || (intValue != null && intValue == -1)) {
                        valid = false
                    } else if (intValue != null && floatValue?.mod(1f) == 0f) {
                        json = intValue.toString()
                    } else if (floatValue != null) {
                        json = floatValue.toString()
                    }
                } catch (e: Exception) {
                    // ignored
                }

                try {
                    // A single value object with a null or empty value is dropped; JSON of another
                    // shape throws here and is left to the other checks.
                    if (Gson().fromJson(json, UserProfileItem.UserProfileItemValue::class.java)?.value.isNullOrEmpty()) {
                        valid = false
                    }
                } catch (e: Exception) {
                    // ignored
                }

                try {
                    // An empty array is also dropped, so an item is kept only if no check marked
                    // it invalid.
                    if (Gson().fromJson(json, Array<UserProfileItem.UserProfileItemValue>::class.java).isNullOrEmpty()) {
                        valid = false
                    }
                } catch (e: Exception) {
                    // ignored
                }

                if (valid) {
                    profile.add(UserProfileItem.build(id, it.key, json))
                }
            }
        }

        // Set only after all items are built, so it records when the profile was assembled.
        this.createdDateProfile = System.currentTimeMillis()
    }

    fun getValue(field: ConfigProfileField?): String? {
        // Each later decoding that succeeds overwrites the earlier result, so the list form takes
        // priority over the single value, then the int, then the string.
        return field?.id?.let { idField ->
            var value: String? = this.getStringValue(idField)?.let { value ->
                field.getValueTransformByProfileField(value)?.let { newValue ->
                    if (field.setup?.openSplit == true) {
                        // With openSplit, "a, b, " becomes "a|b", since blank parts are dropped.
                        newValue.split(", ").filter { v -> v.isNotBlank() }.joinToString(separator = "|")
                    } else {
                        newValue
                    }
                }
            }

            this.getIntValue(idField)?.let {
                value = field.getValueTransformByProfileField(it.toString())
            }

            this.getItemValue(idField)?.value?.let {
                value = field.getValueTransformByProfileField(it)
            }

            // List entries with empty values are skipped; if the item isn't an array, the previous
            // value is kept.
            value = this.getListItemValue(idField)?.filter { it.value.isNullOrEmpty() == false }?.joinToString(separator = "|") {
                field.getValueTransformByProfileField(it.value).orEmpty()
            } ?: value

            return value
        }
    }

    fun getItem(key: String?): UserProfileItem? {
        // Only the first item with a matching key is ever used.
        return this.profile.firstOrNull { it.key == key }
    }

    fun getStringValue(key: String?): String? {
        try {
            // A missing item gives null JSON, which Gson turns into null; a type mismatch throws
            // and also ends as null.
            return Gson().fromJson(
                getItem(key)?.json,
                String::class.java
            )
        } catch (e: Exception) {
            // ignored
        }
        return null
    }

    // -1 stands for "no value"
    fun getIntValue(key: String?, notNeedNull: Boolean = false): Int? {
        try {
            return Gson().fromJson(
                getItem(key)?.json,
                Int::class.java
            ).let {
                // With notNeedNull, a missing item becomes -1; a stored -1 always becomes null.
                if (it == null && notNeedNull) {
                    -1
                } else if (it != null && it == -1) {
                    null
                } else {
                    it
                }
            }
        } catch (e: Exception) {
            // ignored
        }
        return null
    }

    fun getItemValue(key: String?): UserProfileItem.UserProfileItemValue? {
        try {
            return Gson().fromJson(
                getItem(key)?.json,
                UserProfileItem.UserProfileItemValue::class.java
            )
        } catch (e: Exception) {
            // ignored
        }
        return null
    }


    fun getListItemValue(key: String?): Array<UserProfileItem.UserProfileItemValue>? {
        try {
            return Gson().fromJson(
                getItem(key)?.json,
                Array<UserProfileItem.UserProfileItemValue>::class.java
            )
        } catch (e: Exception) {
            // ignored
        }
        return null
    }

    val astroTitle: String
        get() {
            val bloc1Astro = StringExtension.capitalize(this.getStringValue("astro")).orEmpty()
            // Missing signs on either side become empty strings, so the title is still formatted.
            val bloc2Astro = StringExtension.capitalize(AccountDao.get()?.user?.profile?.getStringValue("astro")).orEmpty()
            return AumApp.getString(R.string.astrolove_bloc_title, bloc1Astro, bloc2Astro)
        }
}
