/*
 * Shows the signed-in user's own profile: a header with the pseudo, age and city, id, last
 * connection and two picture pagers, then title, hashtags, points, config-driven sections and an
 * Instagram block. init reads the cached Account from Realm, draws the header and profile from it,
 * and requests the account from the API when no user is cached or the "Account" timer check fails.
 * A successful account response clears mHeaderInit and mProfileInit and redraws everything from
 * Realm; otherwise those flags stop repeated init calls from rebuilding views. The blurred
 * background pager and the circular picture pager share one picture list and mirror each other's
 * scrolling. The ninja switch posts or deletes through ninjaCallback, which sets the switch from
 * the returned notifications.
 */
package com.zenneto.ui.fragment.logged.menu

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
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager

import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.model.api.ApiReturn
import com.zenneto.data.realmAum.Application
import com.zenneto.data.realmAum.account.Account
import com.zenneto.data.realmAum.user.instagram.UserInstagram
import com.zenneto.data.realmAum.util.UtilNotification
import com.zenneto.data.realmAum.util.UtilTimer
import com.zenneto.data.realmConfig.Config
import com.zenneto.helper.preferences.PreferencesAccountHelper
import com.zenneto.helper.user.profile.UserProfileUiHelper
import com.zenneto.network.APIError
import com.zenneto.network.HttpsClient
import com.zenneto.network.callback.AumCallback
import com.zenneto.network.callback.base.BaseCallback
import com.zenneto.network.service.S_User
import com.zenneto.ui.activity.main.Ac_Logged
import com.zenneto.ui.adapter.Ad_InstagramPicturesSquareHeight
import com.zenneto.ui.adapter.Ad_PicturesViewPager
import com.zenneto.ui.customView.ViewPagerClickableLooping
import com.zenneto.ui.fragment.base.F_Base
import com.zenneto.util.Utils
import com.zenneto.util.ui.UIHashtagsUtils
import com.zenneto.util.ui.UIUtils
import com.google.android.material.bottomsheet.BottomSheetDialog

import kotlinx.android.synthetic.main.f_profile.view.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Also receives Instagram picture clicks from the adapter passed to
 * UserProfileUiHelper.setUserInstagram, which gets this fragment as its listener.
 */
class F_Profile : F_Base(), Ad_InstagramPicturesSquareHeight.OnActionListener {

    /**
     * Root of the inflated layout; every view is reached through it, so no method that touches
     * views may run before onCreateView has assigned it.
     */
    lateinit var layoutView: View
    private lateinit var mActivity: Ac_Logged
    /**
     * Both adapters are created on the first setHeader call; later calls reuse them through
     * updateDataset, so the pagers keep the same adapter instances.
     */
    private var mCircleAdapter: Ad_PicturesViewPager? = null
    private var mBlurAdapter: Ad_PicturesViewPager? = null

    private var mAccount: Account? = null
    /**
     * Single list fed to both adapters: setHeader fills it with the cover only, then setProfile
     * replaces it with all of the user's pictures.
     */
    private val pictures = ArrayList<String>()

    /**
     * These flags guard setHeader and setProfile against rebuilding on every init; only the
     * account callback clears them to force a full redraw.
     */
    var mHeaderInit = false
    var mProfileInit = false

