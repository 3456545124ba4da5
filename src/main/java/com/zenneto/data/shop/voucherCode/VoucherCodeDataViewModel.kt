/*
 * Lets a screen submit a voucher code: it launches a coroutine that collects the repository's
 * results and forwards each one, cleaned, to the screen callback.
 */
package com.zenneto.data.shop.voucherCode

import androidx.lifecycle.viewModelScope
import com.zenneto.data.Result
import com.zenneto.data.ResultState
import com.zenneto.data.base.BaseDataViewModel
import kotlinx.coroutines.launch

class VoucherCodeDataViewModel internal constructor(
    private val voucherCodeRepository: VoucherCodeRepository
) : BaseDataViewModel<Any>() {

    fun sendVoucherCode(voucherCode: String) {
        viewModelScope.launch {
            voucherCodeRepository.sendVoucherCode(
                voucherCode,
                ResultState.Action.POST_VOUCHER_CODE
            ).collect { result -> updateLiveData(getCleanedResult(result)) }
        }
    }

    private fun updateLiveData(result: Result<Any>) {
        // Results are silently dropped when no screen callback has been set, because the call is
        // null-safe.
        updateScreenViewModel?.invoke(result)
    }
}
