/*
 * Hosts the search settings screen as a Compose view driven by SearchSettingsScreenViewModel,
 * passing UI actions to the view model and reacting to its one-shot events: opening the criteria
 * sheet, refreshing home products or launching a magic search. Showing the fragment calls
 * viewModel.onShown through initUi, and hiding it cancels any pending city lookup and calls
 * onHidden so the view model can post its changes. It also handles the device side of the
 * geolocation setting. That covers permission requests, the geoloc preference in
 * SharedPreferencesHelper, starting the activity's location service, and turning the last known
 * position into a city label that is pushed back into the view model.
 */
package com.talravan.ui.search

import android.location.Address
import com.talravan.App
import com.talravan.R
import android.location.Geocoder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.talravan.data.search.SearchSettingEntity.Companion.GeolocEnable
import com.talravan.helper.DebugFeature
import com.talravan.helper.FragmentHelper
import com.talravan.helper.KeyboardHelper
import com.talravan.helper.PermissionHelper
import com.talravan.helper.location.LocationHelper
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.talravan.helper.tracking.firebase.FirebaseCrashlyticsHelper
import com.talravan.ui.LoggedActivity
import com.talravan.ui.base.BaseFragment
import com.talravan.ui.base.bsd.show
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.home.HomeFragment
import com.talravan.ui.search.composable.SearchSettingsActions
import com.talravan.ui.search.composable.SearchSettingsScreen
import com.talravan.ui.search.magicSearch.MagicSearchGeneratorProfileCriteriaBSD
import com.talravan.util.event.Events
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import dagger.hilt.android.AndroidEntryPoint

/**
 * Builds the geoloc city label. With both locality and admin area it formats them through
 * search_setting_city_geoloc. Otherwise it uses whichever one exists, prefixed with a space, and
 * returns null when both are null or the address itself is null.
 */
internal fun Address?.toCityLabel(): String? {
    val city = this?.locality
    val department = this?.adminArea
    return when {
        city != null && department != null -> App.getString(R.string.search_setting_city_geoloc, city, department)
        else -> {
            val resolvedValue = city ?: department
            resolvedValue?.let { " $it" }
        }
    }
}

@AndroidEntryPoint(BaseFragment::class)
class SearchSettingsFragment : Hilt_SearchSettingsFragment() {

    /**
     * Set in onCreateView; every handler that reads it assumes the view has already been created.
     */
    private lateinit var mActivity: LoggedActivity

    private val viewModel: SearchSettingsScreenViewModel by viewModels()

    /**
     * Running city lookup, kept so a newer toggle or hiding the screen can cancel it before it
     * writes an outdated city into the state.
     */
    private var geolocResolution: Job? = null

    override var fragmentTag = "Minor_search_settings"

