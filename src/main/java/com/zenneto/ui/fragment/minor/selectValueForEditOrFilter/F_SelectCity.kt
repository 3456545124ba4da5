/*
 * Lets the user type a city name, looks up matching cities in one region through the geo service,
 * and shows them in a wheel picker. Each text change of two or more characters sends a request.
 * The shared callback parses the reply into mListValue and loads it into the picker. When the
 * fragment is hidden inside Ac_Logged, the city at the picker's selected position is passed to the
 * search filter or profile edit fragment, whichever is found by its tag. getCitiesCallback is
 * lateinit, so initCallbacks must run before the first lookup.
 */
package com.zenneto.ui.fragment.minor.selectValueForEditOrFilter

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import com.aigestudio.wheelpicker.WheelPicker
import com.adopteunmec.androidbr.R
import com.zenneto.data.model.api.ApiReturn
import com.zenneto.data.model.geo.GeoResult
import com.zenneto.data.parser.ParserGeo
import com.zenneto.data.realmAum.account.Account
import com.zenneto.network.APIError
import com.zenneto.network.HttpsClient
import com.zenneto.network.callback.AumCallback
import com.zenneto.network.callback.base.BaseCallback
import com.zenneto.network.service.S_Geo
import com.zenneto.ui.activity.base.Ac_Aum
import com.zenneto.ui.activity.main.Ac_Logged
import com.zenneto.ui.fragment.base.F_Base
import com.zenneto.ui.fragment.logged.acount.edit.F_ProfileEdit
import com.zenneto.ui.fragment.logged.secondary.F_SearchFilter
import com.zenneto.util.Utils
import com.zenneto.util.ui.UIUtils

