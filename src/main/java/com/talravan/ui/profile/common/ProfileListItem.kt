package com.talravan.ui.profile.common

import com.talravan.data.config.profileField.ConfigProfileField

sealed interface ProfileListItem {
    data class Section(
        val index: Int,
        val configProfileField: ConfigProfileField,
    ) : ProfileListItem

    /** A group of 1 or 3 pictures shown after a section. */
    data class PictureCard(
        val pictures: List<UserPictureUrl>,
        val isLandscape: Boolean,
    ) : ProfileListItem
}
