/*
 * Turns the JSON stored in a UserProfileItem into display strings with Gson, reading it as a plain
 * string, a string array, a single object with a value field, or an array of such objects. It also
 * picks a relation's label and display type from its config, and joins a group's sub-fields with
 * their units. Methods that decode one shape throw when the JSON has another, and callers catch
 * this to try the next shape.
 */
package com.zenneto.helper.user.profile

import com.zenneto.data.realmAum.user.UserProfile
import com.zenneto.data.realmAum.user.UserProfileItem
import com.zenneto.data.realmAum.user.UserProfileItem.UserProfileItemValue
import com.zenneto.data.realmConfig.ConfigRelation
import com.zenneto.helper.LogHelper
import com.google.gson.Gson

object UserValueHelper {
    fun getListValueFromUser(profileItem: UserProfileItem): Array<String>? {
        return Gson().fromJson(profileItem.json, Array<String>::class.java)
    }

    fun getValueFromApi(profileItem: UserProfileItem): String? {
        val userProfileItemValue = Gson().fromJson(profileItem.json,
            UserProfileItemValue::class.java
        )
        return userProfileItemValue.value
    }

    fun getListValueFromApi(profileItem: UserProfileItem): String {
        val profileItemValues = Gson().fromJson(profileItem.json,
            Array<UserProfileItemValue>::class.java
        )
        val stringBuilder = StringBuilder()
        for (value in profileItemValues) {
            if (value.value != null) {
                stringBuilder.append(value.value).append(", ")
            }
        }
        // Items with a null value are skipped, and the trailing ", " is cut off. For
        // [{value:"A"},{value:null},{value:"B"}] the builder holds "A, B, " and "A, B" is
        // returned. If no item has a value the builder is empty and substring throws.
        return stringBuilder.substring(0, stringBuilder.length - 2)
    }

    fun getUniversityValue(profileItem: UserProfileItem?, value: String): String? {
        val userProfileItemValue = Gson().fromJson<UserProfileItemValue>(
            profileItem?.json,
            UserProfileItemValue::class.java
        )
        // The stored value is treated as a template, and each "%s" is replaced with the given
        // text, ignoring case.
        return userProfileItemValue.value?.replace("%s", value, ignoreCase = true)
    }

    /**
     * The display view's label wins, then the group's label, and otherwise null, which makes the
     * caller draw a bare text field.
     */
    fun getLabel(configRelationSub: ConfigRelation): String? {
        var label: String? = null
        if (configRelationSub.field?.displayView != null) {
            label = configRelationSub.field?.displayView?.label
        } else if (configRelationSub.group != null) {
            label = configRelationSub.group?.label
        }
        return label
    }


    fun getLabelType(configRelationSub: ConfigRelation): String? {
        var type: String? = null
        if (configRelationSub.field?.displayView != null) {
            type = configRelationSub.field?.displayView?.type
        }
        return type
    }

    fun getValueWithUnit(configRelationSub: ConfigRelation, userProfile: UserProfile?): String? {

        // Each child relation of the group adds either "string unit, " or "value, " through
        // setValueWithUnit, all in one shared builder.
        if (configRelationSub.group != null && !configRelationSub.group?.relationships.isNullOrEmpty()) {

            var stringBuilderToReturn = StringBuilder()

            for (configRelation in configRelationSub.group!!.relationships) {
                stringBuilderToReturn = setValueWithUnit(userProfile, configRelation, stringBuilderToReturn)
            }

            // Only a builder longer than the separator is trimmed. Heights of "180" with unit "cm"
            // and "75" with unit "kg" give "180 cm, 75 kg, ", which is returned as "180 cm, 75
            // kg". An empty builder returns null.
            if (stringBuilderToReturn.length > 2) {
                LogHelper.d("getValueWithUnit(): $stringBuilderToReturn")
                return stringBuilderToReturn.substring(0, stringBuilderToReturn.length - 2)
            }
        }

        return null
    }

    private fun setValueWithUnit(userProfile: UserProfile?, configRelation: ConfigRelation, stringBuilderToReturn: StringBuilder): StringBuilder {

        val profileItem: UserProfileItem? = userProfile?.getItem(configRelation.id)

        profileItem?.let {

            try {
                val string = Gson().fromJson(it.json, String::class.java)
                // A plain string is added only when it is not empty, not "0" and has a unit set. A
                // string without a unit is dropped, while an object's value is added without any
                // unit.
                if (string.isNotEmpty() && string != "0") {
                    if (configRelation.field?.valueSetup?.unit != null) {
                        val unit = " " + configRelation.field?.valueSetup?.unit
                        stringBuilderToReturn.append("$string$unit").append(", ")
                    }
                }
            } catch (ignored: Exception) {
            }

            try {
                val userProfileItemValue = Gson().fromJson(it.json,
                    UserProfileItemValue::class.java
                )
                if (userProfileItemValue.value != null) {
                    stringBuilderToReturn
                        .append(userProfileItemValue.value)
                        .append(", ")
                }
            } catch (ignored: Exception) {
            }
        }

        return stringBuilderToReturn
    }
}