import kotlinx.android.synthetic.main.f_minor_select_city.view.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class F_SelectCity : F_Base() {

    private lateinit var mActivity : Ac_Aum
    private var mAccount : Account? = null
    private lateinit var layoutView : View

    private var mDefaultValue: String? = null
    private var mTitle: String? = null
    private var mRegionId : String? = null

    /**
     * Holds the city names from the latest successful reply and is indexed by the picker position
     * when the fragment is hidden; it starts empty, so nothing is passed back before a reply
     * arrives.
     */
    private var mListValue: ArrayList<String>? = ArrayList()

    companion object {
        // Returns null when the extras carry no region id, because every lookup is scoped to that
        // region; a bundle holding only a title, or a null bundle, gives null, so callers must
        // handle it.
        fun newInstance(extraArguments: Bundle?): F_SelectCity? {
            val selectCity = F_SelectCity()

            extraArguments?.let {
                selectCity.mTitle = it.getString("EXTRA_TITLE")
                selectCity.mDefaultValue = it.getString("EXTRA_DEFAULT_VALUE")
                selectCity.mRegionId = it.getString("EXTRA_REGION_ID")
            }

            if (selectCity.mRegionId == null)
                return null

            return selectCity
        }
    }

    override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?) : View? {
        layoutView = inflater.inflate(R.layout.f_minor_select_city, container, false)
        return layoutView
    }

    override fun onActivityCreated(savedInstanceState : Bundle?) {
        // Assigned before the base call so that anything reached from super.onActivityCreated can
        // already read it.
        mActivity = activity as Ac_Aum
        super.onActivityCreated(savedInstanceState)
        
        if (mActivity is Ac_Logged)
            (mActivity as Ac_Logged).setBottomNavigationVisibility(false)

        // The first stored Account supplies the country for every lookup; with no account, a null
        // country is sent.
        mAccount = mActivity.realm.where(Account::class.java).findFirst()

        // Kept invisible until a reply holds at least one city.
        layoutView.select_list.visibility = View.INVISIBLE

        setToolbar()

        layoutView.select_city.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s : CharSequence, start : Int, count : Int, after : Int) { }
            override fun onTextChanged(s : CharSequence, start : Int, before : Int, count : Int) { }
            override fun afterTextChanged(s : Editable) {
                // Only queries with two or more characters: "P" clears the picker, while "Pa"
                // enqueues a request, and every later keystroke enqueues another.
                if (layoutView.select_city.text.toString().length > 1) {
                    HttpsClient.getInstance().createApiService(S_Geo::class.java).getCitiesInRegion(mAccount?.country, mRegionId, layoutView.select_city.text.toString()).enqueue(getCitiesCallback)
                } else {
                    layoutView.select_list.setData(java.util.ArrayList())
                }
            }
        })

        layoutView.select_list.setOnWheelChangeListener(object : WheelPicker.OnWheelChangeListener {
            override fun onWheelSelected(position : Int) {
                layoutView.select_list.setSelectedItemPosition(position, false)
            }
            override fun onWheelScrolled(offset : Int) { }
            override fun onWheelScrollStateChanged(state : Int) { }
        })

        // setText fires the watcher above, so a default of two or more characters starts a lookup
        // at once; the cursor is placed after the text and the keyboard is opened.
        mDefaultValue?.let {
            if (it.isNotEmpty()) {
                layoutView.select_city.setText(mDefaultValue)
                layoutView.select_city.requestFocus()
                layoutView.select_city.setSelection(layoutView.select_city.text.length)

                UIUtils.openKeyboard(mActivity, layoutView.select_city)
            }
        }
    }

    override fun initOtherListeners() {
        // The Done key acts like the toolbar arrow, and returning true consumes it; any other
        // action returns false and falls through to default handling.
        layoutView.select_city.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                mActivity.onBackPressed()
                true
            } else {
                false
            }
        }
    }

    private fun setToolbar() {

        /* Custom toolbar */
        mActivity.setSupportActionBar(layoutView.toolbar)
        // The action bar title is cleared so that only toolbar_title shows mTitle, which is also
        // used as the input hint.
        layoutView.toolbar.title = null

        layoutView.toolbar.navigationIcon = Utils.getVectorDrawable(R.drawable.ic_arrow_left)
        layoutView.toolbar.setNavigationOnClickListener { mActivity.onBackPressed() }
        layoutView.toolbar_title.text = mTitle

        layoutView.select_city.hint = mTitle
    }

    override fun initCallbacks() {
        getCitiesCallback = BaseCallback<ApiReturn>(mActivity, object : Callback<ApiReturn> {
            override fun onFailure(call : Call<ApiReturn>, throwable : Throwable) {
                APIError.showFailureMessage(throwable)
            }

            override fun onResponse(call : Call<ApiReturn>, response : Response<ApiReturn>) {
                // Only the "CallbackSuccess" result is handled; any other result leaves the picker
                // and mListValue as they were.
                when (AumCallback.BaseCallback.onResponse(response)) {
                    "CallbackSuccess" -> {
                        // The reply replaces mListValue, and the picker is reset to its first
                        // entry so the selected position always refers to the new list.
                        mListValue = GeoResult.getStrings(ParserGeo.parseGeoCities(response.body()?.data))
                        layoutView.select_list.setData(mListValue)
                        layoutView.select_list.setSelectedItemPosition(0, false)
                        // A null or empty result keeps the picker invisible.
                        if ((mListValue?.size ?: 0) > 0) layoutView.select_list.visibility = View.VISIBLE else layoutView.select_list.visibility = View.INVISIBLE
                    }
                }
            }
        })
    }

    /**
     * Hiding restores the bottom navigation and hands back the chosen city, and showing the
     * fragment again hides the navigation once more.
     */
    override fun onHiddenChanged(hidden : Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (mActivity is Ac_Logged)
                (mActivity as Ac_Logged).setBottomNavigationVisibility(false)
        } else {
            if (mActivity is Ac_Logged) {
                (mActivity as Ac_Logged).setBottomNavigationVisibility(true)
                // Both mListValue and the picker must be non-empty before the selected position is
                // used as an index into mListValue.
                if (mListValue != null && (mListValue?.size ?: 0) > 0 && layoutView.select_list.data != null && layoutView.select_list.data.size > 0) {
                    // The same city is offered to both tagged fragments, and a missing tag or a
                    // different type is skipped by the safe cast.
                    val str = mListValue!![layoutView.select_list.selectedItemPosition]
                    (mActivity.supportFragmentManager.findFragmentByTag("Logged_Search_Filter") as? F_SearchFilter)?.setSelectedCity(str)
                    (mActivity.supportFragmentManager.findFragmentByTag("Logged_Profile_Edit") as? F_ProfileEdit)?.setSelectedCity(str)
                }
            }
            // The keyboard is closed on every hide, whatever the activity type.
            UIUtils.closeKeyboard(activity, layoutView.select_city)
        }
    }

    /**
     * Set only in initCallbacks; a lookup enqueued before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var getCitiesCallback: BaseCallback<ApiReturn>
}