    override fun setLayoutConfiguration() {
        setLayoutConfiguration(needToolbar = false, needBottomNavigation = true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mActivity = requireActivity() as LoggedActivity
        // The StateFlow is collected as Compose state so each emission recomposes the screen; the
        // actions are remembered so the lambdas are built once.
        return edgeToEdgeComposeView {
            val state by viewModel.state.collectAsState()
            val actions = remember { getActions() }
            TalravanTheme {
                SearchSettingsScreen(
                    state = state,
                    actions = actions
                )
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            // Cancelled before onHidden so a lookup that finishes while hidden does not change the
            // geoloc item after the params are handled.
            geolocResolution?.cancel()
            viewModel.onHidden()
        }
    }

    override fun initObservers() {
        super.initObservers()
        // Only events whose content is still unhandled reach handleEvent; a null event or content
        // is skipped.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let(::handleEvent)
        }
    }

    override fun initUi(fromViewCreated: Boolean) {
        super.initUi(fromViewCreated)
        // Runs on every showing; the view model skips the network fetch once the settings have
        // been loaded.
        viewModel.onShown()
    }

    /**
     * A granted permission is treated like the user checking the box: the param is enabled, then
     * the city is resolved with fromUser = true. Nothing happens when permission is denied, when
     * the view is gone, or when no Geoloc item is loaded.
     */
    fun onGeoPermissionResult(granted: Boolean) {
        if (granted && view != null) {
            geolocItem?.setting?.id?.let { id ->
                viewModel.onGeolocParamChanged(id, true)
                finalizeGeoloc(id = id, isChecked = true, fromUser = true)
            }
        }
    }

    /**
     * A loaded event triggers the geoloc sync; a refresh only reaches the Home fragment if it is
     * found, and any other event type is ignored.
     */
    private fun handleEvent(event: Events) {
        when (event) {
            is Events.SearchSettingsLoaded -> syncGeolocAtLoad()
            is Events.OpenMagicSearchCriteriaBSD -> {
                // Picked criteria go straight to updateProfileCriteria, which saves them together
                // with the personal wish.
                MagicSearchGeneratorProfileCriteriaBSD.newInstance(
                    edit = event.edit,
                    onCriteriaPicked = viewModel::updateProfileCriteria
                ).show(mActivity)
            }
            is Events.RefreshHomeProducts -> {
                (FragmentHelper.findFragment(mActivity, "Home") as HomeFragment?)
                    ?.refreshProducts(cancelMagicSearch = event.cancelMagicSearch)
            }
            is Events.LaunchMagicSearch -> {
                mActivity.toMagicSearch(
                    event.query,
                    event.sourceValue
                )
            }
            else -> Unit
        }
    }

    /**
     * Reads the current state on each access, so it is null until settings are loaded or when no
     * Geoloc item is configured.
     */
    private val geolocItem get() = viewModel.state.value.items.filterIsInstance<SearchSettingItemUi.Geoloc>().firstOrNull()

    /**
     * Most actions point directly at the view model. Validate and the geoloc toggle go through the
     * fragment because they also need the keyboard, navigation, permissions or location.
     */
    private fun getActions(): SearchSettingsActions =
        SearchSettingsActions(
            onNavigateBack = { mActivity.onBackPressedDispatcher.onBackPressed() },
            onValidate = ::onValidate,
            onReset = viewModel::reset,
            onRetry = viewModel::onShown,
            onRangeChanged = viewModel::onRangeChanged,
            onDistanceChanged = viewModel::onDistanceChanged,
            onGeolocToggle = ::onGeolocToggle,
            onRemoveCriteriaValue = viewModel::onRemoveCriteriaValue,
            onEditCriteria = viewModel::onEditCriteria,
            onPersonalWishChanged = viewModel::onPersonalWishChanged
        )

    /**
     * The magic-search flag is set before navigating back, so it is already in place when onHidden
     * and onSearchSettingsPosted decide whether to launch the search.
     */
    private fun onValidate() {
        viewModel.onValidate()
        KeyboardHelper.closeKeyboard(requireView())
        mActivity.onBackPressedDispatcher.onBackPressed()
    }

    /** Aligne la préférence géoloc sur l'item chargé, puis relance la localisation si elle est active. */
    private fun syncGeolocAtLoad() {
        // prefToReconcile returns a value only when the stored preference has to change; null
        // leaves it untouched. The lookup runs with fromUser = false, so a city that cannot be
        // found marks the item unavailable instead of simply leaving it empty.
        val geoloc = geolocItem ?: return
        geoloc.prefToReconcile(SharedPreferencesHelper.isLocationGeolocEnabled())?.let { enable ->
            SharedPreferencesHelper.setLocationGeolocEnabled(enable)
        }
        if (geoloc.setting.boolValue == true) {
            finalizeGeoloc(geoloc.setting.id, isChecked = true, fromUser = false)
        }
    }

    /**
     * The param is updated first; then the permission flow starts or the city is resolved
     * directly, and unchecking also clears the city.
     */
    private fun onGeolocToggle(isChecked: Boolean) {
        geolocItem?.setting?.id?.let { id ->
            viewModel.onGeolocParamChanged(id, isChecked)
            // Without permission, the item stays checked with no city and any running lookup is
            // cancelled; onGeoPermissionResult can resolve the city once permission is granted.
            if (isChecked && !PermissionHelper.arePermissionsGranted(PermissionHelper.geoPermissions)) {
                requestGeoPermission()
                geolocResolution?.cancel()
                viewModel.setGeolocCity(id, city = null, isChecked = true, fromUser = true)
                // The preference follows the item right away because no lookup will run to sync
                // it.
                syncGeolocPrefWithItem()
            } else {
                finalizeGeoloc(id, isChecked = isChecked, fromUser = true)
            }
        }
    }

    private fun requestGeoPermission() {
        PermissionHelper.requestPermissionWithExplanation(
            parentActivity = mActivity,
            fragment = this,
            permissions = PermissionHelper.geoPermissions,
            requestCode = PermissionHelper.PermissionRequestCode.GEO
        )
    }

    /**
     * Active la géoloc si demandé (préférence en ENABLE quand l'utilisateur coche, service de localisation),
     * puis résout la ville courante en arrière-plan et la transmet au ViewModel.
     */
    private fun finalizeGeoloc(id: String, isChecked: Boolean, fromUser: Boolean) {
        if (isChecked) {
            // Only a user check writes ENABLE; a load-time call leaves the preference to
            // syncGeolocAtLoad.
            if (fromUser) SharedPreferencesHelper.setLocationGeolocEnabled(GeolocEnable.ENABLE)
            mActivity.setupLocationService()
        }
        // Only the latest request's result is applied. The job belongs to the view lifecycle
        // scope, so it stops when the view is destroyed.
        geolocResolution?.cancel()
        geolocResolution = viewLifecycleOwner.lifecycleScope.launch {
            val city = if (isChecked) {
                // Location and Geocoder calls block, hence the IO dispatcher; unchecking skips the
                // lookup and passes null.
                withContext(Dispatchers.IO) { getFormattedLocalizeCity() }
            } else null
            viewModel.setGeolocCity(id, city, isChecked, fromUser)
            // For a load-time sync, the preference is rewritten only when a city was found, so a
            // failed lookup leaves it unchanged.
            if (fromUser || city != null) syncGeolocPrefWithItem()
        }
    }

    /** Reporte l'état de l'item Géoloc dans la préférence. */
    private fun syncGeolocPrefWithItem() {
        // Does nothing when no Geoloc item is loaded.
        geolocItem?.let {
            SharedPreferencesHelper.setLocationGeolocEnabled(it.prefState)
        }
    }

    /** Ville de la dernière position connue, via Geocoder ; null en cas d'échec (erreur envoyée à Crashlytics). */
    private fun getFormattedLocalizeCity(): String? = LocationHelper.getLocation()?.let { location ->
        try {
            // Asks for at most one result; an empty or null list ends up as null through
            // toCityLabel, and a null location skips the lookup entirely.
            Geocoder(App.context, Locale.getDefault())
                .getFromLocation(location.latitude, location.longitude, 1)
                ?.firstOrNull()
                .toCityLabel()
        } catch (e: Exception) {
            FirebaseCrashlyticsHelper.logError(DebugFeature.SEARCH_SETTINGS, toString(), e)
            null
        }
    }
}
