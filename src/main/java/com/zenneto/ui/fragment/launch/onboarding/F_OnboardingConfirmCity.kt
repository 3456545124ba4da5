/*
 * An onboarding screen where the user confirms a country, then either a zip code or a region, and
 * a city, and saves them through the user edit endpoint. onActivityCreated reads the account and
 * config from Realm and attaches a zip watcher. While the fragment is visible, init fills the
 * fields from the account and requests either the cities for the zip or the country's regions.
 * Tapping a field opens a picker through nextPage, and the public setSelected methods write a
 * chosen value back. Validate checks the fields with isCityValid and then runs editUser, whose
 * callback moves onboarding forward. mNeedInit, mCities and mRegions are shared between these
 * paths.
 */
package com.zenneto.ui.fragment.launch.onboarding

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.adopteunmec.androidbr.R
import com.zenneto.data.model.api.ApiReturn
import com.zenneto.data.model.geo.GeoResult
import com.zenneto.data.parser.ParserGeo
import com.zenneto.data.realmAum.account.Account
import com.zenneto.data.realmConfig.Config
import com.zenneto.data.realmConfig.ConfigField
import com.zenneto.helper.event.LoggerFirebaseHelper
import com.zenneto.network.APIError
import com.zenneto.network.HttpsClient
import com.zenneto.network.callback.AumCallback
import com.zenneto.network.callback.base.BaseCallback
import com.zenneto.network.service.S_Geo
import com.zenneto.network.service.S_User
import com.zenneto.ui.activity.main.Ac_Launch
import com.zenneto.ui.fragment.base.F_Base
import com.zenneto.util.ui.UIUtils

import java.util.ArrayList
import java.util.HashMap

