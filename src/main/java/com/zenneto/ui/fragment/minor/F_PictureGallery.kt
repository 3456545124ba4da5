/*
 * Shows a full-screen, swipeable gallery of either a stored user's pictures or a list of Instagram
 * image URLs, and lets the viewer report a picture of another user. newInstance reads the bundle
 * extras and fills the picture list before the fragment is attached, returning null when there is
 * nothing to show. Once the activity exists and the fragment is visible, init sets up the toolbar,
 * re-reads the user from the activity's Realm, fills the header and binds the pager. Hiding the
 * fragment restores the bottom navigation and copies the current pager item into any open profile
 * fragment's picture pager.
 */
package com.zenneto.ui.fragment.minor

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.zenneto.R
import com.zenneto.data.realmAum.user.User
import com.zenneto.data.realmAum.user.other.UserPicture
import com.zenneto.network.HttpsClient
import com.zenneto.network.callback.base.MessageCallback
import com.zenneto.network.service.S_Picture
import com.zenneto.ui.activity.base.Ac_Aum
import com.zenneto.ui.activity.main.Ac_Logged
import com.zenneto.ui.adapter.Ad_PicturesZoomableViewPager
import com.zenneto.ui.customView.TextViewCustomFont
import com.zenneto.ui.customView.ViewPagerClickableLooping
import com.zenneto.ui.fragment.base.F_Base
import com.zenneto.ui.fragment.logged.menu.F_Profile
import com.zenneto.ui.fragment.logged.secondary.F_ProfileOther
import com.zenneto.util.Utils
import com.zenneto.util.glide.GlideUtils
import com.zenneto.util.ui.UIUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.rd.PageIndicatorView
import de.hdodenhof.circleimageview.CircleImageView
import io.realm.Realm

class F_PictureGallery : F_Base(), Ad_PicturesZoomableViewPager.OnActionListener {

    /**
     * Set in newInstance from the default Realm, then re-queried in init; it feeds the header, the
     * report request and the Instagram link.
     */
    private var mUser: User? = null
    /**
     * Kept as a String and converted to a number only for Realm queries; newInstance gives no
     * fragment without it.
     */
    private var mUserId: String? = null
    /**
     * Chooses between bundled Instagram URLs and the user's stored pictures; it also hides the
     * report menu and skips syncing the position back to profile screens.
     */
    private var mInstagram = false
    private var mInstagramLink = false
    /**
     * Starting pager item taken from the bundle, 0 when absent.
     */
    private var mPos: Int = 0
    /**
     * Filled only in newInstance; init hands it to a new adapter on each showing.
     */
    private val mPicturesList = ArrayList<String>()
    private lateinit var mActivity: Ac_Aum
    private lateinit var layoutView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        layoutView = inflater.inflate(com.adopteunmec.androidbr.R.layout.f_minor_gallery, container, false)
        return layoutView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        mActivity = activity as Ac_Aum
        super.onActivityCreated(savedInstanceState)

        // The bottom navigation stays hidden while the gallery is visible; onHiddenChanged shows
        // it again when the gallery is hidden.
        if (mActivity is Ac_Logged)
            (mActivity as Ac_Logged).setBottomNavigationVisibility(false)

