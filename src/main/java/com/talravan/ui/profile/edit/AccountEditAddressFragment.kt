/*
 * Renders a Compose screen for editing the account's city and binds it to a geo view model scoped
 * to this fragment, which takes query changes and selections and supplies the current city and the
 * suggestions. Hiding the fragment calls saveInfo, which sends the selected city's id through the
 * account view model shared with the activity, but only when it differs from the cached account
 * city. Showing the fragment again resets the geo view model to its persisted city. Failed
 * autocomplete requests show a notification.
 */
package com.talravan.ui.profile.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.talravan.data.ResultState
import com.talravan.data.account.AccountCache
import com.talravan.helper.notification.NotificationHelper
import com.talravan.helper.tracking.bi.BiTrackerHelper
import com.talravan.network.APIError
import com.talravan.ui.LoggedActivity
import com.talravan.ui.account.AccountScreenViewModel
import com.talravan.ui.account.geo.GeoAddressScreenViewModel
import com.talravan.ui.base.BaseFragment
import com.talravan.ui.compose.theme.TalravanTheme

class AccountEditAddressFragment : BaseFragment() {

    lateinit var mActivity: LoggedActivity

    private val accountScreenViewModel: AccountScreenViewModel by activityViewModels()

    val geoAddressScreenViewModel: GeoAddressScreenViewModel by viewModels()

    override var fragmentTag: String = "Address_Edit"

    override fun setLayoutConfiguration() {
        setLayoutConfiguration(needToolbar = false, needBottomNavigation = true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The `!!` throws if the fragment has no activity, and the cast throws unless the host is
        // a LoggedActivity.
        mActivity = activity!! as LoggedActivity
        return edgeToEdgeComposeView {
            TalravanTheme {
                // collectAsState recomposes the screen on every new emission of the geo state.
                val addressUiState by geoAddressScreenViewModel.state.collectAsState()
                AccountEditAddressScreen(
                    address = addressUiState.currentCity,
                    suggestions = addressUiState.results,
                    onBackClick = {
                        mActivity.onBackPressedDispatcher.onBackPressed()
                    },
                    onAddressQueryChange = geoAddressScreenViewModel::onCityQueryChanged,
                    onAddressSelected = geoAddressScreenViewModel::onCitySelected,
                )
            }
        }
    }

    /**
     * onHiddenChanged runs only on fragment hide and show transactions, so saving here depends on
     * the fragment being hidden rather than removed.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            saveInfo()
        } else {
            geoAddressScreenViewModel.resetToPersistedCity()
        }
    }

    override fun initObservers() {
        super.initObservers()
        // Only autocomplete results are handled here; results for any other action are ignored.
        geoAddressScreenViewModel.resultState.observe(viewLifecycleOwner) { state ->
            if (state.action == ResultState.Action.GET_CITIES_AUTOCOMPLETE) {
                when (state.status) {
                    ResultState.Status.SUCCESS -> Unit
                    ResultState.Status.ERROR -> Unit
                    // Only FAILURE is shown to the user; SUCCESS and ERROR are silent, and any
                    // other status is logged.
                    ResultState.Status.FAILURE -> NotificationHelper.displayNotification(state.errorMessage)
                    else -> APIError.logWrongResponseParsing(state)
                }
            }
        }
    }

    fun saveInfo() {
        // With no city selected there is nothing to save.
        val selectedCity = geoAddressScreenViewModel.state.value.selectedCity ?: return
        val cityLabel = selectedCity.label
        // If the account cache or any part of the chain is null, currentCity is null, so any
        // selected label counts as a change.
        val currentCity = AccountCache.get()?.user?.summary?.city

        // Nothing to persist when the selected city is already the account's city
        if (cityLabel == currentCity) {
            return
        }

        // Only the city id is sent, with no edit confirmation, and it is tracked as an account
        // click.
        accountScreenViewModel.accountDataViewModel.editAccount(
            params = hashMapOf<String, Any>("city_id" to selectedCity.id),
            needEditConfirm = false,
            action = ResultState.Action.EDIT_ACCOUNT,
            track = BiTrackerHelper.Track(
                sourceType = BiTrackerHelper.SourceType.ACCOUNT,
                sourceValue = BiTrackerHelper.SourceValue.CLICK,
            ),
        )
    }
}
