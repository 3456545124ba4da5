/*
 * Opens bottom-sheet choice dialogs for adding or editing pictures. Options go into a
 * LinkedHashMap, so they keep their insertion order, each label mapped to its action.
 */
package com.zenneto.helper

import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.picture.PictureConfigDao
import com.zenneto.helper.notification.NotificationHelper
import com.zenneto.ui.base.TalravanActivity
import com.zenneto.ui.base.bsd.ChoicesBSD
import com.zenneto.ui.base.bsd.show

object EditPicturesHelper {

    fun addPictureDialog(
        activity: TalravanActivity,
        picturesCount: Int,
        selectPhotoAction: () -> Unit,
        takePhotoAction: () -> Unit
    ) {
        val pictureConfig = PictureConfigDao.get()

        // Without a stored config the limit is 1: with 0 pictures the dialog opens, and with 1 the
        // max-picture error is shown instead.
        if (picturesCount < (pictureConfig?.maxCount ?: 1)) {
            val actions = LinkedHashMap<String, () -> Unit>()
            actions[AumApp.getString(R.string.bsa_pick_image)] = { selectPhotoAction() }
            actions[AumApp.getString(R.string.bsa_take_photo)] = { takePhotoAction() }
            ChoicesBSD(AumApp.getString(R.string.picture_edit_add), actions).show(activity)
        } else {
            NotificationHelper.displayNotification(R.string.max_picture_error)
        }
    }

    fun editPictureDialog(
        activity: TalravanActivity,
        onShowAction: (() -> Unit)? = null,
        onCancelAction: (() -> Unit)? = null,
        coverAction: (() -> Unit)? = null,
        deleteAction: () -> Unit
    ) {
        val actions = LinkedHashMap<String, () -> Unit>()
        // The cover option is offered only when coverAction is given, and then it comes before
        // delete.
        coverAction?.let {
            actions[AumApp.getString(R.string.bsa_in_cover)] = coverAction
        }
        actions[AumApp.getString(R.string.bsa_delete)] = { deleteAction() }

        ChoicesBSD(AumApp.getString(R.string.picture_edit_modify),
            actions,
            onShowAction,
            onCancelAction)
            .show(activity)
    }

}
