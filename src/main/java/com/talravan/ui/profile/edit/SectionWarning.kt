/*
 * Plain values without data, compared by identity; NONE means no warning is shown.
 */
package com.talravan.ui.profile.edit

/**
 * Visibility warning shown under a section page: the field is seen only by contacts, or only by
 * contacts and magic mode users.
 */
enum class SectionWarning {
    NONE,
    CONTACTS,
    CONTACTS_AND_MAGIC,
}
