/*
 * Holds the screen's load status, its optional title, the dropdown selections and the birthdate
 * string that the view model derives from them.
 */
package com.talravan.ui.profile.edit

import com.talravan.helper.dropdown.BirthdateDropdownsState
import com.talravan.ui.base.state.BaseUiState
import com.talravan.ui.compose.UiState

data class ProfileEditBirthdateState(
    override val uiState: UiState,
    val title: String? = null,
    val dropdowns: BirthdateDropdownsState,
    val birthdate: String? = null
) : BaseUiState(uiState) {
}