import kotlinx.android.synthetic.main.f_onboarding_confirm_city.view.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class F_OnboardingConfirmCity : F_Base() {

    /**
     * Set only by newInstance from EXTRA_FROM_FACEBOOK, then passed to the onboarding logger and
     * to onboardingNext.
     */
    private var mFromFacebook = false
    /**
     * Decides whether showing the fragment again reruns init. The setSelected methods clear it so
     * that a value chosen in a picker is not overwritten, and onHiddenChanged sets it back to true
     * after each show.
     */
    private var mNeedInit = true

    private var mAccount: Account? = null
    private var mConfig: Config? = null
    /**
     * The Realm ConfigField with id "zip". When it is present the screen works in zip mode, with a
     * zip input and cities looked up by zip; when it is null it works in region mode.
     */
    private var mConfigFieldZip: ConfigField? = null
    /**
     * City labels returned for the current zip. The city picker opens only when this holds more
     * than one entry.
     */
    private var mCities: ArrayList<String>? = null
    /**
     * Regions for the country, with their labels and ids, which getRegionId uses to map a shown
     * label back to an id.
     */
    private var mRegions: ArrayList<GeoResult>? = null
    private var mRegionsString: ArrayList<String>? = null

    private lateinit var getCitiesCallback: BaseCallback<ApiReturn>
    private lateinit var getRegionsCallback: BaseCallback<ApiReturn>
    private lateinit var editUserCallback: BaseCallback<ApiReturn>

    private lateinit var layoutView: View
    private lateinit var mActivity: Ac_Launch

    override fun initCallbacks() {
        // The loader is hidden first in both paths so the validate button reappears. Only the
        // "CallbackSuccess" and "CallbackError" results are acted on.
        editUserCallback = BaseCallback(mActivity, object : Callback<ApiReturn> {
            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                setLoader(false)
                when (AumCallback.AccountCallback.onResponse(response)) {
                    "CallbackSuccess" -> {
                        // The account is read again from Realm rather than reusing mAccount, so
                        // the next step receives the record as it is after this response.
                        val account = mActivity.realm.where(Account::class.java).findFirst()
                        mActivity.onboardingNext("Onboarding_ConfirmCity", account, mFromFacebook)
                    }
                    "CallbackError" -> {
                        temporaryDisclaimer(APIError.getErrorMessage(response))
                    }
                }
            }

            override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
                setLoader(false)
                APIError.showFailureMessage(t)
            }
        })

        // Shared by init and verifZip. On success the first returned city is selected
        // automatically; an empty list leaves the city text as it was.
        getCitiesCallback = BaseCallback(mActivity, object : Callback<ApiReturn> {
            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                if (response.isSuccessful) {
                    val data = response.body()?.data
                    mCities = GeoResult.getStrings(ParserGeo.parseGeoCities(data))
                    mCities?.let {
                        if (it.size > 0) {
                            setSelectedCity(it[0])
                        }
                    }
                    disableTemporaryDisclaimer()
                } else {
                    // Clearing the city makes isCityValid fail, so validate stays disabled until a
                    // lookup succeeds.
                    setSelectedCity("")
                    temporaryDisclaimer(APIError.getErrorMessage(response))
                }
            }

            override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
                APIError.showFailureMessage(t)
            }
        })

        // On success the regions are only stored for the picker and for id lookup. The shown
        // region text is left unchanged.
        getRegionsCallback = BaseCallback(mActivity, object : Callback<ApiReturn> {
            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                if (response.isSuccessful) {
                    val data = response.body()?.data
                    mRegions = ParserGeo.parseGeoRegions(data)
                    mRegionsString = GeoResult.getStrings(mRegions)
                } else {
                    layoutView.inscription_confirm_city_region.text = ""
                    temporaryDisclaimer(APIError.getErrorMessage(response))
                }
            }

            override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
                APIError.showFailureMessage(t)
            }
        })
    }

    override fun initOnClickListeners() {

        layoutView.inscription_confirm_city_country.setOnClickListener {
            nextPage(getString(R.string.country), mConfig?.countriesLabels, "TYPE_COUNTRY", null, layoutView.inscription_confirm_city_country.text.toString())
        }

        layoutView.inscription_confirm_city_region.setOnClickListener {
            // With one region or none, tapping does nothing, because there is nothing to choose.
            if (mRegions != null && mRegions!!.size > 1) {
                nextPage(getString(R.string.region), mRegionsString, "TYPE_REGION", null, layoutView.inscription_confirm_city_region.text.toString())
            }
        }

        layoutView.inscription_confirm_city_city.setOnClickListener {
            // In zip mode the list picker opens only for two or more cities. In region mode a null
            // list makes nextPage open the city search screen, passing the region id resolved from
            // the shown label.
            if (mConfigFieldZip != null && mCities != null && mCities!!.size > 1) {
                nextPage(getString(R.string.city), mCities, "TYPE_CITY", null, layoutView.inscription_confirm_city_city.text.toString())
            } else if (mConfigFieldZip == null) {
                nextPage(null, null, null, getRegionId(layoutView.inscription_confirm_city_region.text.toString()), layoutView.inscription_confirm_city_city.text.toString())
            }
        }

        layoutView.validate.setOnClickListener {
            UIUtils.closeKeyboard(activity, layoutView.inscription_confirm_city_zipcode)
            // isCityValid also enables or disables the validate button, so this call refreshes
            // that state as well.
            if (isCityValid()) {
                editUser()
            } else {
                temporaryDisclaimer(getString(R.string.confirm_country_error))
            }
        }

        layoutView.skip.setOnClickListener {
            // Skipping edit. Just go next.
            mActivity.onboardingNext("Onboarding_ConfirmCity", mAccount, mFromFacebook)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        layoutView = inflater.inflate(R.layout.f_onboarding_confirm_city, container, false)
        return layoutView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The rest of the fragment needs Ac_Launch members: the Realm instances, onboardingNext,
        // toMinorFrag and hideLogo.
        mActivity = activity as Ac_Launch
        super.onActivityCreated(savedInstanceState)

        mAccount = mActivity.realm.where(Account::class.java).findFirst()
        mConfig = mActivity.getRealmConfig().where(Config::class.java).findFirst()
        // When no zip field exists this is null, and the whole screen switches to region mode.
        mConfigFieldZip = mActivity.getRealmConfig().where(ConfigField::class.java).equalTo("id", "zip")?.findFirst()

        // The watcher is added only when the zip field has a format. For example, with minLength 5
        // and maxLength 5, typing "1234" clears the city, while "12345" runs verifZip to look up
        // cities.
        mConfigFieldZip?.format?.let {
            layoutView.inscription_confirm_city_zipcode.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    val length = s.length
                    val format = mConfigFieldZip!!.format!!
                    if (length < format.minLength || length > format.maxLength) {
                        layoutView.inscription_confirm_city_city.text = ""
                    } else {
                        verifZip()
                    }
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            })
        }

        // A hidden fragment skips this; its init runs from onHiddenChanged when it is shown.
        if (!isHidden) {
            init()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Skipped once after a setSelected call, so returning from a picker keeps the chosen
            // value instead of reloading the account's values.
            if (mNeedInit) {
                init()
            }
            mNeedInit = true
        }
        UIUtils.closeKeyboard(activity, layoutView.inscription_confirm_city_zipcode)
    }

    private fun init() {
        LoggerFirebaseHelper.logOnboarding("brd_confirm_city", fromFacebook = mFromFacebook)
        mActivity.hideLogo(true)
        val country: String?

        if (mConfig != null && mConfig!!.countriesNumber == 1) {
            layoutView.inscription_confirm_city_country.visibility = View.GONE
            country = mAccount?.country
        } else {
            layoutView.inscription_confirm_city_country.text = mConfig?.getCountryLabelFromKey(mAccount?.country)
            country = mConfig?.getCountryKeyFromLabel(layoutView.inscription_confirm_city_country.text.toString())
        }

        if (mConfigFieldZip != null) {
            layoutView.inscription_confirm_city_zipcode.visibility = View.VISIBLE
            layoutView.inscription_confirm_city_region.visibility = View.GONE

            // A format type of "num" gives a numeric keyboard; any other type, or no format, gives
            // text input.
            if (mConfigFieldZip?.format?.type == "num") {
                layoutView.inscription_confirm_city_zipcode.inputType = InputType.TYPE_CLASS_NUMBER
            } else {
                layoutView.inscription_confirm_city_zipcode.inputType = InputType.TYPE_CLASS_TEXT
            }

            // If the zip watcher is attached, this setText also runs it, so verifZip may send its
            // own city request for a zip of valid length.
            layoutView.inscription_confirm_city_zipcode.setText(mAccount?.zip)
            val geo = HttpsClient.getInstance().createApiService(S_Geo::class.java)
            val cities = geo.getCities(country, layoutView.inscription_confirm_city_zipcode.text.toString())
            cities.enqueue(getCitiesCallback)
        } else {
            layoutView.inscription_confirm_city_zipcode.visibility = View.GONE
            layoutView.inscription_confirm_city_region.visibility = View.VISIBLE
            layoutView.inscription_confirm_city_region.text = mAccount?.region
            val geo = HttpsClient.getInstance().createApiService(S_Geo::class.java)
            val regions = geo.getRegion(country)
            regions.enqueue(getRegionsCallback)
        }

        // The city is prefilled from the account summary. The cities callback may later replace it
        // with the first city returned.
        layoutView.inscription_confirm_city_city.text = mAccount?.user?.summary?.city
    }

    /**
     * Checks the zip length against the format and shows a min or max error message. Without a
     * format the check always passes. The country is resolved as in init, and the cities request
     * reuses getCitiesCallback.
     */
    private fun verifZip() {
        var verif = false
        val zipcode = layoutView.inscription_confirm_city_zipcode.text.toString()
        mConfigFieldZip?.format?.let {
            val length = zipcode.length
            val format = mConfigFieldZip!!.format!!
            if (length < format.minLength) {
                temporaryDisclaimer(getString(R.string.zipcode_min_length_error))
            } else if (length > format.maxLength) {
                temporaryDisclaimer(getString(R.string.zipcode_max_length_error))
            } else {
                verif = true
            }
        } ?: run {
            verif = true
        }

        if (verif) {
            var country: String? = null
            if (mConfig != null && mConfig!!.countriesNumber == 1) {
                country = mAccount?.country
            } else {
                // Country is resolved from the shown label only when config exists; otherwise it
                // stays null.
                mConfig?.let { country = mConfig?.getCountryKeyFromLabel(layoutView.inscription_confirm_city_country.text.toString()) }
            }
            val geo = HttpsClient.getInstance().createApiService(S_Geo::class.java)
            val cities_call: Call<ApiReturn> = geo.getCities(country, layoutView.inscription_confirm_city_zipcode.text.toString())
            cities_call.enqueue(getCitiesCallback)
        }
    }

    /**
     * Builds the edit request from the current field texts, shows the loader and sends the call.
     * editUserCallback hides the loader again.
     */
    private fun editUser() {
        setLoader(true)
        val fields = HashMap<String, String?>()

        // The test here is countriesNumber > 1, so a config with zero countries, or no config at
        // all, falls back to the account's country.
        if (mConfig != null && mConfig!!.countriesNumber > 1) {
            fields["country"] = mConfig?.getCountryKeyFromLabel(layoutView.inscription_confirm_city_country.text.toString())
        } else {
            fields["country"] = mAccount?.country
        }

        if (mConfigFieldZip != null) {
            fields["zip"] = layoutView.inscription_confirm_city_zipcode.text.toString()
        } else {
            // In region mode the region id comes from the shown label, or from the account's
            // stored regionId if no loaded region matches.
            fields["region_id"] = getRegionId(layoutView.inscription_confirm_city_region.text.toString())
        }

        fields["city"] = layoutView.inscription_confirm_city_city.text.toString()

        val user = HttpsClient.getInstance().createApiService(S_User::class.java)
        val user_call = user.editUser(fields)
        user_call.enqueue(editUserCallback)
    }

    private fun setLoader(withLoader: Boolean) {
        // The validate button and the loader swap visibility, so validate cannot be tapped again
        // while a request is running.
        layoutView.validate.visibility = if (withLoader) View.INVISIBLE else View.VISIBLE
        layoutView.loader.visibility = if (withLoader) View.VISIBLE else View.INVISIBLE
    }

    private fun temporaryDisclaimer(text: String) {
        layoutView.disclaimer.text = text
        layoutView.disclaimer.visibility = View.VISIBLE
        // The Handler is bound to the current thread's looper and hides the disclaimer after 6000
        // ms. Each call posts its own delayed hide.
        Handler().postDelayed({
            disableTemporaryDisclaimer()
        }, 6000)
    }

    private fun disableTemporaryDisclaimer() {
        layoutView.disclaimer.visibility = android.view.View.GONE
    }

    /**
     * Choosing a different country clears the zip and the city, since both depend on it. Choosing
     * the same value keeps them.
     */
    fun setSelectedCountry(value: String?) {
        if (layoutView.inscription_confirm_city_country.text.toString() != value) {
            layoutView.inscription_confirm_city_country.text = value
            layoutView.inscription_confirm_city_zipcode.setText("")
            layoutView.inscription_confirm_city_city.text = ""
        }
        mNeedInit = false
        isCityValid()
    }

    /**
     * A new region clears the city, because the city belongs to the region.
     */
    fun setSelectedRegion(value: String?) {
        if (layoutView.inscription_confirm_city_region.text.toString() != value) {
            layoutView.inscription_confirm_city_region.text = value
            layoutView.inscription_confirm_city_city.text = ""
        }
        mNeedInit = false
        isCityValid()
    }

    fun setSelectedCity(value: String?) {
        if (layoutView.inscription_confirm_city_city.text.toString() != value) {
            layoutView.inscription_confirm_city_city.text = value
        }
        mNeedInit = false
        isCityValid()
    }

    /**
     * Linear search that returns the id of the first region whose label equals the text. If
     * regions are not loaded, or no label matches, it returns the account's regionId.
     */
    private fun getRegionId(region: String): String? {
        mRegions?.let {
            for (result in it) {
                if (result.label == region) {
                    return result.id
                }
            }
        }
        return mAccount?.regionId
    }

    /**
     * The country must be non-empty only when there are several countries. Zip mode also requires
     * a zip and a city; region mode also requires a region and a city. The result also drives the
     * validate button.
     */
    private fun isCityValid(): Boolean {
        var valid = true
        if (mConfig != null && mConfig!!.countriesNumber > 1) {
            valid = valid and (layoutView.inscription_confirm_city_country.text.toString().isNotEmpty())
        }

        if (mConfigFieldZip != null) {
            valid = valid and layoutView.inscription_confirm_city_zipcode.text.toString().isNotEmpty()
            valid = valid and layoutView.inscription_confirm_city_city.text.toString().isNotEmpty()
        }

        if (mConfigFieldZip == null) {
            valid = valid and layoutView.inscription_confirm_city_region.text.toString().isNotEmpty()
            valid = valid and layoutView.inscription_confirm_city_city.text.toString().isNotEmpty()
        }

        layoutView.validate.isEnabled = valid
        return valid
    }

    /**
     * Every value is passed in the args Bundle. A non-null list opens "Onboarding_SelectList", and
     * a null list opens "Onboarding_SelectCity", which then relies on EXTRA_REGION_ID.
     */
    private fun nextPage(title: String? = null, list: ArrayList<String>? = null, type: String? = null, regionId: String? = null, defaultValue: String) {
        val args = Bundle()
        args.putString("EXTRA_TITLE", title)
        args.putStringArrayList("EXTRA_LIST", list)
        args.putString("EXTRA_TYPE", type)
        args.putString("EXTRA_REGION_ID", regionId)
        args.putString("EXTRA_DEFAULT_VALUE", defaultValue)
        mActivity.toMinorFrag(if (list != null) "Onboarding_SelectList" else "Onboarding_SelectCity", args)
    }

    companion object {

        /**
         * A null extras Bundle leaves mFromFacebook false. A missing key also reads as false,
         * because getBoolean defaults to false.
         */
        fun newInstance(extras: Bundle?): F_OnboardingConfirmCity {
            val fragment = F_OnboardingConfirmCity()
            extras?.let {
                fragment.mFromFacebook = extras.getBoolean("EXTRA_FROM_FACEBOOK")
            }
            return fragment
        }
    }
}
