package com.talravan.ui.profile.edit

import com.talravan.data.config.profileField.ProfileFieldEntity

/**
 * Profile field definitions of a section, by field id.
 */
typealias ProfileFieldsMap = Map<String, ProfileFieldEntity>
