package com.talravan.ui.registration.composable

import com.talravan.data.user.picture.UserPictureEntity

/**
 * Groups the callbacks of the pictures step; the clicked picture is passed on.
 */
data class RegistrationPictureActions(
    val onPictureClick: (picture: UserPictureEntity) -> Unit,
    val onSmartChoiceChange: (enabled: Boolean) -> Unit,
    val onRules: () -> Unit,
)
