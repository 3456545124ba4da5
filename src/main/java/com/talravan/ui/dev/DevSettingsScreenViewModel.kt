/*
 * Starts the dev settings screen already in the SUCCESS state, so no loading phase is shown, and
 * offers suspend reads of push and email settings.
 */
package com.talravan.ui.dev

import com.talravan.data.notification.emailSettings.EmailSettingsRepository
import com.talravan.data.notification.pushSettings.PushSettingsRepository
import com.talravan.ui.base.BaseScreenViewModel
import com.talravan.ui.compose.UiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class DevSettingsScreenViewModel @Inject constructor(
    private val pushSettingsRepository: PushSettingsRepository,
    private val emailSettingsRepository: EmailSettingsRepository,
) : BaseScreenViewModel<DevSettingsState>() {

    override fun provideInitialState() =
        DevSettingsState(
            uiState = UiState(UiState.State.SUCCESS),
        )

    /**
     * Yields an empty collection when no settings are stored or they have no push types, so
     * callers never handle null.
     */
    suspend fun getPushTypes() = pushSettingsRepository.get()?.pushTypes.orEmpty()

    suspend fun getEmailSettings() = emailSettingsRepository.getAll()
}
