/*
 * Onboarding screen where the user builds a profile picture set: adding photos from the gallery or
 * camera, choosing a cover, deleting pictures and linking or unlinking Instagram. init loads the
 * first Account from the host activity's Realm and copies its pictures into mPictures, the working
 * list that every step edits. Each change ends in setList, which redraws the cover image, the grid
 * and the hint texts, then writes the list back to the account. Network requests go through
 * HttpsClient services and are answered by the callbacks built in initCallbacks, which update
 * mPictures and Realm and then call setList again. mIdCover and mIdDelete carry the id of the
 * picture a pending request targets to the callback that handles its response.
 */
package com.zenneto.ui.fragment.launch.onboarding

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenneto.AumApp
import com.zenneto.R
import com.zenneto.data.model.api.ApiReturn
import com.zenneto.data.parser.Parser
import com.zenneto.data.realmAum.Application
import com.zenneto.data.realmAum.account.Account
import com.zenneto.data.realmAum.user.other.UserPicture
import com.zenneto.helper.event.LoggerFirebaseHelper
import com.zenneto.network.APIError
import com.zenneto.network.HttpsClient
import com.zenneto.network.callback.AumCallback
import com.zenneto.network.callback.base.BaseCallback
import com.zenneto.network.service.S_Picture
import com.zenneto.network.service.S_User
import com.zenneto.ui.activity.main.Ac_Launch
import com.zenneto.ui.adapter.Ad_InscriptionPicture
import com.zenneto.ui.adapter.Ad_InstagramPicturesSquareWidth
import com.zenneto.ui.customView.TextViewCustomFont
import com.zenneto.ui.fragment.base.F_Base
import com.zenneto.util.PictureUtils
import com.zenneto.util.glide.GlideUtils
import com.zenneto.util.realm.RealmUtils
import com.zenneto.util.ui.UIUtils
import com.google.android.material.bottomsheet.BottomSheetDialog

import io.realm.RealmList

