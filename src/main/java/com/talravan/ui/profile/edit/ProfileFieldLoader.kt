/*
 * Builds the editor state for one profile field on the profile edit screen. load looks up the
 * field's ProfileFieldEntity in typeFields and reads the cached user. It then hands off to the one
 * builder that matches the editor type. Every build…State method returns null when the field has
 * no id. Each builder combines three sources: the field config (style and subfields), the entity's
 * limits and option lists, and the user's stored profile items. The extension helpers at the end
 * pick out subfields and read current values, and they accept null receivers.
 */
package com.talravan.ui.profile.edit

import com.talravan.App
import com.talravan.R
import com.talravan.data.account.AccountCache
import com.talravan.data.config.profileField.ConfigProfileField
import com.talravan.data.config.profileField.ProfileFieldEntity
import com.talravan.data.user.user.ConfiguredProfileItem
import com.talravan.data.user.user.UserProfileItem
import com.talravan.extension.StringExtension
import com.talravan.ui.profile.edit.composable.ProfileEditorType
import com.talravan.ui.profile.edit.composable.getNumberLabel
import com.talravan.ui.profile.edit.composable.getNumberOptions
import com.talravan.ui.profile.edit.composable.getProfileEditorType
import javax.inject.Inject

class ProfileFieldLoader @Inject constructor() {
    /**
     * Construit l'EditorState d'un champ. Lit à chaque appel les valeurs courantes
     * depuis AccountCache + typeFields.
     * Retourne null si aucun type d'éditeur ne correspond au champ.
     */
    fun load(
        field: ConfigProfileField?,
        typeFields: Map<String, ProfileFieldEntity>,
    ): EditorState? {
        // A null field id simply gives a null entity, and getProfileEditorType still receives both
        // values.
        val entity = typeFields[field?.id]
        // The user is read again on every call, so the state reflects whatever the cache holds at
        // that moment; it is null when no account is cached.
        val user = AccountCache.get()?.user

        return when (getProfileEditorType(field, entity)) {
            ProfileEditorType.TEXT -> buildTextState(field, entity, user)
            ProfileEditorType.CHIP -> buildChipState(field, user, typeFields)
            ProfileEditorType.QUESTION -> buildQuestionState(field, entity, user, typeFields)
            ProfileEditorType.NUMBER -> buildNumberState(field, entity, user)
            ProfileEditorType.CURSORS -> buildCursorsState(field, entity, user, typeFields)
            // No matching editor type means the field gets no editor at all.
            null -> null
        }
    }

    fun buildTextState(
        field: ConfigProfileField?,
        entity: ProfileFieldEntity?,
        user: com.talravan.data.user.UserEntity?,
    ): EditorState.Text? {
        // A missing stored value becomes an empty string, and missing length limits default to 0.
        val id = field?.id ?: return null
        return EditorState.Text(
            fieldId = id,
            subtitle = entity?.subtitle,
            currentValue = field.getCurrentTextValue(user)?.let { StringExtension.cleanString(it) } ?: "",
            minLength = entity?.minLength ?: 0,
            maxLength = entity?.maxLength ?: 0,
            isLongText = entity?.type == "longtext",
        )
    }

    fun buildChipState(
        field: ConfigProfileField?,
        user: com.talravan.data.user.UserEntity?,
        typeFields: Map<String, ProfileFieldEntity>,
    ): EditorState.Chip? {
        val id = field?.id ?: return null
        // For non-question styles the first element is always null, so only the "open_" subfield
        // is kept.
        val (_, openFieldConfig) = field.getSubFields()

        val choiceFields = getChoiceFields(field, typeFields)
        val firstEntity = choiceFields.firstOrNull()?.second
        // Both conditions must hold: a field with style "open_multiple" stays multi-select even if
        // its first choice entity has type "single".
        val isSingleSelect = field.style != "open_multiple" && firstEntity?.type == "single"

        return EditorState.Chip(
            fieldId = id,
            choiceFieldIds = choiceFields.map { it.first },
            subtitle = firstEntity?.subtitle,
            options = choiceFields.flatMap { (groupId, entity) ->
                entity.getChipOptions().map { (idInt, label) ->
                    ChipOption(groupId, idInt, label)
                }
            },
            isSingle = isSingleSelect,
            maxSelected = choiceFields.firstNotNullOfOrNull { it.second.maxSelected },
            selectedValues = choiceFields.flatMap { (groupId, entity) ->
                val item = user?.profile?.getItem(groupId)
                // Selections are paired with their group id, so equal option ids in different
                // subfields stay distinct.
                item.getSelectedIds(entity).map { ChipSelection(groupId, it) }
            }.toSet(),
            openValues = user.getOpenValues(openFieldConfig?.id),
            openFieldId = openFieldConfig?.id,
            openMaxLength = typeFields[openFieldConfig?.id]?.maxLength,
        )
    }

