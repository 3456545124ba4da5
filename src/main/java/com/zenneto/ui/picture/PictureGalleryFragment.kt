/*
 * Full-screen gallery that pages through one user's large pictures and passes the viewed position
 * back to the profile and swipe screens when it is hidden. newInstance reads the start position
 * and user id from the arguments and loads that user's pictures from UserDao. onViewCreated
 * restores the same three values after recreation, and onSaveInstanceState writes them. initUi
 * feeds the list into a looping zoomable pager whose adapter calls back() to close the screen.
 */
package com.zenneto.ui.picture

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.adopteunmec.androidbr.R
import com.zenneto.Constants
import com.zenneto.data.user.User
import com.zenneto.data.user.UserDao
import com.zenneto.databinding.PictureGalleryFragmentBinding
import com.zenneto.extension.ResourceExtension
import com.zenneto.helper.FragmentHelper
import com.zenneto.helper.preferences.SharedPreferencesHelper
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.base.TalravanActivity
import com.zenneto.ui.base.BaseFragment
import com.zenneto.ui.profile.MyProfileFragment
import com.zenneto.ui.swipe.SwipeFragment

class PictureGalleryFragment : BaseFragment(), PicturesZoomableViewPagerAdapter.OnActionListener {

    companion object {

        /**
         * Returns null when the bundle is null, has no ID, or the stored user has no large
         * pictures, so callers must handle a missing fragment. ID must parse with toLong; for
         * example ID "42" with PICTURES_POS 2 gives a fragment for user 42 with mPos 2.
         */
        fun newInstance(bundle: Bundle?): PictureGalleryFragment? {
            return PictureGalleryFragment().apply {
                if (bundle != null) {
                    mPos = bundle.getInt("PICTURES_POS", 0)
                    mUserId = bundle.getString("ID", null)
                    mUserId?.let {
                        mUser = UserDao.get(it.toLong())
                        mUser?.let {
                            mPicturesList.addAll(it.picturesLarge)
                        }
                    }
                }
            }.takeIf { it.mPicturesList.isNotEmpty() && it.mUserId != null }
        }
    }

    override var fragmentTag: String = "Pictures_Edit"

    private lateinit var bind: PictureGalleryFragmentBinding

    /**
     * Large picture sources shown by the pager, filled from the user in newInstance or from saved
     * state and handed to the adapter in initUi.
     */
    private val mPicturesList = arrayListOf<String>()

    /**
     * Kept as a string: compared as text with the stored logged-in id in updateMenu, and parsed to
     * Long for UserDao lookups.
     */
    private var mUserId: String? = null

    private var mUser: User? = null

    /**
     * Start page for the pager, read from the arguments or from saved state.
     */
    private var mPos = 0

    private lateinit var mActivity: TalravanActivity

    /*
     * Override methods
     */

    override fun setLayoutConfiguration() {
        setLayoutConfiguration(hasToolbar = true, hasBottomNav = false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bind = PictureGalleryFragmentBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            mUserId = it.getString("SAVEINSTANCE_USER_ID")
            mPos = it.getInt("SAVEINSTANCE_POSITION")
            // These keys match onSaveInstanceState; the !! assumes the picture list was saved
            // together with the other two values.
            mPicturesList.addAll(it.getStringArrayList("SAVEINSTANCE_PICTURES")!!)
        }

        // Cast throws if hosted by anything other than an TalravanActivity; set before super so the
        // base setup can use it.
        mActivity = activity as TalravanActivity

        super.onViewCreated(view, savedInstanceState)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // to apply changes
        if(hidden) {
            // Hiding the gallery pushes the page now shown to the My_Profile and Swipe fragments
            // so their pagers land on the same picture; a fragment that is not found casts to null
            // and is skipped.
            val position = bind.viewpager.currentItem
            (FragmentHelper.findFragment(mActivity, "My_Profile") as MyProfileFragment?)?.setCurrentItemOnViewPager(position)
            (FragmentHelper.findFragmentStartingWithTag(mActivity, "Swipe") as SwipeFragment?)?.setCurrentItemOnViewPager(position)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("SAVEINSTANCE_USER_ID", mUserId)
        outState.putInt("SAVEINSTANCE_POSITION", mPos)
        outState.putStringArrayList("SAVEINSTANCE_PICTURES", mPicturesList)
    }

    override fun setToolbar() {
        super.setToolbar()
        bind.toolbar.setTitle(null)
        bind.toolbar.navigationIcon = ResourceExtension.getVectorDrawable(R.drawable.ic_arrow_toolbar)
        bind.toolbar.setNavigationOnClickListener {
            mActivity.onBackPressedDispatcher.onBackPressed()
        }
        updateMenu()
    }

    /**
     * Edit is visible only when mUserId equals the stored id as text: a stored 42 gives "42", and
     * with nothing stored the default -1 gives "-1".
     */
    private fun updateMenu() {
        // Clearing first keeps repeated setToolbar calls from adding a second copy of the menu
        // items.
        bind.toolbar.menu.clear()
        bind.toolbar.inflateMenu(R.menu.menu_picture_gallery)
        bind.toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.menu_edit){
                getLoggedActivity()?.toPicturesEdit()
            }
            // Returning true marks every menu click as handled, not only edit.
            true
        }
        // edit is only offered on the logged user's own pictures
        bind.toolbar.menu?.findItem(R.id.menu_edit)?.isVisible =
            mUserId == SharedPreferencesHelper.get().getLong(Constants.Preference.USER_ID.key, -1L).toString()
    }

    override fun initUi(fromViewCreated: Boolean) {
        super.initUi(fromViewCreated)

        // try to load directly from db
        mUserId?.let { mUserId ->
            mUser = UserDao.get(mUserId.toLong())

            // The user is read again from the database here; if it is missing, the pseudo text is
            // left as it was.
            mUser?.apply {
                bind.pseudo.text = summary?.pseudo
            }
        }

        bind.viewpager.apply {
            // The adapter reads mPicturesList and sends back() to this fragment; true makes the
            // pager loop.
            adapter = PicturesZoomableViewPagerAdapter(mPicturesList, true, this@PictureGalleryFragment)
            // Scrolls smoothly to the start page, then the indicator is set up with the pager's
            // indicatorCount.
            setCurrentItem(mPos, true)
            bind.pagerIndicator.setupWithViewPager(this, true, indicatorCount)
        }
    }

    /**
     * Reached from the adapter on a vertical swipe over an unzoomed picture, taking the same path
     * as the toolbar arrow.
     */
    override fun back() {
        mActivity.onBackPressedDispatcher.onBackPressed()
    }
}
