/*
 * Describes profile form fields that Gson reads from JSON assets as trees, where a field can hold
 * subfields, and resolves their labels and values for a user. The companion caches four such
 * trees, one per asset, and all callers share them. Lookups walk a tree depth-first. Values are
 * read from the user's profile and from ProfileFieldDao, which also supplies labels and unit
 * bounds. The cached trees read assets through AumApp.context, so that context must be available
 * before a list is first read.
 */
package com.zenneto.data.config.profileField

import androidx.annotation.Keep
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.account.AccountDao
import com.zenneto.data.user.User
import com.zenneto.helper.log.LogHelper
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.io.IOException

class ConfigProfileField {

    var id: String? = null
        private set

    var type: String? = null
        private set

    var style: String? = null
        private set

    @SerializedName(value = "string_res")
    var stringRes: String? = null
        private set

    var setup: Setup? = null
        private set

    var subfields: List<ConfigProfileField>? = null
        private set


    /**
     * The Boolean flags stay null when the JSON omits them, and the code compares them with ==
     * true, so an absent flag acts as false.
     */
    @Keep
    inner class Setup {

        @SerializedName(value = "string_res")
        var stringRes: String? = null

        @SerializedName(value = "not_set_string_res")
        var notSetStringRes: String? = null

        @SerializedName(value = "hint_string_res")
        var hintStringRes: String? = null

        @SerializedName(value = "need_prefix")
        var needPrefix: Boolean? = null

        @SerializedName(value = "open_split")
        var openSplit: Boolean? = null

        @SerializedName(value = "always_visible")
        var alwaysVisible: Boolean? = null

        @SerializedName(value = "custom")
        var custom: Boolean? = null
    }




    companion object {

        // Each list is parsed lazily from its asset file on first access
        var configList: List<ConfigProfileField>? = null
            private set
            get() {
                // When parsing throws, the field stays null, so the next read parses the asset
                // again and logs again.
                if (field == null) {
                    try {
                        field = parseConfigList("config_profile.json")
                    } catch (ex: Exception) {
                        LogHelper.e("ConfigProfileFields/getJsonFromAssets", ex)
                    }
                }
                return field
            }

        var editConfigList: List<ConfigProfileField>? = null
            private set
            get() {
                if (field == null) {
                    try {
                        field = parseConfigList("config_profile_edit.json")
                    } catch (ex: Exception) {
                        LogHelper.e("ConfigProfileFields/getJsonFromAssets", ex)
                    }
                }
                return field
            }

        fun getEditConfigProfileField(configProfileFieldId: String?): ConfigProfileField? {
            return findFieldById(editConfigList, configProfileFieldId)
        }

        var onboardingConfigList: List<ConfigProfileField>? = null
            private set
            get() {
                if (field == null) {
                    try {
                        field = parseConfigList("config_profile_onboarding.json")
                    } catch (ex: Exception) {
                        LogHelper.e("ConfigProfileFields/getJsonFromAssets", ex)
                    }
                }
                return field
            }

        var magicSearchGeneratorConfigList: List<ConfigProfileField>? = null
            private set
            get() {
                if (field == null) {
                    try {
                        field = parseConfigList("config_magic_search_generator.json")
                    } catch (ex: Exception) {
                        LogHelper.e("ConfigProfileFields/getJsonFromAssets", ex)
                    }
                }
                return field
            }

        /**
         * Searches pre-order: a field is tested before its subfields, so in [a{b}, b] a search for
         * "b" returns the b nested under a. A null id matches the first field whose id is also
         * null.
         */
        fun findFieldById(fields: List<ConfigProfileField>?, id: String?): ConfigProfileField? {
            fields?.forEach {
                val configField = if (it.id == id) it
                                  else findFieldById(it.subfields, id)
                if (configField != null) return configField
            }
            return null
        }

        @Throws(IOException::class)
        fun parseConfigList(fileName: String): List<ConfigProfileField> {
            // use closes the reader even when reading fails; a missing asset throws IOException,
            // which the lazy getters catch.
            val jsonString = AumApp.context.assets.open(fileName).bufferedReader().use { it.readText() }
            // The anonymous TypeToken keeps the List element type, so Gson builds
            // ConfigProfileField objects instead of generic maps.
            return Gson().fromJson(jsonString, object : TypeToken<List<ConfigProfileField>>() {}.type)
        }

        /**
         * Returns a one-entry map from the first edit section that still has an unedited field to
         * the id that section reports. It returns null when there is no account user, when the
         * edit list failed to load, or when every section is complete.
         */
        fun getFirstUneditedSection(): HashMap<ConfigProfileField, String>? {
            val user = AccountDao.get()?.user ?: return null
            editConfigList?.forEach {
                it.getFirstUneditedFieldOfSection(user)?.run {
                    return hashMapOf(it to this)
                }
            }
            return null
        }
    }




