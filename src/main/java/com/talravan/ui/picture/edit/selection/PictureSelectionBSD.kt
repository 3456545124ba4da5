/*
 * Shows a bottom sheet for picking pictures. newInstance packs the counts into the fragment
 * arguments and stores the result callback. The Hilt-provided view model reads those counts, and
 * the Compose content routes the screen's confirm and empty events back to closing the sheet.
 */
package com.talravan.ui.picture.edit.selection

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import com.talravan.R
import com.talravan.helper.notification.NotificationHelper
import com.talravan.ui.base.bsd.BaseBSD
import com.talravan.ui.base.bsd.BaseBSD.Companion.BSDType
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseBSD::class)
class PictureSelectionBSD : Hilt_PictureSelectionBSD() {

    companion object {
        /**
         * initPictureCount is how many pictures the caller already has, and they count toward
         * maxPictureCount. The bundle keys must match the keys the view model reads from its
         * SavedStateHandle.
         */
        fun newInstance(
            initPictureCount: Int,
            maxPictureCount: Int,
            onPicturesSelected: (ArrayList<String>) -> Unit
        ): PictureSelectionBSD {
            val pictureSelectionBSD = PictureSelectionBSD()
            val bundle = Bundle().apply {
                putInt("initPictureCount", initPictureCount)
                putInt("maxPictureCount", maxPictureCount)
            }
            pictureSelectionBSD.arguments = bundle
            pictureSelectionBSD.onPicturesSelected = onPicturesSelected

            return pictureSelectionBSD
        }
    }

    private val pictureSelectionScreenViewModel by viewModels<PictureSelectionScreenViewModel>()

    var onPicturesSelected: ((ArrayList<String>) -> Unit)? = null

    override val bsdType = BSDType.PICTURE_SELECTION

    /**
     * Both handlers dismiss the sheet first, then either hand the selected paths to the caller or
     * show a no-pictures notification.
     */
    override val content: @Composable () -> Unit = {
        PictureSelectionScreen(
            model = pictureSelectionScreenViewModel,
            onConfirm = { selectedPictures ->
                dismiss()
                onPicturesSelected?.invoke(selectedPictures)
            },
            onEmpty = {
                dismiss()
                NotificationHelper.displayNotification(R.string.gallery_error_no_pictures)
            }
        )
    }
}
