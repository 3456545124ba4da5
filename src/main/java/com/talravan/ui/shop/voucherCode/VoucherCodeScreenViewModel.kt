/*
 * Links a VoucherCodeDataViewModel, built from the injected repository, to screen state. The data
 * model reports each Result through a callback, which maps it to a VoucherCodeState and also posts
 * the raw result. The init block sets that callback before calling forwardStateFrom.
 */
package com.talravan.ui.shop.voucherCode

import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.shop.voucherCode.VoucherCodeDataViewModel
import com.talravan.data.shop.voucherCode.VoucherCodeRepository
import com.talravan.ui.base.BaseScreenViewModel
import com.talravan.ui.compose.UiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class VoucherCodeScreenViewModel @Inject constructor(voucherCodeRepository: VoucherCodeRepository) :
    BaseScreenViewModel<VoucherCodeState>() {
    val voucherCodeDataViewModel = VoucherCodeDataViewModel(voucherCodeRepository)

    init {
        // The cast requires every value given to this callback to be a Result; any other type
        // throws ClassCastException.
        voucherCodeDataViewModel.updateScreenViewModel = { updateUI(it as Result) }
        forwardStateFrom(voucherCodeDataViewModel)
    }

    override fun provideInitialState() = VoucherCodeState(UiState(UiState.State.NONE))

    // Maps the data result to the screen state
    private fun updateUI(result: Result) {
        // All three loading variants become LOADING. FAILURE, ERROR and NEED_SUB all become
        // COMMON_ERROR carrying the result's message.
        val uiState = when (result.status) {
            ResultState.Status.LOADING, ResultState.Status.LOADING_MORE, ResultState.Status.LOADING_REFRESH -> UiState(
                UiState.State.LOADING
            )
            ResultState.Status.SUCCESS -> UiState(UiState.State.SUCCESS)
            ResultState.Status.FAILURE, ResultState.Status.ERROR, ResultState.Status.NEED_SUB -> UiState(
                UiState.State.COMMON_ERROR,
                result.errorMessage
            )
        }
        _state.value = VoucherCodeState(uiState)
        resultStateLiveData.postValue(result)
    }
}