    /**
     * Both callbacks are lateinit and are assigned in initCallbacks; enqueuing one before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var accountCallback: BaseCallback<ApiReturn>
    private lateinit var ninjaCallback: BaseCallback<ApiReturn>

    companion object {
        fun newInstance(): F_Profile = F_Profile()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        layoutView = inflater.inflate(R.layout.f_profile, container, false)
        return layoutView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The cast throws ClassCastException if the host activity is not an Ac_Logged.
        mActivity = activity as Ac_Logged
        super.onActivityCreated(savedInstanceState)
        setToolbar()
        // A hidden fragment skips loading here; onHiddenChanged runs init when it is shown.
        if (!isHidden) {
            init()
        }
    }

    private fun setToolbar() {
        mActivity.setSupportActionBar(layoutView.toolbar)
        layoutView.toolbar.title = null
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_profile, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            com.zenneto.R.id.menu_settings -> mActivity.toAccount()
            com.zenneto.R.id.menu_edit     -> toEdit()
        }
        // The super result is returned even when one of the two items was handled.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Each time the fragment is shown again, its toolbar is set back as the activity's action bar
     * and init runs again; the init flags keep already drawn parts from being rebuilt.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            setToolbar()
            init()
        }
    }

    /**
     * Picks one of three paths. With a cached user and a passing timer check, only the cached data
     * is shown. With a cached user and a failing check, the cached data is shown and then
     * refreshed by a request. With no cached user, the loader is shown until the request succeeds
     * and setProfile hides it.
     */
    private fun init() {
        // If database load, load database while doing api request
        mAccount = mActivity.realm.where(Account::class.java).findFirst()
        // The header can be drawn early from a cached summary even before setProfile runs.
        if (mAccount?.user?.summary != null && !mHeaderInit) {
            setHeader()
        }

        // If account loaded and not updated, use account
        // If account not loaded or not updated, do api request
        if (mAccount?.user != null && UtilTimer.checkTimer("Account")) {
            setProfile()
        }
        else if (mAccount?.user != null) {
            setProfile()
            val api = HttpsClient.getInstance().createApiService(S_User::class.java)
            api.getAccount().enqueue(accountCallback)
        }
        else {
            setLoader(true)
            val api = HttpsClient.getInstance().createApiService(S_User::class.java)
            api.getAccount().enqueue(accountCallback)
        }
    }

    /**
     * Draws the header from the cached user. It starts with only the cover picture so something
     * shows before setProfile loads the full picture list.
     */
    private fun setHeader() {
        val user = mAccount?.user

        setHeaderView()
        mHeaderInit = true

        // Hides the title, hashtag and points blocks here; setProfile shows them again when it has
        // data.
        setVisibilityHeader()

        // Basic Informations
        layoutView.profile_pseudo.text = user?.summary?.pseudo
        // Non-null assertion: setHeader is only reached when the cached user is present, because
        // init checks summary and setProfile checks user. A user without a summary leaves the
        // age and city line unset.
        val summary = user!!.summary
        if (summary != null) {
            layoutView.profile_age_city.text = AumApp.getString(
                R.string.profile_age_city,
                AumApp.getQuantityString(R.plurals.age, summary.age, summary.age),
                summary.city
            )
        }
        layoutView.profile_id.text = AumApp.getString(R.string.profile_id, user.id)

        // Pictures
        pictures.clear()
        pictures.add(user.cover)

        // The listener reads mAccount when clicked, not when attached, so it uses whatever account
        // setProfile loaded last.
        layoutView.profile_picture.setOnItemClickListener {
            if (mAccount?.user != null && mAccount!!.user!!.hasPicture()) {
                clickOnPicture()
            }
            else {
                clickOnPictureWithNoPictures()
            }
        }
        // The first call creates the adapter; later calls swap the data, reset the pager and
        // notify the adapter so the pager does not keep stale pages.
        if (mBlurAdapter == null) {
            mBlurAdapter = Ad_PicturesViewPager(pictures, true, true)
            layoutView.profile_header_background.adapter = mBlurAdapter
        }
        else {
            mBlurAdapter!!.updateDataset(pictures)
            layoutView.profile_header_background.reset()
            mBlurAdapter!!.notifyDataSetChanged()
        }

        if (mCircleAdapter == null) {
            mCircleAdapter = Ad_PicturesViewPager(pictures, true)
            layoutView.profile_picture.adapter = mCircleAdapter
        }
        else {
            mCircleAdapter!!.updateDataset(pictures)
            layoutView.profile_picture.reset()
            mCircleAdapter!!.notifyDataSetChanged()
        }

        // Connects the two pagers so that swiping either one moves the other.
        initViewPagers()

        layoutView.profile_online.text = Utils.getLastConnexion(user.summary)
        // The basket label depends on the sex stored in the shared preferences.
        layoutView.profile_basket_label.setText(
                if (PreferencesAccountHelper.userSexIsBoy(sharedPref)) R.string.profile_basket_boy
                else R.string.profile_basket_girl
        )
    }

