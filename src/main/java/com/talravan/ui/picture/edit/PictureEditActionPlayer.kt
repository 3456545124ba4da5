/*
 * Turns each PictureEditAction into a UI side effect: a notification, a camera or gallery launch,
 * or a bottom sheet of choices. Choices picked in the sheets and pictures picked from the gallery
 * go back to the view model as calls such as onPicturesPicked. Actions that work on local pictures
 * are handed to the onLocalPictureAction callback, which does nothing unless the caller supplies
 * one.
 */
package com.talravan.ui.picture.edit

import com.talravan.App
import com.talravan.R
import com.talravan.helper.notification.NotificationHelper
import com.talravan.helper.picture.PictureHelper
import com.talravan.ui.base.BaseActivity
import com.talravan.ui.base.BaseFragment
import com.talravan.ui.base.bsd.ChoicesBSD
import com.talravan.ui.base.bsd.show

class PictureEditActionPlayer(
    private val activity: BaseActivity,
    private val fragment: BaseFragment,
    private val fromTag: String,
    private val viewModel: PictureEditScreenViewModel,
    private val onConfigurationError: () -> Unit,
    private val onLocalPictureAction: (PictureEditAction) -> Unit = {}
) {
    fun play(action: PictureEditAction) {
        when (action) {
            PictureEditAction.NotifyMaxPicturesReached -> {
                NotificationHelper.displayNotification(R.string.max_picture_error)
            }
            is PictureEditAction.NotifyConfigurationError -> {
                // A configuration error shows its message first, then calls onConfigurationError.
                NotificationHelper.displayNotification(action.message)
                onConfigurationError()
            }
            is PictureEditAction.NotifyMessage -> NotificationHelper.displayNotification(action.message)
            PictureEditAction.ShowAddPictureChoices -> showAddPictureChoices()
            PictureEditAction.OpenCamera -> {
                PictureHelper.goToCamera(activity, fragment, fromTag)
            }
            is PictureEditAction.OpenGallery -> {
                // The action supplies the current and maximum picture counts, and the picked
                // pictures are passed to viewModel.onPicturesPicked.
                PictureHelper.selectPicture(
                    activity = activity,
                    fragment = fragment,
                    pictureCount = action.pictureCount,
                    maxPictureCount = action.maxPictureCount
                ) { pictures ->
                    viewModel.onPicturesPicked(pictures)
                }
            }
            is PictureEditAction.ShowEditPictureChoices -> showEditPictureChoices(action)
            is PictureEditAction.SetLocalPictureAsCover,
            is PictureEditAction.DeleteLocalPicture,
            is PictureEditAction.StorePicturesLocally -> {
                // These three actions are not handled here; all of them go to the same callback
                // unchanged.
                onLocalPictureAction(action)
            }
        }
    }

    fun showAddPictureChoices() {
        // linkedMapOf keeps insertion order, so the pick entry comes before the take-photo entry.
        // Each entry only notifies the view model.
        val choices = linkedMapOf<String?, () -> Unit>()
        choices[App.getString(R.string.bsa_pick_image)] = { viewModel.onPickPicturesRequested() }
        choices[App.getString(R.string.bsa_take_photo)] = { viewModel.onTakePictureRequested() }
        ChoicesBSD(
            title = App.getString(R.string.picture_edit_add),
            choices = choices
        ).show(activity)
    }

    fun showEditPictureChoices(action: PictureEditAction.ShowEditPictureChoices) {
        val choices = linkedMapOf<String?, () -> Unit>()
        // The cover entry is added only when the action allows it. Delete is always added, so the
        // sheet has one or two entries, and both act on the same action.picture.
        if (action.canSetAsCover) {
            choices[App.getString(R.string.bsa_in_cover)] = { viewModel.onSetAsCoverRequested(action.picture) }
        }
        choices[App.getString(R.string.bsa_delete)] = { viewModel.onDeletePictureRequested(action.picture) }
        ChoicesBSD(
            title = App.getString(R.string.picture_edit_modify),
            choices = choices
        ).show(activity)
    }
}
