/*
 * Supplies fixed sample data for previews: one shared picture list reused by two PictureEditItem
 * entries that differ only in their registration and smart-choice flags.
 */
package com.talravan.ui.compose.composable.preview

import com.talravan.data.user.picture.UserPictureEntity

object PictureEditItemPreviewComposableDataset {

    /**
     * Six entries so the grid shows cover and uploading states alongside pictures built from
     * defaults.
     */
    val pictures = listOf(
        UserPictureEntity(id = "1", externalId = "1", isCover = true),
        UserPictureEntity(id = "2", externalId = "2", isCover = false, isUploading = true),
        UserPictureEntity(id = "3", externalId = "3", isCover = false),
        UserPictureEntity(id = "4"),
        UserPictureEntity(id = "5"),
        UserPictureEntity(id = "6")
    )

    /**
     * pictures must stay declared above list, because object properties initialise top to bottom
     * and list would otherwise capture a null reference; only the first entry has isRegistration
     * false with smart choice shown and checked.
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
