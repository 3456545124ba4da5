/*
 * Holds one picture-edit configuration: registration flag, optional description text, smart-choice
 * visibility and checked flags, and the pictures.
 */
package com.talravan.ui.compose.composable.preview

import com.talravan.data.user.picture.UserPictureEntity

data class PictureEditItem(
    val isRegistration: Boolean,
    val descriptionText: String?,
    val isSmartChoiceVisible: Boolean,
    val isSmartChoiceChecked: Boolean,
    val pictures: List<UserPictureEntity>
)