    fun getValueTransformByProfileField(value: String?): String? {
        val profileField = ProfileFieldDao.get(id)
        if (profileField?.unit != null) {
            // With minValue 140, the value "140" becomes "< 140", and the value at maxValue gets
            // "> ". Only the "cm" unit formats this text, and any other unit returns the plain
            // value.
            val valueWithDirection = when (value) {
                profileField.minValue?.toString() -> "< $value"
                profileField.maxValue?.toString() -> "> $value"
                else -> value
            }
            return when (profileField.unit) {
                "cm" -> AumApp.getString(R.string.centimeter, valueWithDirection)
                else -> value
            }
        } else {
            // The label prefix applies only to fields without a unit whose setup asks for it.
            if (setup?.needPrefix == true)
                profileField?.label?.let {
                    return AumApp.getString(R.string.profile_edit_prefix_order, it, value)
                }
        }
        return value
    }

    /**
     * Joins non-null subfield values with "|", so "a", null and "b" give "a|b". When there are no
     * subfields, or all of them yield null, it falls back to the profile's own value for this
     * field.
     */
    fun getValue(user: User): String? {
        return subfields
            ?.mapNotNull { subfield ->
                subfield.getValue(user)
            }
            ?.takeIf { it.isNotEmpty() }
            ?.run {
                joinToString(separator = "|") { it }
            } ?: user.profile?.getValue(this)
    }

    /**
     * Reports the id of the first direct subfield that has an unedited descendant, not the id of
     * the leaf itself. An empty subfield list returns null. For "open_multiple", a result is given
     * only when no subfield came back null.
     */
    fun getFirstUneditedFieldOfSection(user: User): String? {
        val isOpenMultiple = style == "open_multiple"
        var fieldId: String? = null
        var isFullySet = true
        subfields?.forEach { subfield ->
            val subfieldSuggestion = subfield.getFirstUneditedFieldOfSection(user)
            if (subfieldSuggestion == null) isFullySet = false
            if (fieldId == null && subfieldSuggestion != null) fieldId = subfield.id
        } ?: run {
            // Leaf field: unedited when the profile has no item for it, unless it is custom
            return if (user.profile?.getItem(id) == null && setup?.custom != true) id else null
        }
        return if (!isOpenMultiple || isFullySet) fieldId else null
    }



    /**
     * Reads from the list passed in, not from this field's subfields, and it skips null values.
     */
    fun getValuesFromUserInfo(user: User, subfields: List<ConfigProfileField>): ArrayList<String> {
        val valuesArray = ArrayList<String>()
        for (it in subfields)
            it.getValue(user)?.let { value ->
                valuesArray.add(value)
            }
        return valuesArray
    }

    fun getFieldLabel(isEdit: Boolean = false): String? {
        // A label from ProfileFieldDao wins. Otherwise edit mode uses the top-level string_res and
        // any other mode uses setup's string_res, which is resolved as a string key.
        ProfileFieldDao.get(id)?.label?.let { return it }
        val stringValue = if (isEdit) stringRes
        else setup?.stringRes
        return AumApp.getStringFromStringKey(stringValue)
    }



    override fun toString(): String {
        return "id:${id} type:${type} style:${style}"
    }
}