    /**
     * Reads the Account again so the profile reflects what is in Realm at call time, including
     * after the account callback succeeds.
     */
    private fun setProfile() {
        mAccount = mActivity.realm.where(Account::class.java).findFirst()
        val user = mAccount?.user

        if (user != null) {
            setLoader(false)

            // Draws the header first when init could not, for example when the cached account had
            // no summary.
            if (!mHeaderInit) {
                setHeader()
            }

            // Stops here on repeat calls; only the account callback resets mProfileInit.
            if (mProfileInit) return
            mProfileInit = true

            // Pictures
            pictures.clear()
            // Replaces the cover-only list from setHeader with every picture of the user.
            pictures.addAll(user.pictures)

            mBlurAdapter?.updateDataset(pictures)
            layoutView.profile_header_background.reset()
            mBlurAdapter?.notifyDataSetChanged()

            mCircleAdapter?.updateDataset(pictures)
            layoutView.profile_picture.reset()
            mCircleAdapter?.notifyDataSetChanged()

            // The dot indicator appears only for more than one picture; both pagers report
            // progress to the same indicator so it follows whichever one is swiped.
            if (layoutView.profile_picture.indicatorCount > 1) {
                layoutView.pictures_indicator.visibility = View.VISIBLE
                layoutView.pictures_indicator.setCount(layoutView.profile_picture.indicatorCount)

                layoutView.profile_header_background.setIndicatorPageChangeListener(object :
                    ViewPagerClickableLooping.IndicatorPageChangeListener {
                    override fun onIndicatorProgress(selectingPosition: Int, progress: Float) {
                        layoutView.pictures_indicator.setProgress(selectingPosition, progress)
                    }

                    override fun onIndicatorPageChange(newIndicatorPosition: Int) {}
                })

                layoutView.profile_picture.setIndicatorPageChangeListener(object :
                    ViewPagerClickableLooping.IndicatorPageChangeListener {
                    override fun onIndicatorProgress(selectingPosition: Int, progress: Float) {
                        layoutView.pictures_indicator.setProgress(selectingPosition, progress)
                    }

                    override fun onIndicatorPageChange(newIndicatorPosition: Int) {}
                })
            }
            else {
                layoutView.pictures_indicator.visibility = View.GONE
            }

            // Keeping as many pages offscreen as there are pictures holds every page in memory;
            // ViewPager raises values below 1 to 1.
            layoutView.profile_header_background.offscreenPageLimit = pictures.size
            layoutView.profile_picture.offscreenPageLimit = pictures.size

            // Title
            if (user.summary?.title != null && user.summary?.title!!.isNotEmpty()) {
                layoutView.profile_title.visibility = View.VISIBLE
                layoutView.profile_title.text = AumApp.getString(R.string.profile_title, user.summary?.title.toString())
            }

            // Hashtags
            if (user.summary?.hashtags != null && user.summary?.hashtags!!.size > 0) {
                layoutView.profile_hashtags_bloc.visibility = View.VISIBLE
                // Old hashtag views are removed first so a redraw does not add them twice.
                layoutView.profile_hashtags.removeAllViews()
                UIHashtagsUtils.setHashtagsView(mActivity, AumApp.context, user.summary?.hashtags, layoutView.profile_hashtags)
            }
            else {
                layoutView.profile_hashtags_bloc.visibility = View.GONE
            }

            // Points
            layoutView.profile_points_bloc.visibility = View.VISIBLE
            layoutView.profile_points.text = user.summary?.points.toString()

            // Sections are cleared and rebuilt from the Config row; an account sex of 0 selects
            // the boys' page layout, and any other value selects the girls' layout.
            layoutView.profile_section_content.removeAllViews()
            val config = mActivity.realmConfig.where(Config::class.java).findFirst()
            if (config != null) {
                val customSections = if (mAccount?.sex == 0) config.pageViewBoys else config.pageViewGirls
                if (customSections != null && user.profile != null) {
                    UserProfileUiHelper.setUserSections(layoutView.profile_section_content, customSections, user.profile, null, true)
                }
            }

            // Instagram
            val showLink = mActivity.realm.where(Application::class.java).findFirst()?.moduleInstagram ?: false

            // The title container is emptied before the helper fills it, so redraws do not stack
            // entries.
            layoutView.profile_instagram_title.removeAllViews()
            UserProfileUiHelper.setUserInstagram(showLink,
                    layoutView.profile_instagram_title,
                    layoutView.profile_instagram_pictures,
                    user.summary?.instagram,
                    this)

        }
    }