import okhttp3.MediaType
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class F_OnboardingPictures : F_Base(), Ad_InscriptionPicture.OnActionListener {
    /**
     * Host activity, cast in onActivityCreated; its realm is the database behind every read and
     * transaction in this class.
     */
    private lateinit var mActivity: Ac_Launch
    /**
     * The callbacks are lateinit and are only built in initCallbacks, so that must have run before
     * any request is enqueued.
     */
    internal lateinit var getPicturesCallback: BaseCallback<ApiReturn>
    private lateinit var postPictureCallback: BaseCallback<ApiReturn>
    private lateinit var coverPictureCallback: BaseCallback<ApiReturn>
    private lateinit var deletePictureCallback: BaseCallback<ApiReturn>
    internal lateinit var layoutView: View
    internal lateinit var instaCallback: BaseCallback<ApiReturn>
    private lateinit var accountCallback: BaseCallback<ApiReturn>
    /**
     * First Account row in Realm, fetched again on each init; it is a managed object, so edits to
     * it must happen inside a transaction.
     */
    private var mAccount: Account? = null
    /**
     * Source of the next upload: set by the camera helper or from a gallery result, and read by
     * postPicture.
     */
    private var mPictureUri: Uri? = null


    /**
     * Cap on entries in mPictures. postPicture only appends a placeholder below it, and
     * addPictureDialog refuses once it is reached unless the last entry is a placeholder; with 8
     * uploaded pictures, adding is refused.
     */
    private var limit = 8
    /**
     * Working list that can hold the cover, grid pictures and placeholder entries whose url is
     * null while an upload is pending. init, clearLoading and getPicturesCallback replace the list
     * object instead of changing it, so an outside reference to it can go stale.
     */
    internal var mPictures: MutableList<UserPicture> = ArrayList()
    /**
     * Created on the first setList call and updated in place after that.
     */
    private var mAdapter: Ad_InscriptionPicture? = null
    /**
     * Set only by newInstance; it is passed to every analytics event and to onboardingNext.
     */
    private var mFromFacebook: Boolean = false
    /**
     * Id sent by putPictureInCover and read by coverPictureCallback; a later request overwrites
     * it.
     */
    internal var mIdCover: String? = null
    /**
     * Id sent by deletePicture and read by deletePictureCallback to find the row and the list
     * entry to remove.
     */
    internal var mIdDelete: String? = null

    /**
     * Builds one Retrofit callback per request type, each wrapped in BaseCallback with the
     * activity. Each one sorts the response into a string tag with AumCallback and acts only on
     * the "CallbackSuccess" and "CallbackError" tags; any other tag does nothing.
     */
    override fun initCallbacks() {
        accountCallback = BaseCallback(mActivity, object : Callback<ApiReturn> {
            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                // Runs first on both success and failure so that the loader shown by instaCallback
                // always goes away.
                loadInsta(false)
                when (AumCallback.AccountCallback.onResponse(response)) {
                    "CallbackSuccess" -> setInstagram()
                    "CallbackError" -> {
                        // If the account cannot be refreshed, the whole Instagram picture block is
                        // hidden rather than left with stale content.
                        val layout = layoutView.findViewById<RelativeLayout>(R.id.instagram_bloc)
                        layout.visibility = View.GONE
                        UIUtils.broadcastMessage(com.adopteunmec.androidbr.R.string.error)
                    }
                }
            }

            override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
                loadInsta(false)
                APIError.showFailureMessage(t)
            }
        })

        // Replaces mPictures with the server's list. An empty result leaves the screen as it is,
        // with neither setList nor clearLoading called.
        getPicturesCallback = BaseCallback(mActivity, object : Callback<ApiReturn> {
            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                when (AumCallback.BaseCallback.onResponse(response)) {
                    "CallbackSuccess" -> {
                        mPictures = Parser.parsePictures(response.body()?.data, true).toMutableList()

                        if (!mPictures.isEmpty()) {
                            // The parsed pictures are saved to Realm before setList, which then
                            // rewrites the account's picture list from the same entries.
                            mActivity.realm.executeTransaction { realm -> RealmUtils.copyToRealmOrUpdate(realm, mPictures) }
                            setList()
                        }
                    }
                    "CallbackError" -> {
                        clearLoading()
                        APIError.showErrorMessage(response)
                    }
                }
            }

            override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
                clearLoading()
                APIError.showFailureMessage(t)
            }
        })

        // On success the list is rebuilt from Realm rows whose me flag is true, not from the
        // response body. Clearing first drops the placeholder entries that postPicture appended.
        postPictureCallback = BaseCallback(mActivity, object : Callback<ApiReturn> {
            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                when (AumCallback.PostPictureCallback.onResponse(response)) {
                    "CallbackSuccess" -> {
                        mPictures.clear()
                        mPictures.addAll(mActivity.realm.copyFromRealm(mActivity.realm.where(UserPicture::class.java).equalTo("me", true).findAll()))
                        setList()
                        LoggerFirebaseHelper.logOnboarding("brd_picture_added", fromFacebook = mFromFacebook)
                    }
                    "CallbackError" -> clearLoading()
                }
            }

            override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
                clearLoading()
                APIError.showFailureMessage(t)
            }
        })

        // Applies a cover change locally, redraws, and then fetches the server's list again so
        // that the server's state overwrites the local guess.
        coverPictureCallback = BaseCallback(mActivity, object : Callback<ApiReturn> {
            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                when (AumCallback.BaseCallback.onResponse(response)) {
                    "CallbackSuccess" -> {
                        mActivity.realm.executeTransaction { realm ->
                            for (userPicture in mPictures) {
                                // Exactly one entry ends up as cover: with ids a, b, c and
                                // mIdCover b, only b is flagged, so setList moves b from the grid
                                // into the cover view.
                                userPicture.cover = userPicture.id == mIdCover
                            }

                            RealmUtils.copyToRealmOrUpdate(realm, mPictures)
                        }

                        setList()
                        response.body()?.toastMessage()

                        val service = HttpsClient.getInstance().createApiService(S_Picture::class.java)
                        service.getPictures().enqueue(getPicturesCallback)
                    }
                    "CallbackError" -> APIError.showErrorMessage(response)
                }
            }

            override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
                APIError.showFailureMessage(t)
            }
        })

        // Removes the picture from both mPictures and Realm and refreshes the list from the server
        // if the removed picture was the cover.
        deletePictureCallback = BaseCallback(mActivity, object : Callback<ApiReturn> {
            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                when (AumCallback.BaseCallback.onResponse(response)) {
                    "CallbackSuccess" -> {
                        mActivity.realm.executeTransaction { realm ->
                            val userPicture = realm.where(UserPicture::class.java)
                                    .equalTo("id", mIdDelete)
                                    .findFirst()

                            // Linear scan that keeps the last matching index; if no id matches,
                            // the list is left unchanged.
                            var index = -1
                            for (i in mPictures.indices) {
                                if (mPictures[i].id == mIdDelete) {
                                    index = i
                                }
                            }
                            if (index != -1) {
                                mPictures.removeAt(index)
                            }

                            if (userPicture != null) {
                                // The cover flag is read before deleteFromRealm, because a deleted
                                // Realm object can no longer be read. The refetch is only enqueued
                                // here and its response arrives after the transaction.
                                if (userPicture.cover) {
                                    val service = HttpsClient.getInstance().createApiService(S_Picture::class.java)
                                    service.getPictures().enqueue(getPicturesCallback)
                                }

                                userPicture.deleteFromRealm()
                            }
                        }

                        setList()
                        response.body()?.toastMessage()
                    }
                    "CallbackError" -> APIError.showErrorMessage(response)
                }
            }

            override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
                APIError.showFailureMessage(t)
            }
        })

        // Shared by both connect and disconnect requests, so the outcome is worked out from the
        // account state stored before the call.
        instaCallback = BaseCallback(mActivity, object : Callback<ApiReturn> {
            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                when (AumCallback.BaseCallback.onResponse(response)) {
                    "CallbackSuccess" -> {
                        // Flips the stored state: connected false gives on true, which shows the
                        // block and the disconnect button and hides connect; connected true gives
                        // the reverse.
                        val on = !(mAccount?.user?.summary?.instagram?.connected ?: false)

                        val layout = layoutView.findViewById<RelativeLayout>(R.id.instagram_bloc)
                        layout.visibility = if (on) View.VISIBLE else View.GONE
                        val view = layoutView.findViewById<TextView>(R.id.inscription_pictures_instagram_connect)
                        view.visibility = if (!on) View.VISIBLE else View.GONE
                        val disconnectView = layoutView.findViewById<TextView>(R.id.inscription_pictures_instagram_disconnect)
                        disconnectView.visibility = if (!on) View.GONE else View.VISIBLE

                        response.body()?.toastMessage()

                        // The loader stays visible until accountCallback reloads the account and
                        // calls setInstagram.
                        loadInsta(true)

                        val userCall = HttpsClient.getInstance().createApiService(S_User::class.java).getAccount()
                        userCall.enqueue(accountCallback)
                    }
                    "CallbackError" -> APIError.showErrorMessage(response)
                }
            }

            override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
                APIError.showFailureMessage(t)
            }
        })
    }

    /**
     * Wires the cover, add, Instagram, skip and validate views; picture actions only send
     * requests, and their callbacks update the screen.
     */
    override fun initOnClickListeners() {
        layoutView.findViewById<View>(R.id.inscription_photos_cover).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // set() copies the last entry flagged as cover into a detached object, so the
                // delete action keeps its id even if mPictures is replaced meanwhile.
                val userPicture = UserPicture()
                for (UserPicture in mPictures) {
                    if (UserPicture.cover)
                        userPicture.set(UserPicture)
                }

                // Deleting the cover is offered only when a cover id exists and the list has more
                // than two entries, placeholders included; with 3 entries the sheet opens, and
                // with 2 the error message is shown.
                if (userPicture.id != null && mPictures.size > 2) {
                    val dialog = BottomSheetDialog(mActivity)

                    UIUtils.initBottomSheetDialog(mActivity, dialog,
                            UIUtils.BottomSheetBtn(com.adopteunmec.androidbr.R.string.bsa_delete, object : View.OnClickListener {
                                override fun onClick(v: View) {
                                    deletePicture(userPicture.id)
                                    dialog.dismiss()
                                }
                            }))
                } else {
                    UIUtils.broadcastMessage(com.adopteunmec.androidbr.R.string.last_picture_delete_error)
                }
            }
        })


        layoutView.findViewById<View>(R.id.inscription_photos_add).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                addPictureDialog()
            }
        })

        // Connecting opens a webview fragment; connectInstagram(code) is the public way back in
        // with its result.
        layoutView.findViewById<TextView>(R.id.inscription_pictures_instagram_connect).setOnClickListener { mActivity.toMinorFrag("Minor_WebviewInsta") }
        layoutView.findViewById<TextView>(R.id.inscription_pictures_instagram_disconnect).setOnClickListener {
            val dialog = AlertDialog.Builder(mActivity)
                    .setMessage(getString(com.adopteunmec.androidbr.R.string.dialog_instagram_disconnect))
                    .setPositiveButton(getString(com.adopteunmec.androidbr.R.string.dialog_yes)) { _, _ ->
                        val call = HttpsClient.getInstance().createApiService(S_Picture::class.java).disconnectInstagram()
                        call.enqueue(instaCallback)

                        // The buttons are switched as soon as the user confirms, before the
                        // response arrives.
                        layoutView.findViewById<TextView>(R.id.inscription_pictures_instagram_connect).visibility = View.VISIBLE
                        layoutView.findViewById<TextView>(R.id.inscription_pictures_instagram_disconnect).visibility = View.GONE
                    }.setNegativeButton(getString(com.adopteunmec.androidbr.R.string.dialog_cancel)) { di, _ -> di.dismiss() }
                    .create()

            dialog.show()
            // The button only exists after show(), so the colour is applied afterwards.
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(AumApp.getColor(com.adopteunmec.androidbr.R.color.pink))
        }

        layoutView.findViewById<TextView>(R.id.inscription_photos_skip).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Skip and validate do the same thing; setVisibility decides which of the two is
                // shown.
                mActivity.onboardingNext("Onboarding_Pictures", mAccount, mFromFacebook)
            }
        })

        layoutView.findViewById<TextView>(R.id.inscription_photos_validate).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                mActivity.onboardingNext("Onboarding_Pictures", mAccount, mFromFacebook)
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Kept for every later findViewById lookup in this class.
        layoutView = inflater.inflate(com.adopteunmec.androidbr.R.layout.f_onboarding_pictures, container, false)
        return layoutView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Assigned before the superclass call so that it is already set for any code that call
        // runs.
        mActivity = activity as Ac_Launch
        super.onActivityCreated(savedInstanceState)

        // A hidden fragment defers to onHiddenChanged, so init runs again each time the screen
        // becomes visible.
        if (!isHidden) {
            init()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (!hidden) {
            init()
        }
    }

    /**
     * Reloads the account and pictures from Realm on every show, discarding any unsaved in-memory
     * list.
     */
    private fun init() {
        LoggerFirebaseHelper.logOnboarding("brd_pictures", fromFacebook = mFromFacebook)

        mActivity.hideLogo(true)

        mAccount = mActivity.realm.where(Account::class.java).findFirst()
        setInstagram()

        mPictures.clear()
        if (mAccount?.user?.summary?.pictures != null) {
            // Detached copies let the loading and cover flags change without a transaction; they
            // are written back through savePicturesToAccount.
            mPictures = RealmUtils.copyFromRealm(mActivity.realm, mAccount?.user?.summary?.pictures!!) as MutableList<UserPicture>
        }

        setList()
    }

    /**
     * Single refresh path: it updates visibility and texts, fills the grid and persists the list,
     * in that order.
     */
    internal fun setList() {
        setVisibility()

        // The grid shows only non-cover entries, placeholders included, because the cover has its
        // own image view.
        val datas = ArrayList<UserPicture>()
        for (userPicture in mPictures) {
            if (!userPicture.cover)
                datas.add(userPicture)
        }

        if (mAdapter == null) {
            mAdapter = Ad_InscriptionPicture(mActivity, datas)

            val view = layoutView.findViewById<RecyclerView>(R.id.inscription_photos_list)
            // On the first call only, a grid layout with 4 columns on tablets and 2 otherwise is
            // set up.
            val spanCount = if (UIUtils.isTablet()) 4 else 2
            view.layoutManager = GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false)
            mAdapter?.setListener(this)
            val recyclerView = layoutView.findViewById<RecyclerView>(R.id.inscription_photos_list)
            recyclerView.adapter = mAdapter
        } else {
            mAdapter?.update(datas)
            mAdapter?.notifyDataSetChanged()
        }

        // Any change that goes through setList is therefore written into the account.
        savePicturesToAccount()
    }

    private fun setVisibility() {
        val url = getCover()?.url + "/full"

        GlideUtils.glideWithoutPlaceholder(url, layoutView.findViewById<ImageView>(R.id.inscription_photos_cover))

        // Any entry counts here, so a pending placeholder already switches skip to validate.
        if (!mPictures.isEmpty()) {
            layoutView.findViewById<TextView>(R.id.inscription_photos_skip).visibility = View.GONE
            layoutView.findViewById<TextView>(R.id.inscription_photos_validate).visibility = View.VISIBLE
        } else {
            layoutView.findViewById<TextView>(R.id.inscription_photos_skip).visibility = View.VISIBLE
            layoutView.findViewById<TextView>(R.id.inscription_photos_validate).visibility = View.GONE
        }

        setText()
    }

    /**
     * Text blocks by entry count: 0 shows the empty text; 1 shows the last-picture text and keeps
     * the grid hidden; 2 or more hide the text block and show the grid.
     */
    private fun setText() {
        if (mPictures.size > 0) {
            layoutView.findViewById<TextViewCustomFont>(R.id.pictures_text_empty).visibility = View.GONE
            layoutView.findViewById<TextViewCustomFont>(R.id.last_picture_error).visibility = View.VISIBLE
        } else {
            layoutView.findViewById<TextViewCustomFont>(R.id.pictures_text_empty).visibility = View.VISIBLE
            layoutView.findViewById<TextViewCustomFont>(R.id.last_picture_error).visibility = View.GONE
        }

        layoutView.findViewById<LinearLayout>(R.id.pictures_text_bloc).visibility =
                if (mPictures.size >= 2) View.GONE else View.VISIBLE
        layoutView.findViewById<RecyclerView>(R.id.inscription_photos_list).visibility =
                if (mPictures.size >= 2) View.VISIBLE else View.GONE
    }

    /**
     * Instagram buttons depend on the module flag in the Application row; the picture block is
     * decided separately, and only by the account's connected flag and its pictures.
     */
    private fun setInstagram() {
        val app = mActivity.realm.where(Application::class.java).findFirst()
        if (app?.moduleInstagram != true) {
            layoutView.findViewById<LinearLayout>(R.id.inscription_instagram).visibility = View.GONE
        } else {
            if (mAccount?.user?.summary?.instagram != null &&
                    mAccount?.user?.summary?.instagram?.connected == true) {
                layoutView.findViewById<TextView>(R.id.inscription_pictures_instagram_connect).visibility = View.GONE
                layoutView.findViewById<TextView>(R.id.inscription_pictures_instagram_disconnect).visibility = View.VISIBLE

                LoggerFirebaseHelper.logOnboarding("brd_instagram_linked", fromFacebook = mFromFacebook)
            } else {
                layoutView.findViewById<TextView>(R.id.inscription_pictures_instagram_connect).visibility = View.VISIBLE
                layoutView.findViewById<TextView>(R.id.inscription_pictures_instagram_disconnect).visibility = View.GONE
            }
        }

        if (mAccount?.user?.summary?.instagram != null &&
                mAccount?.user?.summary?.instagram?.connected == true &&
                mAccount?.user?.summary?.instagram?.pictures?.isNotEmpty() == true) {
            layoutView.findViewById<RelativeLayout>(R.id.instagram_bloc).visibility = View.VISIBLE

            // A new adapter and layout manager are built on every call.
            val datas = ArrayList(mAccount?.user?.summary?.instagram?.pictures!!)
            val mAdapter = Ad_InstagramPicturesSquareWidth(datas)

            val view = layoutView.findViewById<RecyclerView>(R.id.instagram_list)
            val spanCount = if (UIUtils.isTablet()) 4 else 2
            view.layoutManager = GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false)
            val adapter = layoutView.findViewById<RecyclerView>(R.id.instagram_list)
            adapter.adapter = mAdapter
        } else {
            layoutView.findViewById<RelativeLayout>(R.id.instagram_bloc).visibility = View.GONE
        }
    }

    /**
     * Returns the first entry flagged as cover that has a url, so a placeholder never qualifies.
     */
    private fun getCover(): UserPicture? {
        for (userPicture in mPictures) {
            if (userPicture.cover && userPicture.url != null)
                return userPicture
        }
        return null
    }

    private fun takePictureByCamera() {
        // The helper returns the target uri up front; the camera result then posts this stored
        // value, since that branch ignores the returned intent.
        mPictureUri = PictureUtils.takePictureByCamera(mActivity, this)
        if (mPictureUri == null) {
            UIUtils.broadcastMessage(com.adopteunmec.androidbr.R.string.error)
        }
    }

    /**
     * Both branches lead to postPicture, which uploads whatever mPictureUri holds.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // picture picked from the gallery
            202 -> if (resultCode == Activity.RESULT_OK && data != null) {
                mPictureUri = data.data
                postPicture()
            }
            // picture taken with the camera
            203 -> if (resultCode == Activity.RESULT_OK) {
                postPicture()
            }
        }
    }

    /**
     * Sends the code to the connect endpoint; the response is handled by instaCallback, the same
     * callback used for disconnecting.
     */
    fun connectInstagram(code: String) {
        val call = HttpsClient.getInstance().createApiService(S_Picture::class.java).connectInstagram(code)
        call.enqueue(instaCallback)
    }

    /**
     * Marks the last entry as loading and, below limit, appends a placeholder. With 3 pictures the
     * result is 4 entries with the third loading; with none, nothing is marked or added.
     */
    private fun postPicture() {
        if (mPictures.size > 0) {
            mPictures[mPictures.size - 1].loading = true

            if (mPictures.size < limit) {
                mPictures.add(UserPicture(false))
            }
        }
        setText()
        setList()

        var errorMessage = 0
        var oneImage = false

        // If no entry has a url yet, the local uri is shown as a preview in the cover view.
        for (userPicture in mPictures) {
            if (userPicture.url != null)
                oneImage = true
        }

        if (!oneImage) {
            GlideUtils.glideWithoutPlaceholder(mPictureUri, layoutView.findViewById<ImageView>(R.id.inscription_photos_cover))
        }

        if (mPictureUri != null) {
            // A nonzero return is treated as a string resource for an error, and 0 as a started
            // upload.
            errorMessage = PictureUtils.postPicture(mPictureUri!!, mActivity, postPictureCallback)
        } else {
            errorMessage = com.adopteunmec.androidbr.R.string.error
        }

        if (errorMessage != 0) {
            // clearLoading removes the placeholder and redraws; the message is broadcast 1000 ms
            // later.
            clearLoading()

            val finalErrorMessage = errorMessage
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    UIUtils.broadcastMessage(finalErrorMessage)
                }
            }, 1000)
        }
    }

    /**
     * Rebuilds the account's picture list with the cover first and then the others, leaving out
     * entries without a url. Cover c, pictures a and b plus a placeholder give [c, a, b],
     * countPics 3 and cover set to c's url; with no cover, the summary cover stays as it was.
     */
    private fun savePicturesToAccount() {
        mActivity.realm.executeTransaction { realm ->
            var picture: String? = null

            val pictures = RealmList<UserPicture>()
            for (userPicture in mPictures) {
                if (userPicture.cover && userPicture.url != null) {
                    picture = userPicture.url
                    pictures.add(userPicture)
                }
            }
            for (UserPicture in mPictures) {
                if (!UserPicture.cover && UserPicture.url != null) {
                    pictures.add(UserPicture)
                }
            }

            if (picture != null)
                mAccount?.user?.summary?.cover = picture

            mAccount?.user?.summary?.pictures?.clear()
            mAccount?.user?.summary?.pictures?.addAll(pictures)

            mAccount?.user?.summary?.countPics = pictures.size
            RealmUtils.copyToRealmOrUpdate(realm, mAccount)
        }
    }

    /**
     * Called on every failure path: it resets the loading flags, drops placeholders (null url),
     * replaces the list and redraws.
     */
    fun clearLoading() {
        for (userPicture in mPictures) {
            userPicture.loading = false
        }

        val temp = ArrayList<UserPicture>()
        for (userPicture in mPictures) {
            if (userPicture.url != null)
                temp.add(userPicture)
        }

        mPictures = temp

        setList()
    }

    private fun addPictureDialog() {
        var add = true

        // Taps are ignored while any entry is loading.
        for (userPicture in mPictures) {
            if (userPicture.loading)
                add = false
        }
        if (add) {
            // Allowed below limit or when the last entry is a placeholder; 8 entries with the last
            // one uploaded give the max-picture message.
            if (mPictures.size < limit || mPictures[mPictures.size - 1].url == null) {


                val dialog = BottomSheetDialog(mActivity)

                UIUtils.initBottomSheetDialog(mActivity, dialog,
                        UIUtils.BottomSheetBtn(com.adopteunmec.androidbr.R.string.bsa_pick_image, object : View.OnClickListener {
                            override fun onClick(v: View) {
                                PictureUtils.takePictureByGallery(this@F_OnboardingPictures)

                                dialog.dismiss()
                            }
                        }),
                        UIUtils.BottomSheetBtn(com.adopteunmec.androidbr.R.string.bsa_take_photo, object : View.OnClickListener {
                            override fun onClick(v: View) {
                                takePictureByCamera()

                                dialog.dismiss()
                            }
                        }))
            } else {
                UIUtils.broadcastMessage(com.adopteunmec.androidbr.R.string.max_picture_error)
            }
        }
    }

    /**
     * Called through the adapter's OnActionListener for a grid picture and offers cover and delete
     * actions for its id.
     */
    override fun editPictureDialog(id: String) {
        val dialog = BottomSheetDialog(mActivity)

        UIUtils.initBottomSheetDialog(mActivity, dialog,
                UIUtils.BottomSheetBtn(com.adopteunmec.androidbr.R.string.bsa_in_cover, object : View.OnClickListener {
                    override fun onClick(v: View) {
                        putPictureInCover(id)

                        dialog.dismiss()
                    }
                }),
                UIUtils.BottomSheetBtn(com.adopteunmec.androidbr.R.string.bsa_delete, object : View.OnClickListener {
                    override fun onClick(v: View) {
                        deletePicture(id)

                        dialog.dismiss()
                    }
                }))
    }

    private fun putPictureInCover(id: String?) {
        // A null id sends nothing, and mIdCover keeps its previous value.
        if (id == null) return

        mIdCover = id

        // The request body is the plain-text word cover.
        val body = RequestBody.create(MediaType.parse("text/plain"), "cover")
        val picture = HttpsClient.getInstance().createApiService(S_Picture::class.java)
        val call = picture.coverPicture(id, body)
        call.enqueue(coverPictureCallback)
    }

    /**
     * Stores the id for deletePictureCallback before sending; a null id does nothing.
     */
    internal fun deletePicture(id: String?) {
        if (id == null) return

        mIdDelete = id

        val picture = HttpsClient.getInstance().createApiService(S_Picture::class.java)
        val call = picture.deletePicture(id)
        call.enqueue(deletePictureCallback)
    }

    /**
     * The loader and the Instagram list are always shown exclusively of each other.
     */
    private fun loadInsta(on: Boolean) {
        layoutView.findViewById<ProgressBar>(R.id.instagram_loader).visibility = if (on) View.VISIBLE else View.GONE
        layoutView.findViewById<RecyclerView>(R.id.instagram_list).visibility = if (on) View.GONE else View.VISIBLE
    }

    companion object {
        /**
         * Builds the fragment with its no-argument constructor and reads the flag from the bundle;
         * a null bundle leaves mFromFacebook false.
         */
        fun newInstance(bundle: Bundle?): F_OnboardingPictures {
            val F_OnboardingPictures = F_OnboardingPictures()

            if (bundle != null) {
                F_OnboardingPictures.mFromFacebook = bundle.getBoolean("EXTRA_FROM_FACEBOOK")
            }

            return F_OnboardingPictures
        }
    }
}