        // A fragment created hidden skips setup here and gets it from onHiddenChanged(false) when
        // shown.
        if (!isHidden)
            init()
    }

    private fun setToolbar() {
        mActivity.setSupportActionBar(layoutView.findViewById(R.id.toolbar))
        layoutView.findViewById<Toolbar>(R.id.toolbar).title = null
        layoutView.findViewById<Toolbar>(R.id.toolbar).navigationIcon = Utils.getVectorDrawable(com.adopteunmec.androidbr.R.drawable.ic_arrow_left)
        layoutView.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { mActivity.onBackPressed() }

        // The stored own id defaults to -1, giving "-1" when absent. With own id 42 and mUserId
        // "42" the menu is off, as it is for any Instagram gallery.
        if (mUserId != getSharedPref().getLong("Pref_User_Id", -1).toString() && !mInstagram)
            setHasOptionsMenu(true)
        else
            setHasOptionsMenu(false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (mActivity is Ac_Logged)
                (mActivity as Ac_Logged).setBottomNavigationVisibility(false)
            init()
        } else {
            if (mActivity is Ac_Logged) {
                (mActivity as Ac_Logged).setBottomNavigationVisibility(true)

                if (!mInstagram) {
                    // Tag is the prefix plus the viewed id, e.g. "Logged_Profile_Other42"; as?
                    // yields null when no such fragment exists, so the update is skipped.
                    val fragmentOther: F_ProfileOther? = mActivity.supportFragmentManager.findFragmentByTag(
                            "Logged_Profile_Other" + mUserId) as? F_ProfileOther
                    fragmentOther?.apply {
                        view?.findViewById<ViewPagerClickableLooping>(R.id.profile_picture)?.apply {
                            setCurrentItem(layoutView.findViewById<ViewPagerClickableLooping>(R.id.viewpager).currentItem)
                        }
                    }
                    // The own profile screen is updated the same way; both are updated when both
                    // exist.
                    val fragment: F_Profile? = mActivity.supportFragmentManager.findFragmentByTag(
                            "Logged_Profile") as? F_Profile
                    fragment?.apply {
                        view?.findViewById<ViewPagerClickableLooping>(R.id.profile_picture)?.apply {
                            setCurrentItem(layoutView.findViewById<ViewPagerClickableLooping>(R.id.viewpager).currentItem)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(com.adopteunmec.androidbr.R.menu.menu_picture_gallery, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_report -> {
                // Report reasons 1 to 6; reason 2 is only offered for users of the same sex
                val bottomSheetDialog = BottomSheetDialog(mActivity)
                // Slot i holds reason i + 1. Slot 1 is null when the sexes differ, so that reason
                // is not given a button.
                val btns = arrayOfNulls<UIUtils.BottomSheetBtn>(6)

                btns[0] = UIUtils.BottomSheetBtn(
                        UserPicture.getReportReasonStringId(1),
                        View.OnClickListener {
                            reportPicture(1)
                            bottomSheetDialog.dismiss()
                        })
                // Compares the viewer's stored sex (default -1) with the viewed user's; with both
                // equal to 1 the reason-2 button is built.
                btns[1] = if (getSharedPref()?.getInt("Pref_User_Sex", -1) ==
                    mUser?.summary?.sex)
                    UIUtils.BottomSheetBtn(
                            UserPicture.getReportReasonStringId(2),
                            View.OnClickListener {
                                reportPicture(2)
                                bottomSheetDialog.dismiss()
                            })
                else
                    null
                btns[2] = UIUtils.BottomSheetBtn(
                        UserPicture.getReportReasonStringId(3),
                        View.OnClickListener {
                            reportPicture(3)
                            bottomSheetDialog.dismiss()
                        })
                btns[3] = UIUtils.BottomSheetBtn(
                        UserPicture.getReportReasonStringId(4),
                        View.OnClickListener {
                            reportPicture(4)
                            bottomSheetDialog.dismiss()
                        })
                btns[4] = UIUtils.BottomSheetBtn(
                        UserPicture.getReportReasonStringId(5),
                        View.OnClickListener {
                            reportPicture(5)
                            bottomSheetDialog.dismiss()
                        })
                btns[5] = UIUtils.BottomSheetBtn(
                        UserPicture.getReportReasonStringId(6),
                        View.OnClickListener {
                            reportPicture(6)
                            bottomSheetDialog.dismiss()
                        })

                // Each button's listener sends the report for its reason and then closes the
                // sheet.
                UIUtils.initBottomSheetDialog(mActivity, bottomSheetDialog, btns)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun init() {
        // Runs on every showing so the options menu flag follows the current user and mode.
        setToolbar()

        // Get users data
        mUserId?.let {
            // Re-read from the activity's Realm each time init runs, replacing the object set in
            // newInstance.
            mUser = mActivity.realm?.where(User::class.java)?.equalTo("id", it.toInt())?.findFirst()
            mUser?.let {
                // Normal mode shows the pseudo; Instagram mode shows the Instagram user name and
                // makes the avatar visible only when a profile picture URL exists.
                if (!mInstagram)
                    layoutView.findViewById<TextViewCustomFont>(R.id.pseudo).text = mUser?.summary?.pseudo
                else {
                    layoutView.findViewById<TextViewCustomFont>(R.id.pseudo).text =
                            mUser?.summary?.instagram?.infos?.userName

                    mUser?.summary?.instagram?.infos?.profilePicture?.let {
                        layoutView.findViewById<CircleImageView>(R.id.picture).visibility = View.VISIBLE
                        GlideUtils.glide(mUser?.summary?.instagram?.infos?.profilePicture,
                                layoutView.findViewById<CircleImageView>(R.id.picture))
                    }
                }
            }
        }

        // Init view pager
        val gestureImageAdapter = Ad_PicturesZoomableViewPager(mPicturesList, true)
        gestureImageAdapter.setListener(this)
        layoutView.findViewById<ViewPagerClickableLooping>(R.id.viewpager).adapter = gestureImageAdapter
        // The pager is placed on mPos before the indicator is configured from it.
        layoutView.findViewById<ViewPagerClickableLooping>(R.id.viewpager).setCurrentItem(mPos)
        // Dots appear only when the pager reports more than one indicator page; otherwise the
        // indicator is gone.
        if (layoutView.findViewById<ViewPagerClickableLooping>(R.id.viewpager).indicatorCount > 1) {
            layoutView.findViewById<PageIndicatorView>(R.id.pictures_indicator).visibility = View.VISIBLE
            layoutView.findViewById<PageIndicatorView>(R.id.pictures_indicator).count =
                    layoutView.findViewById<ViewPagerClickableLooping>(R.id.viewpager).indicatorCount
            // The indicator is started one below the pager item: with mPos 2 the pager is set to 2
            // and the indicator to 1.
            layoutView.findViewById<PageIndicatorView>(R.id.pictures_indicator).setProgress(mPos - 1, 1f)
            layoutView.findViewById<ViewPagerClickableLooping>(R.id.viewpager)
                    .setIndicatorPageChangeListener(
                            object : ViewPagerClickableLooping.IndicatorPageChangeListener {
                                override fun onIndicatorPageChange(newIndicatorPosition: Int) {}

                                // Forwarding swipe progress lets the dots move during a drag;
                                // page-change events are ignored.
                                override fun onIndicatorProgress(selectingPosition: Int, progress: Float) {
                                    layoutView.findViewById<PageIndicatorView>(R.id.pictures_indicator)
                                            .setProgress(selectingPosition, progress)
                                }
                            })
        } else
            layoutView.findViewById<PageIndicatorView>(R.id.pictures_indicator).visibility = View.GONE
    }

    override fun initOnClickListeners() {
        // Init listener to link to instagram
        layoutView.findViewById<LinearLayout>(R.id.pseudo_bloc).setOnClickListener {
            // The link works only when both the Instagram mode and the link flag come from the
            // bundle as true.
            if (mInstagram && mInstagramLink)
                try {
                    // The "_u/" URL restricted to the Instagram app package is tried first; if no
                    // activity handles it, the catch opens the plain profile URL with no package
                    // set.
                    val link = "http://instagram.com/_u/" +
                            mUser?.summary?.instagram?.infos?.userName
                    val intent = Intent(Intent.ACTION_VIEW,
                            Uri.parse(link))
                    intent.`package` = "com.instagram.android"
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    startActivity(Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://instagram.com/" +
                                    mUser?.summary?.instagram?.infos?.userName)))
                }
        }
    }

    private fun reportPicture(reason: Int) {
        // Check for data
        val picture = getActualPicture()
        // Without a picture or its id, a generic error is broadcast and no request is made.
        if (picture == null || picture.id == null) {
            UIUtils.broadcastMessage(com.adopteunmec.androidbr.R.string.error)
            return
        }

        // Don't report multiple times the same picture
        if (picture.reported)
            return

        // Report picture
        val call = HttpsClient.getInstance().
                createApiService(S_Picture::class.java).
                reportPicture(mUser?.id, picture.id, reason)
        call.enqueue(MessageCallback.messageCallback(mActivity))
    }

    /**
     * Picks from the user's summary pictures by the pager's indicatorPosition, so it relies on the
     * pager order matching that list; null when the user or list is missing.
     */
    private fun getActualPicture(): UserPicture? =
            mUser?.summary?.pictures?.
                    get(layoutView.findViewById<ViewPagerClickableLooping>(R.id.viewpager).indicatorPosition)

    override fun back() {
        mActivity.onBackPressed()
    }

    companion object {
        /**
         * Callers must handle null, returned when no pictures were found or no user id was passed.
         * Instagram mode with three URLs and id "7" gives a fragment; normal mode with an id not
         * in Realm leaves the list empty and gives null.
         */
        fun newInstance(bundle: Bundle?): F_PictureGallery? {
            val fragment = F_PictureGallery()
            var tmpUser: User? = null

            bundle?.apply {
                fragment.mPos = getInt("EXTRA_PICTURES_POS", 0)
                fragment.mUserId = getString("EXTRA_USER_ID", null)
                fragment.mInstagram = getBoolean("EXTRA_INSTAGRAM", false)
                fragment.mInstagramLink = getBoolean("EXTRA_INSTAGRAM_LINK", false)

                // Get pictures list depending on where the pictures are queried
                if (fragment.mInstagram && getStringArrayList("EXTRA_PICTURES") != null)
                    fragment.mPicturesList.addAll(getStringArrayList("EXTRA_PICTURES")!!)
                else if (fragment.mUserId != null) {
                    // use closes this Realm instance when the block ends; init later re-queries
                    // the user from the activity's Realm.
                    Realm.getDefaultInstance().use {
                        tmpUser = it.where(User::class.java).equalTo("id", fragment.mUserId!!.toLong()).findFirst()
                        tmpUser?.apply {
                            fragment.mUser = this
                            // The user's pictures field is appended to the list that the adapter
                            // will display.
                            fragment.mPicturesList.addAll(pictures)
                        }
                    }
                }
            }

            return if (fragment.mPicturesList.isEmpty() || fragment.mUserId == null)
                null
            else
                fragment
        }
    }
}
