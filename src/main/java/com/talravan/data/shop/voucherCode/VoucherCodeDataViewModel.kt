/*
 * Launches the voucher repository flow in viewModelScope. Each emitted Result, loading first and
 * then the final one, goes through getCleanedResult and on to the updateScreenViewModel callback
 * from BaseDataViewModel.
 */
package com.talravan.data.shop.voucherCode

import androidx.lifecycle.viewModelScope
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.base.BaseDataViewModel
import kotlinx.coroutines.launch

class VoucherCodeDataViewModel(private val voucherCodeRepository: VoucherCodeRepository) :
    BaseDataViewModel() {
    fun sendVoucherCode(voucherCode: String) {
        viewModelScope.launch {
            voucherCodeRepository.sendVoucherCode(
                voucherCode = voucherCode,
                action = ResultState.Action.POST_VOUCHER_CODE
            ).collect {
                updateLiveData(getCleanedResult(it))
            }
        }
    }

    private fun updateLiveData(result: Result) {
        // Results that arrive while updateScreenViewModel is null are dropped.
        updateScreenViewModel?.invoke(result)
    }
}
