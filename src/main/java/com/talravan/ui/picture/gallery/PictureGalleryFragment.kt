/*
 * Hosts the picture gallery as a Compose screen with no toolbar or bottom navigation. newInstance
 * turns a caller's bundle into fragment arguments, and the Hilt view model reads the user id and
 * start position from those arguments. The fragment then turns the view model's events into back
 * navigation or opening the picture editor.
 */
package com.talravan.ui.picture.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.talravan.ui.LoggedActivity
import com.talravan.ui.base.BaseFragment
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.picture.gallery.composable.PictureGalleryScreen
import com.talravan.util.event.Events

class PictureGalleryFragment : BaseFragment() {

    private val pictureGalleryScreenViewModel : PictureGalleryScreenViewModel by viewModels()
    override var fragmentTag: String = "Minor_Picture_Gallery"

    companion object {
        const val KEY_USER_ID = "ID"
        const val KEY_PICTURES_POS = "PICTURES_POS"

        /**
         * Returns null when the bundle or its user id is missing, so callers must cope with
         * getting no fragment. For example, a bundle holding only an ID yields arguments with that
         * ID and position 0.
         */
        fun newInstance(bundle: Bundle?): PictureGalleryFragment? {
            val userID = bundle?.getString(KEY_USER_ID)
            // picturesPos is null only when the bundle is null, and then userID is null too;
            // getInt already gives 0 for a missing key.
            val picturesPos = bundle?.getInt(KEY_PICTURES_POS, 0)
            return if (userID != null) {
                PictureGalleryFragment().apply {
                    arguments = Bundle().apply {
                        putString(KEY_USER_ID, userID)
                        putInt(KEY_PICTURES_POS, picturesPos ?: 0)
                    }
                }
            } else {
                null
            }
        }
    }

    override fun setLayoutConfiguration() {
        setLayoutConfiguration(
            needToolbar = false,
            needBottomNavigation = false
        )
    }

    override fun onCreateView(
        inflater : LayoutInflater,
        container : ViewGroup?,
        savedInstanceState : Bundle?
    ) : View = edgeToEdgeComposeView {
        TalravanTheme {
            PictureGalleryScreen(pictureGalleryScreenViewModel)
        }
    }

    override fun initObservers() {
        super.initObservers()
        // Observed with the view lifecycle, so the handler stops when the view is destroyed. Any
        // value other than the two handled events, including null, is ignored, and the edit action
        // does nothing without a loggedActivity.
        pictureGalleryScreenViewModel.events.observe(viewLifecycleOwner) { event ->
            when (event.contentIfNotHandled) {
                is Events.QuitPictureGallery -> requireActivity().onBackPressedDispatcher.onBackPressed()
                is Events.ClickOnEditPicture -> loggedActivity?.toPicturesEdit()
                else -> {}
            }
        }
    }
}
