/*
 * Hosts a Compose onboarding flow in a fragment, passing field edits and next, skip and back
 * actions to OnboardingScreenViewModel. The fragment itself keeps the city and sought-genders
 * input. Screen state comes from the view model's state flow. City suggestions arrive through its
 * resultState LiveData and are copied into a snapshot list that the address step draws. The step
 * position, bypass counter, typed city, picked city and first sought-genders entry go into the
 * saved bundle. onCreate reads them back, and onViewCreated hands the position and counter to
 * viewModel.load. A finish event sends the activity to its logged-in screen.
 */
package com.talravan.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.talravan.R
import com.talravan.data.ResultState
import com.talravan.data.account.AccountCache
import com.talravan.data.account.geo.CityAutocomplete
import com.talravan.ui.LaunchActivity
import com.talravan.ui.base.BaseFragment
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.onboarding.composable.OnboardingScreen
import com.talravan.ui.onboarding.composable.OnboardingSoughtGenders
import com.talravan.ui.profile.edit.AddressAutocompleteScreen
import kotlinx.coroutines.launch

class OnboardingFragment : BaseFragment() {

    override var fragmentTag: String = "Onboarding"
    private lateinit var mActivity: LaunchActivity
    private val viewModel: OnboardingScreenViewModel by viewModels()

    /**
     * Read from saved state in onCreate and passed to viewModel.load; both stay 0 on a fresh
     * start.
     */
    private var restoredPosition: Int = 0
    private var restoredBypass: Int = 0
    /**
     * Compose state, so the address field recomposes when it changes; holds the typed text, which
     * need not match a picked suggestion.
     */
    private var currentCity: String by mutableStateOf("")
    /**
     * A snapshot list, so clearing or filling it redraws the suggestion list.
     */
    private val cityResults = mutableStateListOf<CityAutocomplete>()
    /**
     * Set only by tapping a suggestion or by restore, and reset to null on any typing, so a city
     * id is sent only for a picked suggestion.
     */
    private var selectedCity: CityAutocomplete? = null
    /**
     * Replaced by a copy of each map the sought-genders step reports; only its first entry
     * survives save and restore.
     */
    private var soughtGendersParams: HashMap<String, Any?>? = null

