/*
 * Asks the account repository to resend the confirmation mail and passes each result downstream
 * unchanged. Whenever a result reports success, it restarts the shared cooldown timer, which the
 * cooldown use case then reads.
 */
package com.talravan.domain.usecase.account

import javax.inject.Inject
import com.talravan.Constants
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.account.AccountRepository
import com.talravan.data.util.utilTimer.UtilTimerRepository
import com.talravan.domain.usecase.base.BaseNoParamFlowUseCase
import kotlinx.coroutines.flow.onEach

class ResendConfirmationMailUseCase @Inject constructor(
    private val accountRepository: AccountRepository,
    private val utilTimerRepository: UtilTimerRepository
) : BaseNoParamFlowUseCase<Result>() {

    override fun execute() = accountRepository.resendConfirmationMail()
        .onEach {
            // Only success starts the one-minute cooldown, so a result with any other status
            // leaves the timer as it was.
            if (it.status == ResultState.Status.SUCCESS) {
                utilTimerRepository.update(
                    timerType = Constants.Timer.RESEND_CONFIRMATION_MAIL,
                    interval = Constants.Interval.MINUTES_1
                )
            }
        }

}
