/*
 * Renders the address-editing screen: a toolbar with back navigation, a capitalized subtitle, and
 * an autocomplete field below them. The composable keeps no state of its own. The caller supplies
 * the current address text and the city suggestions. Each text edit goes out through
 * onAddressQueryChange and each chosen suggestion through onAddressSelected, so the caller must
 * pass updated values back in for the screen to change.
 */
package com.talravan.ui.profile.edit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.talravan.R
import com.talravan.data.account.geo.CityAutocomplete
import com.talravan.extension.StringExtension
import com.talravan.ui.compose.composable.common.AppToolbarContent
import com.talravan.ui.compose.composable.common.AppToolbarComposable
import com.talravan.ui.compose.theme.TalravanTheme

@Composable
fun AccountEditAddressScreen(
    address: String,
    suggestions: List<CityAutocomplete>,
    onBackClick: () -> Unit,
    onAddressQueryChange: (String) -> Unit,
    onAddressSelected: (CityAutocomplete) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize().background(TalravanTheme.color.colorPrimary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The logo and divider are hidden, and the toolbar's back action calls onBackClick
        // directly.
        AppToolbarComposable(
            content = AppToolbarContent(
                isLogoVisible = false,
                isDividerVisible = false,
                onNavigateBack = onBackClick
            )
        )

        // capitalize can return null; in that case the subtitle shows empty text instead.
        Text(
            text = StringExtension.capitalize(stringResource(R.string.profile_edit_address_subtitle)) ?: "",
            style = TalravanTheme.font.title2,
            color = TalravanTheme.color.colorPrimaryDark,
        )

        // weight(1f) gives the autocomplete area all the height left below the toolbar and
        // subtitle.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(top = TalravanTheme.dimen.x8Big),
            contentAlignment = Alignment.TopStart
        ) {
            AddressAutocompleteScreen(
                value = address,
                suggestions = suggestions,
                onValueChange = onAddressQueryChange,
                onSuggestionClick = onAddressSelected,
            )
        }
    }
}
