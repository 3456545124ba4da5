/*
 * Adapts a picture-click callback, forwarding the clicked UserPictureEntity unchanged to the
 * picture edit view model.
 */
package com.talravan.ui.registration

import com.talravan.data.user.picture.UserPictureEntity
import com.talravan.ui.picture.edit.PictureEditScreenViewModel

private class ClickPictureAction(
    private val viewModel: PictureEditScreenViewModel,
) : (UserPictureEntity) -> Unit {

    override fun invoke(picture: UserPictureEntity) {
        viewModel.onClickPicture(picture)
    }
}