    /**
     * Falls back to the field itself when it has no subfields. It keeps only entries that have an
     * id, an entity in typeFields, and type "single" or "multiple", in their original order. For
     * example, subfields [open_x, a] where a is "multiple" and open_x is text give [(a, entityA)].
     */
    fun getChoiceFields(
        field: ConfigProfileField,
        typeFields: Map<String, ProfileFieldEntity>,
    ): List<Pair<String, ProfileFieldEntity>> {
        val subfields = field.subfields.orEmpty()
        return subfields.ifEmpty { listOf(field) }
            .mapNotNull { subfield ->
                val id = subfield.id ?: return@mapNotNull null
                val entity = typeFields[id] ?: return@mapNotNull null
                if (entity.type == "single" || entity.type == "multiple") id to entity else null
            }
    }

    fun buildQuestionState(
        field: ConfigProfileField?,
        entity: ProfileFieldEntity?,
        user: com.talravan.data.user.UserEntity?,
        typeFields: Map<String, ProfileFieldEntity>,
    ): EditorState.Question? {
        val fieldId = field?.id
        val (questionFieldConfig, openFieldConfig) = field.getSubFields()
        val questionId = questionFieldConfig?.id
        val openId = openFieldConfig?.id

        // The question subfield is mandatory; the open subfield is optional and may leave openId
        // null.
        if (fieldId == null || questionId == null) return null

        val questionEntity = typeFields[questionId]
        // With no open subfield, openId is null and so is openEntity, which gives openMaxLength 0
        // and openIsLongText false.
        val openEntity = typeFields[openId]

        return EditorState.Question(
            fieldId = fieldId,
            subtitle = entity?.subtitle ?: questionEntity?.subtitle,
            choiceFieldId = questionId,
            openFieldId = openId,
            choiceOptions = questionEntity.getOptions(),
            initialChoiceId = user.getSelectedSingleId(questionEntity),
            initialOpenText = user.getCurrentText(openId),
            openIsLongText = openEntity?.type == "longtext",
            openMaxLength = openEntity?.maxLength ?: 0,
            openHint = App.getString(
                openFieldConfig?.setup?.hintStringRes?.let { StringExtension.getStringResourceId(it) },
            ),
        )
    }

    /**
     * Each option pairs a value with its label. A null value from getNumberOptions becomes the
     * placeholder entry rather than a number.
     */
    fun buildNumberState(
        field: ConfigProfileField?,
        entity: ProfileFieldEntity?,
        user: com.talravan.data.user.UserEntity?,
    ): EditorState.Number? {
        val id = field?.id ?: return null
        return EditorState.Number(
            fieldId = id,
            subtitle = entity?.subtitle,
            options = entity.getNumberOptions().map { value ->
                value to (
                    if (value == null) {
                        // The null entry is labelled with the spinner placeholder text.
                        App.getString(R.string.profile_edit_spinner_placeholder)
                    } else {
                        field.getNumberLabel(entity, value)
                    }
                )
            },
            currentInt = user?.profile?.getItem(id)?.getIntValue(),
        )
    }

    fun buildCursorsState(
        field: ConfigProfileField?,
        entity: ProfileFieldEntity?,
        user: com.talravan.data.user.UserEntity?,
        typeFields: Map<String, ProfileFieldEntity>,
    ): EditorState.Cursors? {
        val id = field?.id ?: return null
        return EditorState.Cursors(
            fieldId = id,
            subtitle = entity?.subtitle,
            cursors = buildCursors(field, user, typeFields),
        )
    }

