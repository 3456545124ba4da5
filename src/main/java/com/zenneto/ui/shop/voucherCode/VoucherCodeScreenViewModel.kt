/*
 * Turns results from the voucher data view model into screen state. At construction it gives that
 * data view model a callback and the shared LiveData. It then maps each reported result to a
 * single UiState.
 */
package com.zenneto.ui.shop.voucherCode

import com.zenneto.data.Result
import com.zenneto.data.ResultState.Status
import com.zenneto.data.shop.voucherCode.VoucherCodeDataViewModel
import com.zenneto.data.shop.voucherCode.VoucherCodeRepository
import com.zenneto.ui.base.BaseScreenViewModel
import com.zenneto.ui.compose.UiState
import com.zenneto.ui.compose.UiState.State

class VoucherCodeScreenViewModel(private val voucherCodeRepository: VoucherCodeRepository) : BaseScreenViewModel<VoucherCodeState>() {

    override fun provideInitialState() = VoucherCodeState(UiState(State.NONE))
    /**
     * Initializers and init blocks run in source order, so this must stay above init, which uses
     * it.
     */
    val voucherCodeDataViewModel = VoucherCodeDataViewModel(voucherCodeRepository)

    init {
        voucherCodeDataViewModel.setUpdateScreenViewModel(::updateUI)
        voucherCodeDataViewModel.setLiveData(resultStateLiveData, eventsLiveData)
    }

    /* Update UI */
    private fun updateUI(result: Result<Any>) {
        val uiState =  when(result.status) {
            Status.SUCCESS -> UiState(State.SUCCESS)
            Status.LOADING, Status.LOADING_MORE, Status.LOADING_REFRESH -> UiState(State.LOADING)
            // The when has no else, so every Status must be mapped. For example, FAILURE becomes
            // COMMON_ERROR and carries result.errorMessage.
            Status.ERROR, Status.FAILURE, Status.NEED_SUB -> UiState(State.COMMON_ERROR, errorMessage = result.errorMessage)
        }
        _state.value = VoucherCodeState(uiState)
        // The flow updates at once, while postValue hands the result to LiveData observers later
        // on the main thread.
        resultStateLiveData.postValue(result)
    }
}
