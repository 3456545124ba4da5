/*
 * Lets the user edit the account's address: a country, then either a zip code with a city picked
 * from a lookup, or a region with a city typed or picked within it, and sends the changed fields
 * through editAccount. Countries are read from GeoResultDao first and are fetched through the view
 * model only when none are stored. Each lookup result comes back through the single ResultState
 * observer, which routes by action to handleSuccessState or handleErrorState. The success handlers
 * store the lists in the m-fields and rebuild the matching spinner through setSpinner, whose
 * selection callbacks write back into mCountry, mRegion, mCity or mRegionCity. Whether the zip
 * path or the region path is shown depends on whether a "zip" ProfileField exists, and saveInfo
 * reads the same fields to build the request.
 */
package com.zenneto.ui.profile.edit

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import com.adopteunmec.androidbr.R
import com.zenneto.data.ResultState
import com.zenneto.data.account.Account
import com.zenneto.data.account.AccountDao
import com.zenneto.data.account.geo.GeoResult
import com.zenneto.data.account.geo.GeoResultDao
import com.zenneto.data.config.profileField.ProfileField
import com.zenneto.data.config.profileField.ProfileFieldDao
import com.zenneto.databinding.ProfileEditAddressFragmentBinding
import com.zenneto.helper.FragmentHelper
import com.zenneto.helper.KeyboardHelper
import com.zenneto.helper.animation.AnimationHelper
import com.zenneto.helper.notification.NotificationHelper
import com.zenneto.network.APIError
import com.zenneto.ui.account.geo.GeoAddressScreenViewModel
import com.zenneto.ui.base.TalravanActivity
import com.zenneto.ui.base.customView.SpinnerCustom
import com.zenneto.ui.onboarding.OnboardingFragment
import java.util.Locale

class ProfileEditAddressFragment(var isOnboardingLastStep: Boolean = false) : BaseProfileEditFragment() {

    companion object {
        /**
         * Builds the fragment with the no-argument constructor and sets the flag afterwards;
         * onSaveInstanceState and onViewCreated carry the flag across recreation under the same
         * key.
         */
        fun newInstance(isOnboardingLastStep: Boolean): ProfileEditAddressFragment {
            return ProfileEditAddressFragment().also {
                it.isOnboardingLastStep = isOnboardingLastStep
            }
        }
    }

    /**
     * Scoped to this fragment; its data holds the lists from the last lookup, which
     * handleSuccessState reads.
     */
    private val geoAddressScreenViewModel: GeoAddressScreenViewModel by viewModels()

    private lateinit var mActivity: TalravanActivity
    lateinit var bind: ProfileEditAddressFragmentBinding
    /**
     * Last text typed in regionCityText; updateViewForRegions prefers it over the account city
     * when it refills the field, so typed text survives a regions reload.
     */
    private var mRegionCityEditText: String? = null

    // Arrays
    private var mCountries: List<GeoResult>? = null
    private var mRegions: List<GeoResult>? = null
    private var mRegionCities: List<GeoResult>? = null
    /**
     * Labels from the zip lookup; the GeoResults themselves are not kept, because mCity stores a
     * label.
     */
    private var mCitiesString: ArrayList<String>? = null
    /**
     * The label lists keep the order of their GeoResult lists, so an index found in one refers to
     * the same entry in the other.
     */
    private var mRegionCitiesString: ArrayList<String>? = null
    private var mRegionsString: ArrayList<String>? = null

