package com.talravan.ui.profile.common

import com.talravan.data.config.profileField.ConfigProfileField

/**
 * onAstroLoveClicked, onClickOnGallery and onMatchingSurveyClicked have no default and must be
 * implemented.
 */
interface ProfileActionListener {
    fun onAstroLoveClicked()

    /**
     * Request to edit the given profile field. Default no-op.
     */
    fun onClickEditProfile(field: ConfigProfileField) {}

    /**
     * index may be null.
     */
    fun onClickOnGallery(index: Int?)

    /**
     * Long-press on the picture preview. Default no-op.
     */
    fun onLongPressOnPicturePreview() {}

    fun onMatchingSurveyClicked()
}