    /**
     * Shows the ninja block only when the account's features enable it. It hides the profile-only
     * blocks until setProfile decides their visibility.
     */
    private fun setVisibilityHeader() {

        // Ninja
        val features = mAccount?.features
        if (features != null && features.ninja) {
            layoutView.profile_ninja_bloc.visibility = View.VISIBLE
            // Checking the switch the first time shows a non-cancelable explanation. The post is
            // sent only after OK, and the preference saved there skips the dialog on later checks.
            // Unchecking always sends a delete.
            layoutView.profile_ninja_switch.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    if (!sharedPref.getBoolean("Pref_Tuto_Ninja", false)) {
                        val alertDialog = AlertDialog.Builder(mActivity)
                        alertDialog.setCancelable(false)
                        alertDialog.setMessage(R.string.ninja_explanation)
                        alertDialog.setPositiveButton(R.string.dialog_ok) { _, _ ->
                            sharedPref.edit().putBoolean("Pref_Tuto_Ninja", true).apply()
                            val api = HttpsClient.getInstance().createApiService(S_User::class.java)
                            api.postNinja().enqueue(ninjaCallback)
                        }

                        val dialog = alertDialog.create()
                        dialog.show()
                    }
                    else {
                        val api = HttpsClient.getInstance().createApiService(S_User::class.java)
                        api.postNinja().enqueue(ninjaCallback)
                    }
                }
                else {
                    val api = HttpsClient.getInstance().createApiService(S_User::class.java)
                    api.deleteNinja().enqueue(ninjaCallback)
                }
            }

