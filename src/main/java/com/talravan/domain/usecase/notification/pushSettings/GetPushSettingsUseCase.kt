package com.talravan.domain.usecase.notification.pushSettings

import com.talravan.data.notification.pushSettings.PushSettingsRepository
import com.talravan.domain.usecase.base.BaseNoParamUseCase

/**
 * Reads the stored push settings; all behaviour and result type come from the repository.
 */
class GetPushSettingsUseCase constructor(
    private val pushSettingsRepository: PushSettingsRepository
) : BaseNoParamUseCase() {

    override suspend fun execute() = pushSettingsRepository.get()
}