    // Member variables (field in profile)
    private var mProfileFieldZip: ProfileField? = null
    /**
     * Snapshot taken from AccountDao in initUi, used for default selections; saveInfo reads the
     * account again before comparing.
     */
    private var mAccount: Account? = null
    /**
     * mCountry and mRegion hold ids, while mCity and mRegionCity hold labels as they appear in the
     * spinners.
     */
    private var mCountry: String? = null
    private var mRegion: String? = null
    private var mCity: String? = null
    private var mRegionCity: String? = null
    private var mZip: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = ProfileEditAddressFragmentBinding.inflate(inflater, container, false)
        // Lets the binding expressions that use the view model refresh with this fragment's
        // lifecycle.
        bind.lifecycleOwner = this
        bind.geoAddressScreenViewModel = geoAddressScreenViewModel
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mActivity = (activity as TalravanActivity)
        // The flag is restored before super.onViewCreated runs.
        savedInstanceState?.let {
            isOnboardingLastStep = it.getBoolean("SAVEINSTANCE_IS_ONBOARDING_LAST_STEP")
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initObservers() {
        super.initObservers()
        geoAddressScreenViewModel.getResultState().observe(viewLifecycleOwner) {
            // Only the four geo lookup actions are handled here; states for any other action are
            // ignored.
            if (!canHandleApiAction(it)) {
                return@observe
            }
            when (it.status) {
                ResultState.Status.SUCCESS -> {
                    handleSuccessState(it)
                }
                ResultState.Status.ERROR -> {
                    handleErrorState(it)
                }
                ResultState.Status.FAILURE -> {
                    NotificationHelper.displayNotification(it.errorMessage)
                }
                else -> {
                    // Any status other than success, error or failure is logged as a parsing
                    // problem.
                    APIError.logWrongResponseParsing(it)
                }
            }
        }
    }

    override fun initOnClickListeners() {
        // Tapping the background or the country dropdown container hides the keyboard.
        bind.container.setOnClickListener {
            closeKeyboard()
        }
        bind.countryDropdownContainer.setOnClickListener {
            closeKeyboard()
        }
    }

    override fun initOtherListeners() {
        bind.zipcode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // With a single country the dropdown is hidden (see setView), so the id comes from
                // the account; otherwise the selected label is mapped back to an id.
                val idCountry: String? = if (mCountries?.size == 1) {
                    mAccount?.country
                } else {
                    GeoResultDao.getIdFromLabel(bind.countryDropdown.selectedItem as? String)
                }
                // Blank input is stored as null, so saveInfo then sends no "zip" field.
                mZip = bind.zipcode.text.toString().takeIf { it.isNotBlank() }
                if (idCountry != null) {
                    // Every text change starts a city lookup, including partial input; the result
                    // arrives as GET_CITIES.
                    geoAddressScreenViewModel.geoAddressDataViewModel.getCities(idCountry, bind.zipcode.text.toString())
                } else {
                    NotificationHelper.displayNotification(R.string.error)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        // Done closes the keyboard and consumes the action; other actions return false and get
        // default handling.
        bind.zipcode.setOnEditorActionListener { _: TextView, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardHelper.closeKeyboard(bind.zipcode)
                return@setOnEditorActionListener true
            }
            false
        }
        bind.regionCityText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Stored before the lookup so updateViewForRegions can restore it later.
                mRegionCityEditText = bind.regionCityText.text.toString()
                // Region cities are looked up in the selected country and need a region already
                // chosen.
                val idCountry = mCountry
                val idRegion = mRegion
                if (idCountry != null && idRegion != null) {
                    geoAddressScreenViewModel.geoAddressDataViewModel.getCitiesInRegion(
                        idCountry,
                        idRegion,
                        bind.regionCityText.text.toString()
                    )
                } else {
                    NotificationHelper.displayNotification(R.string.error)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        bind.regionCityText.setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardHelper.closeKeyboard(bind.regionCityText)
                true
            } else {
                false
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("SAVEINSTANCE_IS_ONBOARDING_LAST_STEP", isOnboardingLastStep)
    }

    override fun initUi(fromViewCreated: Boolean) {
        super.initUi(fromViewCreated)
        (FragmentHelper.findFragment(mActivity, "Onboarding") as OnboardingFragment?)?.setChildFragmentGuideline()
        // The account, the zip field and the whole view are reloaded only when fromViewCreated is
        // true; a successful GET_COUNTRIES calls initUi(true) to rebuild it.
        if (fromViewCreated) {
            mProfileFieldZip = ProfileFieldDao.get("zip")
            mAccount = AccountDao.get()
            setView(mAccount)
        }
    }

    private fun handleSuccessState(resultState: ResultState) {
        when (resultState.action) {
            ResultState.Action.GET_COUNTRIES -> {
                // setView replaces mCountries with the list from GeoResultDao, so this value is
                // used only until initUi(true) runs.
                mCountries = geoAddressScreenViewModel.data?.countries
                initUi(true)
            }
            ResultState.Action.GET_REGIONS -> {
                mRegions = geoAddressScreenViewModel.data?.regions
                mRegionsString = GeoResult.getStrings(mRegions)
                updateViewForRegions()
            }
            ResultState.Action.GET_CITIES_IN_REGION -> {
                mRegionCities = geoAddressScreenViewModel.data?.citiesInRegion
                mRegionCitiesString = GeoResult.getStrings(mRegionCities)
                updateViewForCitiesInRegion()
            }
            ResultState.Action.GET_CITIES -> {
                mCitiesString = GeoResult.getStrings(geoAddressScreenViewModel.data?.cities)
                updateViewForCities()
            }
            else -> APIError.logWrongResponseParsing(resultState)
        }
    }

    /**
     * Only a country failure is shown to the user; failures of the other lookups hide the control
     * that would have shown their result.
     */
    private fun handleErrorState(resultState: ResultState) {
        when (resultState.action) {
            ResultState.Action.GET_COUNTRIES ->
                NotificationHelper.displayNotification(resultState.errorMessage)
            ResultState.Action.GET_REGIONS ->
                AnimationHelper.toggleAlphaAnimation(200L, View.GONE, bind.regionCityText)
            ResultState.Action.GET_CITIES_IN_REGION ->
                AnimationHelper.toggleAlphaAnimation(200L, View.GONE, bind.regionCityDropdownContainer)
            ResultState.Action.GET_CITIES ->
                AnimationHelper.toggleAlphaAnimation(200L, View.GONE, bind.cityDropdownContainer)
            else -> APIError.logWrongResponseParsing(resultState)
        }
    }

    private fun setView(account: Account?) {
        val countryId: String? = account?.country
        mCountries = GeoResultDao.getAllCountries()

        // With no stored countries the view cannot be built yet, so this fetches them and returns;
        // GET_COUNTRIES success calls initUi(true), which runs this method again.
        if (mCountries.isNullOrEmpty()) {
            geoAddressScreenViewModel.geoAddressDataViewModel.getCountries()
            return
        }

        // One country means there is nothing to choose, so the dropdown is hidden.
        if (mCountries?.size == 1) {
            bind.countryDropdownContainer.visibility = View.GONE
        } else {
            bind.countryDropdownContainer.visibility = View.VISIBLE
            setSpinner(
                bind.countryDropdown,
                bind.countryDropdownContainer,
                bind.countryArrow,
                GeoResult.getStrings(mCountries),
                GeoResultDao.getLabelFromId(countryId)
            ) { setSelectedCountry(account?.country, it) }
        }
        // mCountry starts as the account's country id, before any selection changes it.
        mCountry = account?.country
        if (mProfileFieldZip != null) {
            setContainerVisibility(true)
            mZip = mAccount?.zip
            bind.zipcode.setText(mZip)
            // mCitiesString may still be null here; setSpinner then fills nothing and just
            // disables the spinner and hides its arrow.
            setSpinner(
                bind.cityDropdown,
                bind.cityDropdownContainer,
                bind.cityArrow,
                mCitiesString,
                null
            ) { mCity = it }
        } else {
            setContainerVisibility(false)

            // On the region path, regions are fetched for the account's country, and the result
            // arrives as GET_REGIONS.
            val accountCountry = mAccount?.country
            if (accountCountry != null) {
                geoAddressScreenViewModel.geoAddressDataViewModel.getRegions(accountCountry)
            } else {
                NotificationHelper.displayNotification(R.string.error)
            }
        }
    }

    /**
     * Maps a region label to its id through mRegions; when mRegions is null or no label matches,
     * it falls back to the account's regionId.
     */
    private fun getRegionId(regionValue: String?): String? = mRegions?.firstOrNull {
        it.label == regionValue
    }?.id ?: mAccount?.regionId

    private fun updateViewForCitiesInRegion() {
        // Spinner labels are compared lowercased against mRegionCity, or the account city when
        // mRegionCity is null, also lowercased.
        val regionCity: GeoResult? =
            mRegionCities?.firstOrNull { it.label?.lowercase(Locale.ROOT) == (mRegionCity ?: mAccount?.user?.summary?.city)?.lowercase(Locale.ROOT) }
        // indexOf returns -1 when no city matched, because regionCity is then null and its label
        // is null.
        val indexSelected = mRegionCitiesString?.indexOf(regionCity?.label) ?: -1

        // A match keeps the matched label; with no match the first label is taken, or null when
        // the list is empty.
        if (indexSelected != -1) {
            if (mRegionsString != null) {
                mRegionCity = mRegionCitiesString?.get(indexSelected)
            }
        } else {
            mRegionCity = mRegionCitiesString?.firstOrNull()
        }

        // An empty or null list hides the dropdown instead of showing a spinner with nothing to
        // pick.
        if (!mRegionCitiesString.isNullOrEmpty()) {
            setSpinner(
                bind.regionCityDropdown,
                bind.regionCityDropdownContainer,
                bind.regionCityArrow,
                mRegionCitiesString,
                mRegionCity
            ) {
                // mRegionCity keeps the label as listed, and the text field shows it too.
                mRegionCity = it
                bind.regionCityText.setText(it)
            }

            AnimationHelper.toggleAlphaAnimation(
                200L,
                View.VISIBLE,
                bind.regionCityDropdownContainer
            )

        } else {
            AnimationHelper.toggleAlphaAnimation(
                200L,
                View.GONE,
                bind.regionCityDropdownContainer
            )
        }
    }

    private fun updateViewForRegions() {
        if (!mRegionsString.isNullOrEmpty()) {
            // Preselects the account's region: it finds the GeoResult with the account's regionId
            // and then the position of its label.
            val indexSelected = mRegionsString?.indexOf(mRegions?.find { it.id == mAccount?.regionId }?.label) ?: -1
            if (indexSelected != -1) {
                mRegionsString?.let { mRegion = getRegionId(it[indexSelected]) }
            }

            setSpinner(
                bind.regionDropdown,
                bind.regionDropdownContainer,
                bind.regionArrow,
                mRegionsString,
                if (indexSelected != -1) mRegionsString?.get(indexSelected) else null
            ) {
                // Picking a region clears the typed city and mRegionCity; setText("") fires the
                // region city TextWatcher, which starts a new lookup for the new region with empty
                // text.
                mRegion = getRegionId(it)
                bind.regionCityText.setText("")
                mRegionCity = null
            }

            // Typed text wins; after a country change away from the account's country the field is
            // emptied; otherwise it shows the account city.
            val forcedCity = when {
                !mRegionCityEditText.isNullOrEmpty() -> mRegionCityEditText
                mAccount?.country != mCountry -> ""
                else -> mAccount?.user?.summary?.city
            }

            // setText fires the TextWatcher, which starts GET_CITIES_IN_REGION when mCountry and
            // mRegion are set and shows an error notification otherwise.
            bind.regionCityText.setText(forcedCity)
            mRegionCityEditText = bind.regionCityText.text.toString()
            AnimationHelper.toggleAlphaAnimation(200L, View.VISIBLE, bind.regionCityText)
        }
    }

    private fun updateViewForCities() {
        // When the country differs from the account's, -1 (an Int) is searched among Strings, so
        // it never matches and the first city is chosen.
        val forcedCity: Any? = if (mCountry == mAccount?.country) mAccount?.user?.summary?.city else -1
        // mCity takes precedence when set; setSelectedCountry nulls it on every country pick, so
        // the account city can be preselected again.
        val indexSelected = mCitiesString?.indexOf(mCity ?: forcedCity) ?: -1
        if (indexSelected != -1) {
            mCitiesString?.let { mCity = it[indexSelected] }
        } else {
            mCity = mCitiesString?.firstOrNull()
        }
        // With an empty list the container keeps its current visibility, which setSelectedCountry
        // or handleErrorState may have set to GONE.
        if (!mCitiesString.isNullOrEmpty()) {
            setSpinner(
                bind.cityDropdown,
                bind.cityDropdownContainer,
                bind.cityArrow,
                mCitiesString,
                mCity
            ) { mCity = it }
            AnimationHelper.toggleAlphaAnimation(200L, View.VISIBLE, bind.cityDropdownContainer)
        }
    }

    private fun setSpinner(
        spinner: SpinnerCustom,
        container: ConstraintLayout,
        arrow: ImageView,
        list: ArrayList<String>?,
        defaultValue: String?,
        setSpinner: (s: String) -> Unit
    ) {
        // The spinner is filled only when there is a list, but its enabled state and arrow are set
        // in every case.
        if (list != null) {
            SpinnerCustom.setSpinner(
                container,
                spinner,
                list,
                defaultValue,
                true,
                { closeKeyboard() }
            ) { setSpinner(it) }
        }
        // Example: a list of one entry gives 1 > 1, false, so the spinner is disabled and the
        // arrow hidden; a null list counts as size 0.
        spinner.isEnabled = list?.size ?: 0 > 1
        arrow.visibility = if (list?.size ?: 0 <= 1) View.GONE else View.VISIBLE
    }

    /**
     * The zip path (zip field and city dropdown) and the region path (region dropdown, typed city
     * and region city dropdown) are always shown exclusively.
     */
    private fun setContainerVisibility(isZip: Boolean) {
        bind.zipcode.visibility = if (isZip) View.VISIBLE else View.GONE
        bind.cityDropdownContainer.visibility = if (isZip) View.VISIBLE else View.GONE
        bind.regionDropdownContainer.visibility = if (isZip) View.GONE else View.VISIBLE
        bind.regionCityText.visibility = if (isZip) View.GONE else View.VISIBLE
        bind.regionCityDropdownContainer.visibility = if (isZip) View.GONE else View.VISIBLE
    }

    private fun setSelectedCountry(preferredCountry: String?, selectedValue: String?) {
        val previousCountry = mCountry
        // The selected label is turned into an id so mCountry matches what the account and the
        // lookups use.
        mCountry = GeoResultDao.getIdFromLabel(selectedValue)
        // Regions are dropped only when the pick differs from the preferred country and there is
        // more than one country.
        if (preferredCountry != mCountry && mCountries?.size ?: 0 > 1) {
            mRegions = null
        }
        // Clearing the zip fires its TextWatcher, which nulls mZip and starts a city lookup for
        // the new country with empty text.
        bind.zipcode.setText("")
        mCity = null
        bind.cityDropdownContainer.visibility = View.GONE
        val newCountry = mCountry
        // Regions are refetched only on the region path, and only when the country really changed
        // from a known previous one, so re-selecting the same country keeps the current region
        // state.
        if (mProfileFieldZip == null && previousCountry != null && newCountry != null && newCountry != previousCountry) {
            mRegion = null
            mRegionCity = null
            mRegionCityEditText = null
            geoAddressScreenViewModel.geoAddressDataViewModel.getRegions(newCountry)
        }
    }

    /**
     * True only when a chosen city label differs from the account's current city. Example: account
     * city "A", mCity "A", mRegionCity null gives false, so a country or zip change alone is not
     * saved.
     */
    private fun canSave(account: Account?): Boolean =
        (mCity != null && mCity != account?.user?.summary?.city) ||
                (mRegionCity != null && mRegionCity != account?.user?.summary?.city)

    override fun saveInfo() {
        val account = AccountDao.get()
        // Nothing is sent while editing is in progress or when canSave finds no city change.
        if (isEditing() || !canSave(account)) {
            return
        }
        val fields = HashMap<String, String>()
        mCountry?.let { fields["country"] = it }
        if (mProfileFieldZip != null) {
            mZip?.let { fields["zip"] = it }
            // A missing city, or one equal to the account's, returns before editAccount, so no
            // field is sent at all.
            mCity?.let {
                if (it != account?.user?.summary?.city) {
                    fields["city"] = it
                } else {
                    return
                }
            } ?: return
        } else {
            // The region id is added only when one is known; the city check below still decides
            // whether anything is sent.
            mRegion?.let {
                fields["region_id"] = it
            }
            mRegionCity?.let {
                if (it != account?.user?.summary?.city) {
                    fields["city"] = it
                } else {
                    return
                }
            } ?: return
        }
        // Sends the collected fields; the onboarding flag is passed through unchanged.
        editAccount(fields, isOnboardingLastStep)
    }

    override fun setScrollBar() {
        bind.dataContainer.isVerticalScrollBarEnabled = true
    }

    override fun hideScrollBar() {
        bind.dataContainer.isVerticalScrollBarEnabled = false
    }

    override fun closeKeyboard() {
        // Closes the keyboard for both text inputs, whichever one currently has focus.
        KeyboardHelper.closeKeyboard(bind.zipcode, bind.regionCityText)
    }

    private fun canHandleApiAction(resultState: ResultState): Boolean {
        return when (resultState.action) {
            ResultState.Action.GET_COUNTRIES,
            ResultState.Action.GET_REGIONS,
            ResultState.Action.GET_CITIES_IN_REGION,
            ResultState.Action.GET_CITIES
            -> true
            else -> false
        }
    }
}
