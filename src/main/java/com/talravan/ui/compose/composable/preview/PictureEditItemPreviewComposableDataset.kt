package com.talravan.ui.compose.composable.preview

import com.talravan.data.user.picture.UserPictureEntity

object PictureEditItemPreviewComposableDataset {

    /**
     * Six entries so the grid shows favorite, pending and smart-choice states alongside pictures
     * built from defaults.
     */
    val pictures = listOf(
        UserPictureEntity(uuid = "1", documentId = "1", isFavorite = true, isSmartChoice = true),
        UserPictureEntity(uuid = "2", documentId = "2", isFavorite = false, isSmartChoice = true, isPending = true),
        UserPictureEntity(uuid = "3", documentId = "3", isFavorite = false, isSmartChoice = false),
        UserPictureEntity(uuid = "4"),
        UserPictureEntity(uuid = "5"),
        UserPictureEntity(uuid = "6")
    )

    /**
     * Two variants: profile edit with smart choice shown and checked, and registration with it
     * hidden.
     */
    val list = listOf(
        PictureEditItem(
            isRegistration = false,
            descriptionText = "Description text",
            isSmartChoiceVisible = true,
            isSmartChoiceChecked = true,
            pictures = pictures
        ),
        PictureEditItem(
            isRegistration = true,
            descriptionText = "Description text",
            isSmartChoiceVisible = false,
            isSmartChoiceChecked = false,
            pictures = pictures
        )
    )
}
