/*
 * Defines the closed set of requests that the picture edit screen can emit: opening the camera or
 * gallery, showing choice sheets, changing locally stored pictures and notifying the user. Because
 * the interface is sealed, a when over these actions can be exhaustive with no else branch.
 */
package com.talravan.ui.picture.edit

import com.talravan.data.user.picture.UserPictureEntity

sealed interface PictureEditAction {
    data object OpenCamera : PictureEditAction
    data class OpenGallery(
        val pictureCount: Int,
        val maxPictureCount: Int,
    ) : PictureEditAction

    data object ShowAddPictureChoices : PictureEditAction
    data class ShowEditPictureChoices(
        val picture: UserPictureEntity,
        val canSetAsCover: Boolean,
    ) : PictureEditAction

    /**
     * The action carries a list, so one request can store several pictures at once.
     */
    data class StorePicturesLocally(val pictures: List<UserPictureEntity>) : PictureEditAction
    data class DeleteLocalPicture(val picture: UserPictureEntity) : PictureEditAction
    data class SetLocalPictureAsCover(val picture: UserPictureEntity) : PictureEditAction
    data object NotifyMaxPicturesReached : PictureEditAction
    data class NotifyMessage(val message: String) : PictureEditAction
    data class NotifyConfigurationError(val message: String) : PictureEditAction
}
