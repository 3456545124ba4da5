/*
 * Reads the stored push settings from the repository as a use case with no parameters; the result
 * is nullable, so callers must handle having no stored settings.
 */
package com.talravan.domain.usecase.notification.pushSettings

import javax.inject.Inject

import com.talravan.data.notification.pushSettings.PushSettingsEntity
import com.talravan.data.notification.pushSettings.PushSettingsRepository
import com.talravan.domain.usecase.base.BaseNoParamUseCase

class GetPushSettingsUseCase @Inject constructor(
    private val pushSettingsRepository: PushSettingsRepository
) : BaseNoParamUseCase<PushSettingsEntity?>() {

    override suspend fun execute() = pushSettingsRepository.get()
}
