/*
 * Describes profile fields as a tree of JSON-defined configuration objects and reads the signed-in
 * user's profile through that tree. The companion parses four asset files on first request and
 * caches each resulting list. Instance methods recurse through `subfields`: `getValues` gathers
 * the user's stored values for a section, and `getFirstUneditedFieldOfSection` finds the first
 * child still lacking a value. `getFirstUneditedSection` applies that search to the top-level edit
 * sections. The transform and label helpers format values and captions, preferring data from a
 * `ProfileFieldEntity` when one is passed.
 */
package com.talravan.data.config.profileField

import com.talravan.App
import com.talravan.R
import com.talravan.data.account.AccountCache
import com.talravan.data.user.UserEntity
import com.talravan.data.user.user.ConfiguredProfileItem
import com.talravan.di.getJsonConfig
import com.talravan.extension.StringExtension.getStringResourceId
import com.talravan.helper.log.LogHelper
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConfigProfileField(
    val id: String? = null,
    val type: String? = null,
    val style: String? = null,
    @SerialName("string_res")
    val stringRes: String? = null,
    val subfields: List<ConfigProfileField>? = null,
    val setup: Setup? = null
) {
    companion object {
        /**
         * Each cache stays null until its file parses successfully, so a failed parse is retried
         * on every later call.
         */
        private var configList: List<ConfigProfileField>? = null
        private var editConfigList: List<ConfigProfileField>? = null
        private var onboardingConfigList: List<ConfigProfileField>? = null
        private var magicSearchGeneratorConfigList: List<ConfigProfileField>? = null

        fun getConfigList(): List<ConfigProfileField>? {
            if (configList === null) {
                try {
                    // A parse or I/O failure is logged and swallowed, and the getter then returns
                    // null.
                    configList = parseConfigList("config_profile.json")
                } catch (t: Exception) {
                    LogHelper.e("ConfigProfileFields/getJsonFromAssets", t)
                }
            }
            return configList
        }

        fun getEditConfigList(): List<ConfigProfileField>? {
            if (editConfigList === null) {
                try {
                    editConfigList = parseConfigList("config_profile_edit.json")
                } catch (t: Exception) {
                    LogHelper.e("ConfigProfileFields/getJsonFromAssets", t)
                }
            }
            return editConfigList
        }

        fun getEditConfigProfileField(id: String?): ConfigProfileField? {
            return findFieldById(getEditConfigList(), id)
        }

        fun getOnboardingConfigList(): List<ConfigProfileField>? {
            if (onboardingConfigList === null) {
                try {
                    onboardingConfigList = parseConfigList("config_profile_onboarding.json")
                } catch (t: Exception) {
                    LogHelper.e("ConfigProfileFields/getJsonFromAssets", t)
                }
            }
            return onboardingConfigList
        }

        fun getMagicSearchGeneratorConfigList(): List<ConfigProfileField>? {
            if (magicSearchGeneratorConfigList === null) {
                try {
                    magicSearchGeneratorConfigList = parseConfigList("config_magic_search_generator.json")
                } catch (t: Exception) {
                    LogHelper.e("ConfigProfileFields/getJsonFromAssets", t)
                }
            }
            return magicSearchGeneratorConfigList
        }

        fun parseConfigList(filePath: String): List<ConfigProfileField> {
            // Reads the whole asset into memory, and `use` closes the reader even if reading
            // throws.
            val jsonString = App.context.assets.open(filePath).bufferedReader().use { it.readText() }
            return getJsonConfig().decodeFromString<List<ConfigProfileField>>(jsonString)
        }

        /**
         * Searches depth-first in pre-order, so a parent matching `id` wins over its subfields and
         * the earliest match in list order is returned; a null `id` matches the first field whose
         * own id is null.
         */
        fun findFieldById(fields: List<ConfigProfileField>?, id: String?): ConfigProfileField? {
            return fields?.firstNotNullOfOrNull { profileField ->
                if (profileField.id == id) {
                    profileField
                } else {
                    findFieldById(profileField.subfields, id)
                }
            }
        }


        /**
         * Returns a one-entry map from the first top-level edit section that still has an unedited
         * child to that child's id, or null when there is no cached user, no config, or nothing
         * unedited.
         */
        fun getFirstUneditedSection(): HashMap<ConfigProfileField, String>? {
            val user = AccountCache.user ?: return null

            val editConfigList = getEditConfigList()

            editConfigList?.forEach { profileField ->
                val fieldId = profileField.getFirstUneditedFieldOfSection(user)
                fieldId?.let { return hashMapOf(profileField to it) }
            }

            return null
        }
    }

    /**
     * Wraps `value` in the prefix template only when `setup.needPrefix` is true and a label
     * exists; otherwise `value` is returned unchanged.
     */
    fun getValueTransformByProfileField(value: String, profileField: ProfileFieldEntity?): String {
        val profileFieldLabel = profileField?.label

        return if (setup?.needPrefix == true && profileFieldLabel != null) {
            App.getString(
                R.string.profile_edit_prefix_order,
                profileFieldLabel,
                value
            )
        } else {
            value
        }
    }

    /**
     * The first element is always the raw value; the second is text only for the "cm" unit. For
     * example, if `minValue` is 140 and `value` is 140, the text is "< 140" formatted through the
     * centimeter string. Any other unit, or a missing field or unit, gives null.
     */
    fun getIntValueTransformedByProfileField(value: Int, profileField: ProfileFieldEntity?): Pair<Int, String?> {
        return Pair(
            value, profileField?.let { field ->
                field.unit?.let { unit ->
                    val valueString = when (value) {
                        field.minValue -> "< $value"
                        field.maxValue -> "> $value"
                        else -> value.toString()
                    }
                    when (unit) {
                        "cm" -> App.getString(R.string.centimeter, valueString)
                        else -> null
                    }
                }
            }
        )
    }


    fun getValues(
        user: UserEntity,
        profileFieldMap: Map<String, ProfileFieldEntity> = mapOf()
    ): List<ConfiguredProfileItem>? {
        var values: List<ConfiguredProfileItem>? = null

        // When subfields exist, the result is a non-null list, so the fallback below runs only for
        // leaf fields.
        subfields?.let {
            values = getValuesFromUserInfo(user, it, profileFieldMap)
        }

        if (values === null) {
            user.profile?.getValues(this, profileFieldMap[id])?.let {
                values = listOf(it)
            }
        }

        // An empty collection is reported as null, so sections whose children hold nothing return
        // null, just like an unset leaf.
        return values?.let { it.ifEmpty { null } }
    }


    /**
     * Children that return null contribute nothing to the flattened list.
     */
    fun getValuesFromUserInfo(user: UserEntity, subfields: List<ConfigProfileField>, profileFieldMap : Map<String, ProfileFieldEntity>): List<ConfiguredProfileItem> =
        subfields.flatMap { field -> field.getValues(user, profileFieldMap) ?: emptyList() }


    fun getFieldLabel(isEdit: Boolean = false, profileField: ProfileFieldEntity?): String? {
        // A label from the entity wins; otherwise edit mode resolves this field's `stringRes` by
        // name, and other modes resolve `setup.stringRes`.
        return profileField?.label ?: App.getString(if(isEdit) stringRes?.let { getStringResourceId(it) } else setup?.stringRes?.let { getStringResourceId(it) })
    }

    fun getFirstUneditedFieldOfSection(user: UserEntity): String? {
        subfields?.let { fields ->
            val isOpenMultiple = style == "open_multiple"
            var allUnedited = true
            var firstUneditedId: String? = null

            fields.forEach {
                val uneditedField = it.getFirstUneditedFieldOfSection(user)
                if (uneditedField == null) {
                    allUnedited = false
                }
                if (firstUneditedId == null && uneditedField != null) {
                    // Records the child's own id, not the leaf id found inside it.
                    firstUneditedId = it.id
                }
            }

            // An "open_multiple" section only counts as unedited when none of its subfields is filled in
            return if (isOpenMultiple && !allUnedited) null else firstUneditedId
        }

        // A leaf counts as unedited when the profile has no item for its id and it is not marked
        // custom. A null id always yields null here.
        return if (id?.let { user.profile?.getItem(it) } === null && setup?.custom != true) id else null
    }

    /**
     * Only id, type and style appear in the output; stringRes, subfields and setup are left out.
     */
    override fun toString(): String {
        return "id:$id type:$type style:$style"
    }

    @Serializable
    data class Setup(
        @SerialName("string_res")
        val stringRes: String? = null,
        @SerialName("not_set_string_res")
        val notSetStringRes: String? = null,
        @SerialName("hint_string_res")
        val hintStringRes: String? = null,
        val custom: Boolean? = null,
        @SerialName("always_visible")
        val alwaysVisible: Boolean? = null,
        @SerialName("need_prefix")
        val needPrefix: Boolean? = null,
        @SerialName("open_split")
        val openSplit: Boolean? = null,
        @SerialName("reengage_by_this_field")
        val reengageByThisField: Boolean? = true,
        @SerialName("next_extra_top_space")
        val needExtraTopSpace: Boolean? = null
    )
}