    fun buildCursors(
        field: ConfigProfileField?,
        user: com.talravan.data.user.UserEntity?,
        typeFields: Map<String, ProfileFieldEntity>,
    ): List<CursorModel> {
        // Only style "cursors" yields sliders. Any other style produces a Cursors state with an
        // empty list.
        if (field?.style != "cursors") return emptyList()

        return field.subfields.orEmpty().mapNotNull { subfield ->
            val id = subfield.id ?: return@mapNotNull null
            val entity = typeFields[id]
            // A subfield with no entity still produces a cursor, using the range 0..0 and step 1.
            CursorModel(
                fieldId = id,
                subtitle = entity?.subtitle,
                min = entity?.minValue ?: 0,
                max = entity?.maxValue ?: 0,
                step = (entity?.step ?: 1).coerceAtLeast(1),
                minLegend = entity?.legends?.getOrNull(0),
                maxLegend = entity?.legends?.getOrNull(1) ?: entity?.unit,
                initialValue = user?.profile?.getItem(id)?.getIntValue(),
            )
        }
    }

    // Style "question" : (sous-champ question, sous-champ libre) ; sinon (null, premier sous-champ "open_")
    fun ConfigProfileField?.getSubFields(): Pair<ConfigProfileField?, ConfigProfileField?> =
        if (this?.style == "question") {
            // The match is by position, so a question field with only one subfield gets a null
            // open part.
            subfields?.getOrNull(0) to subfields?.getOrNull(1)
        } else {
            // Only the first subfield whose id starts with "open_" is returned.
            null to this?.subfields?.firstOrNull { it.id?.startsWith("open_") == true }
        }

    // ── Valeurs depuis user + typeFields ───────────────────────────────────

    fun ConfigProfileField?.getCurrentTextValue(
        user: com.talravan.data.user.UserEntity?,
    ): String? =
        if (this?.setup?.custom == true) {
            // Among custom fields only "pseudo" has a value, taken from the user summary; every
            // other custom field yields null.
            if (id == "pseudo") user?.summary?.pseudo else null
        } else {
            getTextValue(user)
        }

    fun ConfigProfileField?.getTextValue(
        user: com.talravan.data.user.UserEntity?,
    ): String? =
        if (this != null && user != null) {
            // The field's values for this user are turned into one string through
            // ConfiguredProfileItem.getString.
            getValues(user)?.let { with(ConfiguredProfileItem) { it.getString() } }
        } else {
            null
        }

    /**
     * A list value takes precedence; otherwise the single item value's id is used. The result is
     * an empty set when both are missing or the item is null.
     */
    fun UserProfileItem?.getSelectedIds(
        entity: ProfileFieldEntity?,
    ): Set<Int> =
        (
            this?.getListItemValue(entity)?.map { it.id }
                ?: listOfNotNull(this?.getItemValue(entity)?.id)
        ).toSet()

    fun com.talravan.data.user.UserEntity?.getOpenValues(
        openFieldId: String?,
    ): List<String> =
        getCurrentText(openFieldId)
            ?.split(",")
            ?.map { it.trim() }
            ?.filter { it.isNotBlank() } ?: emptyList()

    /**
     * Options without idInt are dropped, and a missing label becomes an empty string; the config
     * order is kept.
     */
    fun ProfileFieldEntity?.getOptions(): List<Pair<Int, String>> =
        this?.values.orEmpty().mapNotNull { option ->
            option.idInt?.let { it to (option.value ?: "") }
        }

    fun ProfileFieldEntity?.getChipOptions(): List<Pair<Int, String>> {
        val values = this?.values.orEmpty()
        // "label" sorts alphabetically and "index" sorts by index; any other or missing orderBy
        // keeps the config order.
        val mappedValues = when (this?.orderBy) {
            "label" -> values.sortedBy { it.value }
            "index" -> values.sortedBy { it.index }
            else -> values
        }
        return mappedValues.mapNotNull { option ->
            option.idInt?.let { it to (option.value ?: "") }
        }
    }

    fun com.talravan.data.user.UserEntity?.getSelectedSingleId(
        questionEntity: ProfileFieldEntity?,
    ): Int? {
        // The profile item is looked up with the entity's own id, and its single value gives the
        // selected option.
        val id = questionEntity?.id ?: return null
        return this?.profile?.getItem(id)?.getItemValue(questionEntity)?.id
    }

    fun com.talravan.data.user.UserEntity?.getCurrentText(fieldId: String?): String? {
        // A null field id, such as a missing open subfield, yields null before any lookup.
        if (fieldId == null) return null
        return this?.profile?.getItem(fieldId)?.getStringValue()
    }
}
