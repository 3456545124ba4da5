package com.talravan.ui.profile.edit

import com.talravan.data.config.profileField.ConfigProfileField
import com.talravan.data.config.profileField.ProfileFieldEntity

/**
 * The field IDs of the section page, in order: each subfield's ID followed by the IDs of its own
 * subfields.
 */
fun ConfigProfileField?.getSectionFieldIds(): List<String> = this?.subfields.orEmpty()
    .flatMap { field -> listOfNotNull(field.id) + field.subfields.orEmpty().mapNotNull { it.id } }

/**
 * The subfields of the section that are custom, have an entry in [fieldsMap], or have one of their
 * own subfields in [fieldsMap].
 */
fun ConfigProfileField?.getEditableSubfields(fieldsMap: ProfileFieldsMap): List<ConfigProfileField> =
    this?.subfields.orEmpty().filter { field ->
        ((field.setup?.custom == true) || fieldsMap[field.id] != null ||
                field.subfields.orEmpty().any { fieldsMap[it.id] != null })
    }

/**
 * The contacts-and-magic check comes first because it is the narrower case. Without
 * isAccountBoy it falls back to CONTACTS. A null field gives NONE.
 */
fun getSectionWarning(field: ProfileFieldEntity?, isAccountBoy: Boolean): SectionWarning = when {
    field?.isOnlyVisibleForContactsAndMagic() == true ->
        if (isAccountBoy) SectionWarning.CONTACTS_AND_MAGIC else SectionWarning.CONTACTS
    field?.isOnlyVisibleForContacts() == true -> SectionWarning.CONTACTS
    else -> SectionWarning.NONE
}
