/*
 * Marks the stored push settings as unsynced through the repository, as a use case with no
 * parameters whose only effect is that repository call.
 */
package com.talravan.domain.usecase.notification.pushSettings

import javax.inject.Inject

import com.talravan.data.notification.pushSettings.PushSettingsRepository
import com.talravan.domain.usecase.base.BaseNoParamUseCase

class MarkPushSettingsUnsyncedUseCase @Inject constructor(
    private val pushSettingsRepository: PushSettingsRepository
) : BaseNoParamUseCase<Unit>() {

    override suspend fun execute() = pushSettingsRepository.markUnsynced()
}
