/*
 * Lets the user type a city name and pick one of the matching cities, fetched from the server, on
 * a wheel. newInstance takes a region id and an optional starting value from the arguments.
 * onActivityCreated loads the stored account and calls init, which sends a search for the starting
 * value and another after each text edit. Every search reports to one shared callback, which
 * refills mListValue and the wheel. When the fragment is hidden, the city under the wheel's
 * selection is passed to the confirm screen found by its fragment tag.
 */
package com.zenneto.ui.fragment.launch.onboarding.minor

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.aigestudio.wheelpicker.WheelPicker
import com.zenneto.R
import com.zenneto.data.model.api.ApiReturn
import com.zenneto.data.model.geo.GeoResult
import com.zenneto.data.parser.ParserGeo
import com.zenneto.data.realmAum.account.Account
import com.zenneto.helper.WheelPickerHelper
import com.zenneto.network.APIError
import com.zenneto.network.HttpsClient
import com.zenneto.network.callback.base.BaseCallback
import com.zenneto.network.service.S_Geo
import com.zenneto.ui.activity.main.Ac_Launch
import com.zenneto.ui.fragment.base.F_Base
import com.zenneto.ui.fragment.launch.onboarding.F_OnboardingConfirmCity
import com.zenneto.util.ui.UIUtils

import kotlinx.android.synthetic.main.f_onboarding_minor_select_city.view.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class F_OnboardingSelectCity: F_Base() {
    private lateinit var layoutView         : View
    private var mActivity                   : Ac_Launch? = null

    /**
     * Both the search for the starting value and the search after each text edit report to this
     * one callback. Being lateinit, it must be assigned before init() enqueues its first request.
     */
    private lateinit var getCitiesCallback  : BaseCallback<ApiReturn>
    private var mAccount                    : Account? = null

    private var mRegionId                   : String? = null
    private var mDefaultValue               : String? = null
    /**
     * Holds the names shown on the wheel. Each successful response replaces it, and
     * onHiddenChanged reads it using the wheel's current position.
     */
    private var mListValue                  : ArrayList<String>? = arrayListOf()

    override fun initCallbacks() {
        getCitiesCallback = BaseCallback(mActivity, object : Callback<ApiReturn> {
            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                if (response.isSuccessful) {
                    val ar = response.body()
                    // Responses that are not successful leave both the list and the wheel as they
                    // were.
                    mListValue = GeoResult.getStrings(ParserGeo.parseGeoCities(ar?.data))

                    layoutView.select_list.data = mListValue
                    // Resets the selection to the first item so that an old position stays inside
                    // the new list, for example position 7 from a list of 10 when only 3 matches
                    // come back.
                    layoutView.select_list.setSelectedItemPosition(0, false)

                    // A null list counts as size 0, so the wheel stays invisible.
                    if ((mListValue?.size ?: 0) > 0)
                        layoutView.select_list.visibility = View.VISIBLE
                    else
                        layoutView.select_list.visibility = View.INVISIBLE
                }
            }

            // A network failure only shows a message; the list and the wheel are not touched.
            override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
                APIError.showFailureMessage(t)
            }
        })
    }

    override fun initOnClickListeners() {
        layoutView.select_validate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The button only navigates back. The chosen city is handed over in
                // onHiddenChanged, not here.
                mActivity?.onBackPressed()
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        layoutView = inflater.inflate(com.adopteunmec.androidbr.R.layout.f_onboarding_minor_select_city, container, false)
        return layoutView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // A safe cast: if the host is not Ac_Launch, the account lookup and the hand-off to the
        // confirm screen are skipped.
        mActivity = activity as? Ac_Launch
        super.onActivityCreated(savedInstanceState)

        mAccount = mActivity?.realm?.where(Account::class.java)?.findFirst()

        // The wheel stays invisible until a response brings at least one city.
        layoutView.select_list.visibility = View.INVISIBLE
        initScreenListener(layoutView, layoutView.layout, arrayOf(mActivity?.findViewById<View>(R.id.empty_space_top), layoutView.empty_space_bottom))

        init()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // On leaving, hand the selected city back to the confirm screen
        if (hidden) {
            // Both lists are checked because afterTextChanged empties the wheel's data while a
            // search is pending, so hiding during that gap hands nothing over.
            if ((mListValue?.size ?: 0) > 0 && layoutView.select_list.data != null && layoutView.select_list.data.size > 0) {
                val s = mListValue?.get(layoutView.select_list.selectedItemPosition)
                (mActivity?.supportFragmentManager?.findFragmentByTag("Onboarding_ConfirmCity") as? F_OnboardingConfirmCity)?.setSelectedCity(s)
            }
        }
        // This runs on every visibility change, whether the fragment is being shown or hidden.
        UIUtils.closeKeyboard(activity, layoutView.select_city as View)
    }

    private fun init() {
        if (mDefaultValue != null) {
            // The text is set before the watcher is added, so it does not trigger a second search
            // for the same value.
            layoutView.select_city.setText(mDefaultValue)

            // If there is no account, the nullable country becomes the string "null" through
            // Kotlin's toString on null.
            val getCities = HttpsClient.getInstance().createApiService(S_Geo::class.java).getCitiesInRegion(mAccount?.country.toString(), mRegionId, mDefaultValue ?: "")
            getCities.enqueue(getCitiesCallback)
        }

        layoutView.select_city.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                val getCities = HttpsClient.getInstance().createApiService(S_Geo::class.java).getCitiesInRegion(mAccount?.country.toString(), mRegionId, layoutView.select_city.text.toString())
                getCities.enqueue(getCitiesCallback)
                // The wheel is emptied until the response arrives, while mListValue keeps the
                // previous results until then.
                layoutView.select_list.data = arrayListOf<String>()
            }

        })

        layoutView.select_list.setOnWheelChangeListener(object : WheelPicker.OnWheelChangeListener {
            override fun onWheelSelected(position: Int) {
                // Sets the position again without animation, so selectedItemPosition matches what
                // onHiddenChanged reads later.
                layoutView.select_list.setSelectedItemPosition(position, false)
            }
            override fun onWheelScrollStateChanged(state: Int) {

            }
            override fun onWheelScrolled(offset: Int) {

            }
        })

        // This runs right after the asynchronous search is enqueued, so the position comes from
        // whatever mListValue holds at this moment.
        if (mDefaultValue != null && mDefaultValue!!.isNotEmpty())
            layoutView.select_list.setSelectedItemPosition(WheelPickerHelper.getPosition(mListValue, mDefaultValue), false)
    }

    companion object {

        /**
         * Returns null when there is no region id, which includes null args, so callers must
         * handle null.
         */
        fun newInstance(args: Bundle?): F_OnboardingSelectCity? {
            val fragment = F_OnboardingSelectCity()

            if (null != args) {
                fragment.mRegionId = args.getString("EXTRA_REGION_ID")
                fragment.mDefaultValue = args.getString("EXTRA_DEFAULT_VALUE")
            }

            if (fragment.mRegionId == null)
                return null

            return fragment
        }
    }
}