            // Starts the switch from the cached UtilNotification row, or unchecked if there is
            // none.
            setNinjaValue(mActivity.realm.where(UtilNotification::class.java).findFirst())
        }
        else {
            layoutView.profile_ninja_bloc.visibility = View.GONE
        }

        layoutView.profile_title.visibility = View.GONE
        layoutView.profile_hashtags_bloc.visibility = View.GONE
        layoutView.profile_points_bloc.visibility = View.GONE
    }

    /**
     * A positive ninja value counts as active, and the text shows that value divided by 60, for
     * example 5400 gives 90. Null or a value of 0 or less unchecks the switch and restores the
     * plain label.
     */
    private fun setNinjaValue(notification: UtilNotification?) {
        if (notification != null && notification.ninja > 0) {
            layoutView.profile_ninja_switch.setChecked(true, false)
            val endDate = notification.ninja
            layoutView.profile_ninja_text.text = AumApp.getString(R.string.ninja_timer, endDate / 60)
        }
        else {
            layoutView.profile_ninja_switch.setChecked(false, false)
            layoutView.profile_ninja_text.setText(R.string.ninja_label)
        }
    }

    /**
     * The loader and the content are never visible together.
     */
    private fun setLoader(loading: Boolean) {
        layoutView.loader.visibility = if (loading) View.VISIBLE else View.GONE
        layoutView.profile_content.visibility = if (loading) View.GONE else View.VISIBLE
    }

    /*
        Callbacks
     */

    override fun initCallbacks() {
        // On success both flags are cleared so setProfile redraws the header and the profile from
        // the refreshed Realm data. On error a message is shown, and the cached view stays as it
        // was.
        accountCallback = BaseCallback(mActivity, object : Callback<ApiReturn> {
            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                when (AumCallback.AccountCallback.onResponse(response)) {
                    "CallbackSuccess" -> {
                        mProfileInit = false
                        mHeaderInit = false
                        setProfile()
                    }
                    "CallbackError" -> APIError.showErrorMessage(response)
                }
            }

            override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
                APIError.showFailureMessage(t)
            }
        })

        // Keeps the switch in line with the server. Success applies the returned notifications,
        // while an error or failure resets the switch to unchecked.
        ninjaCallback = BaseCallback(mActivity, object : Callback<ApiReturn> {
            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                when (AumCallback.BaseCallback.onResponse(response)) {
                    "CallbackSuccess" -> {
                        // The switch is updated only when the body carries meta; otherwise it
                        // keeps the position the user set.
                        if (response.body()?.meta != null) {
                            setNinjaValue(response.body()?.meta?.notifications)
                        }
                        response.body()?.toastMessage()
                    }
                    "CallbackError" -> {
                        setNinjaValue(null)
                        APIError.showErrorMessage(response)
                    }
                }
            }

            override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
                setNinjaValue(null)
                APIError.showFailureMessage(t)
            }
        })

    }

    /*
        View init
     */

    private fun initViewPagers() {
        layoutView.profile_header_background.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            private var mScrollState: Int = 0

            override fun onPageScrollStateChanged(state: Int) {
                mScrollState = state
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    layoutView.profile_picture.setCurrentItem(layoutView.profile_header_background.currentItem, false)
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // A pager only mirrors its movement while its own scroll state is not idle, so
                // moves made on it by the other pager's scrollTo are not sent back.
                if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                    return
                }
                // Scales the offset by the width ratio with integer division; for example, a
                // background scrollX of 540 at width 1080 moves a 300-wide picture pager to
                // 540*300/1080 = 150.
                layoutView.profile_picture.scrollTo(
                        layoutView.profile_header_background.scrollX * layoutView.profile_picture.width / layoutView.profile_header_background.width, 0)
            }

            override fun onPageSelected(position: Int) {}
        })

        layoutView.profile_picture.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            private var mScrollState: Int = 0

            override fun onPageScrollStateChanged(state: Int) {
                mScrollState = state
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    layoutView.profile_header_background.setCurrentItem(layoutView.profile_picture.currentItem, false)
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                    return
                }
                // Same scaling in the other direction: a picture scrollX of 150 at width 300 gives
                // 150*1080/300 = 540 on a 1080-wide background.
                layoutView.profile_header_background.scrollTo(layoutView.profile_picture.scrollX * layoutView.profile_header_background.width / layoutView.profile_picture.width, 0)
            }

            override fun onPageSelected(position: Int) {}
        })
    }

    /*
        Override
     */

    override fun instagramClick(position: Int) {
        val instagram: UserInstagram? = mAccount?.user?.summary?.instagram
        if (instagram != null) {
            val list = ArrayList<String>()
            for (picture in instagram.pictures) {
                list.add(picture.high.toString())
            }

            val bundle = Bundle()
            bundle.putStringArrayList("EXTRA_PICTURES", list)
            bundle.putInt("EXTRA_PICTURES_POS", position + 1)
            bundle.putString("EXTRA_USER_ID", mAccount?.user?.id.toString())
            bundle.putBoolean("EXTRA_INSTAGRAM", true)
            val showLink = mAccount?.user?.summary?.instagram?.showLink == true
            bundle.putBoolean("EXTRA_INSTAGRAM_LINK", showLink)
            mActivity.toMinorFrag("Minor_Pictures", bundle)
        }
    }

    override fun instagramClickToInsta() {
        // The /_u/ URL aimed at the Instagram app package is tried first. If no activity can
        // handle it, the plain web profile URL is opened instead.
        val uri = Uri.parse("https://instagram.com/_u/" + mAccount?.user?.summary?.instagram?.infos?.userName.toString())
        val likeIng = Intent(Intent.ACTION_VIEW, uri)

        likeIng.setPackage("com.instagram.android")

        try {
            startActivity(likeIng)
        }
        catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://instagram.com/" + mAccount?.user?.summary?.instagram?.infos?.userName.toString())))
        }
    }

    /**
     * The basket list title follows the same sex preference as the basket label in setHeader.
     */
    override fun initOnClickListeners() {
        layoutView.profile_btn_contact.setOnClickListener {
            mActivity.toContact()
        }
        layoutView.profile_btn_basket.setOnClickListener {
            mActivity.toUsersList(
                if (PreferencesAccountHelper.userSexIsBoy(sharedPref)) R.string.profile_basket_boy
                else R.string.profile_basket_girl,
                "usersBaskets"
            )
        }
        layoutView.profile_btn_charm.setOnClickListener {
            mActivity.toUsersList(R.string.title_charms, "usersCharms")
        }
    }

    /*
        Partials View
     */

    private fun toEdit() {
        // Clears the activity's edit parameters before opening the edit screen, so values from an
        // earlier edit are not carried over.
        mActivity.paramsProfileEdit.clear()
        mActivity.toProfileEdit()
    }

    /**
     * Bottom sheet offered when the user has pictures. One action opens the viewer at the circular
     * pager's current item, and the other opens picture editing; each dismisses the sheet.
     */
    private fun clickOnPicture() {

        val mBottomDialog = BottomSheetDialog(mActivity)

        val btns = arrayOf(
            UIUtils.BottomSheetBtn(R.string.bsa_to_pictures, View.OnClickListener {
                val b = Bundle()
                b.putInt("EXTRA_PICTURES_POS", layoutView.profile_picture.currentItem)
                b.putString("EXTRA_USER_ID", mAccount?.user?.id.toString())
                mActivity.toMinorFrag("Minor_Pictures", b)
                mBottomDialog.dismiss()}),

            UIUtils.BottomSheetBtn(R.string.bsa_edit_pictures, View.OnClickListener {
                mActivity.toUserPictures()
                mBottomDialog.dismiss()})
        )

        UIUtils.initBottomSheetDialog(mActivity, mBottomDialog, btns)
    }

    /**
     * With no pictures, the only action offered is picture editing.
     */
    private fun clickOnPictureWithNoPictures() {

        val mBottomDialog = BottomSheetDialog(mActivity)

        val btns = arrayOf(
            UIUtils.BottomSheetBtn(R.string.bsa_edit_pictures, View.OnClickListener {
                mActivity.toUserPictures()
                mBottomDialog.dismiss()})
        )

        UIUtils.initBottomSheetDialog(mActivity, mBottomDialog, btns)
    }

    /**
     * Gives the background pager the header's measured height once layout has run. The listener
     * removes itself first so it fires a single time, and the isAlive check avoids the
     * IllegalStateException that adding to a dead observer throws.
     */
    private fun setHeaderView() {
        val observer = layoutView.profile_header_layout.viewTreeObserver
        if (observer.isAlive) {
            observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    layoutView.profile_header_layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    layoutView.profile_header_background.layoutParams = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, layoutView.profile_header_layout.height)
                }
            })
        }
    }

    /**
     * Jumps straight to the top when the scroll position is beyond 10000 pixels and animates
     * otherwise, so long pages do not run a slow smooth scroll.
     */
    fun toTop() {
        if (layoutView.scrollview.scrollY > 10000) {
            layoutView.scrollview.scrollTo(0, 0)
        }
        else {
            layoutView.scrollview.smoothScrollTo(0, 0)
        }
    }
}
