/*
 * Reports the milliseconds left in the resend-confirmation-mail cooldown, read from the timer that
 * the resend use case sets.
 */
package com.talravan.domain.usecase.account

import javax.inject.Inject
import com.talravan.Constants
import com.talravan.data.util.utilTimer.UtilTimerRepository
import com.talravan.domain.usecase.base.BaseNoParamUseCase

class GetResendConfirmationMailCooldownUseCase @Inject constructor(
    private val utilTimerRepository: UtilTimerRepository
) : BaseNoParamUseCase<Long>() {

    /**
     * A missing timer yields 0L, which means no wait.
     */
    override suspend fun execute() = utilTimerRepository.get(Constants.Timer.RESEND_CONFIRMATION_MAIL)?.getRemainingMillis() ?: 0L

}