    override fun setLayoutConfiguration() {
        setLayoutConfiguration(needToolbar = false, needBottomNavigation = false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            restoredPosition = savedInstanceState.getInt(SAVE_INSTANCE_POSITION, 0)
            restoredBypass = savedInstanceState.getInt(SAVE_INSTANCE_BYPASS_COUNTER, 0)
            currentCity = savedInstanceState.getString(SAVE_INSTANCE_CURRENT_CITY) ?: ""
            val restoredCityId = savedInstanceState.getString(SAVE_INSTANCE_SELECTED_CITY_ID)
            val restoredCityLabel = savedInstanceState.getString(SAVE_INSTANCE_SELECTED_CITY_LABEL)
            if (restoredCityId != null && restoredCityLabel != null) {
                selectedCity = CityAutocomplete(id = restoredCityId, label = restoredCityLabel)
            }
            val soughtGendersKey = savedInstanceState.getString(SAVE_INSTANCE_SOUGHT_GENDERS_KEY)
            // getInt yields 0 for a missing key, so the containsKey check below keeps a
            // never-saved value from being restored as 0.
            val soughtGendersValue = savedInstanceState.getInt(SAVE_INSTANCE_SOUGHT_GENDERS_VALUE)
            if (soughtGendersKey != null && savedInstanceState.containsKey(SAVE_INSTANCE_SOUGHT_GENDERS_VALUE)) {
                soughtGendersParams = hashMapOf(soughtGendersKey to soughtGendersValue)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = edgeToEdgeComposeView(drawBehindSystemBars = true) {
        TalravanTheme {
            val state by viewModel.state.collectAsState()

            OnboardingScreen(
                state = state,
                onFieldChange = viewModel::updateDraft,
                onNextClick = ::onNextClicked,
                onSkipClick = ::onSkipClicked,
                pictureContent = { OnboardingPicturesEditHost() },
                soughtGendersContent = {
                    LaunchedEffect(Unit) {
                        // LaunchedEffect(Unit) runs this once each time the sought-genders step
                        // enters composition.
                        viewModel.getSearchSettings()
                    }
                    val searchSetting by viewModel.soughtGendersSetting.collectAsState()
                    val hint = stringResource(R.string.onboarding_sought_genders_edit_subtitle)
                    OnboardingSoughtGenders(
                        entity = searchSetting,
                        onBoardingLabel = hint,
                        initValue = soughtGendersParams?.values?.firstOrNull() as? Int,
                        onValueChange = { soughtGendersParams = HashMap(it) },
                    )
                },
                addressContent = {
                    LaunchedEffect(Unit) {
                        // The field is filled from the cached account only when empty, so restored
                        // or typed text is kept. Typing clears the picked city and old suggestions
                        // and starts a new lookup. Tapping a suggestion sets both the picked city
                        // and the text.
                        if (currentCity.isEmpty()) {
                            currentCity = AccountCache.get()?.user?.summary?.city.orEmpty()
                        }
                    }
                    val hint = stringResource(R.string.profile_edit_address_subtitle)
                    AddressAutocompleteScreen(
                        value = currentCity,
                        suggestions = cityResults,
                        label = hint,
                        onValueChange = { query ->
                            currentCity = query
                            selectedCity = null
                            cityResults.clear()
                            viewModel.onCityQueryChanged(query)
                        },
                        onSuggestionClick = { city ->
                            selectedCity = city
                            currentCity = city.label
                            cityResults.clear()
                        },
                    )
                },
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before super.onViewCreated; the cast throws if the host activity is not a
        // LaunchActivity.
        mActivity = (activity as LaunchActivity)
        super.onViewCreated(view, savedInstanceState)
        mActivity.hideLogo(true)
        observeCityAutocomplete()
        viewModel.load(restoredPosition, restoredBypass)
        viewLifecycleOwner.lifecycleScope.launch {
            // finish is collected only while the view is at least STARTED and is collected again
            // after each restart.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.finish.collect { mActivity.toLoggedActivity() }
            }
        }
    }

    private fun observeCityAutocomplete() {
        viewModel.resultState.observe(viewLifecycleOwner) {
            // Only successful city-autocomplete results are shown; other actions and failures
            // leave the current list as it is.
            if (it.action != ResultState.Action.GET_CITIES_AUTOCOMPLETE) return@observe
            if (it.status != ResultState.Status.SUCCESS) return@observe
            cityResults.clear()
            viewModel.citiesAutocomplete?.let { addresses -> cityResults.addAll(addresses) }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Taken from the view model, not restoredPosition, so the step the user reached is what
        // gets saved.
        outState.putInt(SAVE_INSTANCE_POSITION, viewModel.currentPosition)
        outState.putInt(SAVE_INSTANCE_BYPASS_COUNTER, viewModel.currentBypassCounter)
        outState.putString(SAVE_INSTANCE_CURRENT_CITY, currentCity)
        // Both are null when no suggestion is picked; onCreate rebuilds the city only when both
        // are present.
        outState.putString(SAVE_INSTANCE_SELECTED_CITY_ID, selectedCity?.id)
        outState.putString(SAVE_INSTANCE_SELECTED_CITY_LABEL, selectedCity?.label)
        // Saves just the first entry, and its value only if it is an Int; a map {"k" to 2}
        // restores as {"k" to 2}.
        soughtGendersParams?.entries?.firstOrNull()?.let { entry ->
            outState.putString(SAVE_INSTANCE_SOUGHT_GENDERS_KEY, entry.key)
            (entry.value as? Int)?.let { outState.putInt(SAVE_INSTANCE_SOUGHT_GENDERS_VALUE, it) }
        }
    }

    fun onPrevious() {
        viewModel.onPrevious()
    }

    private fun onNextClicked() {
        // The address part is null outside the city step; the sought-genders map is sent as held.
        viewModel.onNext(getAddressParams(), soughtGendersParams)
    }

    private fun onSkipClicked() {
        // Drop any sought-genders selection when that step is skipped.
        if (viewModel.currentSoughtGendersStep != null) {
            soughtGendersParams = null
        }
        viewModel.onSkip()
    }

    private fun getAddressParams(): HashMap<String, Any?>? {
        // A non-null currentAddressStep marks the city step, the only step where a city id is
        // sent.
        val isCitySubstep: Boolean = viewModel.currentAddressStep != null
        if (!isCitySubstep) return null
        selectedCity?.let {
            // For a picked city with id "42" this yields {"city_id" to "42"}; typed text with no
            // pick yields null.
            return hashMapOf("city_id" to it.id)
        }
        return null
    }


    override fun onDestroyView() {
        // Stops any pending city lookup when the view goes away. The typed text, suggestions and
        // picked city live in fragment fields and outlast the view.
        viewModel.cancelCityAutocomplete()
        super.onDestroyView()
    }

    companion object {
        private const val SAVE_INSTANCE_POSITION = "saveInstancePosition"
        private const val SAVE_INSTANCE_BYPASS_COUNTER = "saveInstanceBypassCounter"
        private const val SAVE_INSTANCE_CURRENT_CITY = "saveInstanceCurrentCity"
        private const val SAVE_INSTANCE_SELECTED_CITY_ID = "saveInstanceSelectedCityId"
        private const val SAVE_INSTANCE_SELECTED_CITY_LABEL = "saveInstanceSelectedCityLabel"
        private const val SAVE_INSTANCE_SOUGHT_GENDERS_KEY = "saveInstanceSoughtGendersKey"
        private const val SAVE_INSTANCE_SOUGHT_GENDERS_VALUE = "saveInstanceSoughtGendersValue"
    }

}
