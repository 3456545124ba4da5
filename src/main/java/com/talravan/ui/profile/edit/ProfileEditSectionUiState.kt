/*
 * Immutable state of a profile section edit screen, holding the section id, title and pages, and
 * starting as loading.
 */
package com.talravan.ui.profile.edit

import com.talravan.ui.base.state.BaseUiState
import com.talravan.ui.compose.UiState

data class ProfileEditSectionUiState(
    val sectionId: String? = null,
    val title: String? = null,
    val pages: List<SectionPage> = emptyList(),
    override val uiState: UiState = UiState(UiState.State.LOADING),
) : BaseUiState(uiState)
