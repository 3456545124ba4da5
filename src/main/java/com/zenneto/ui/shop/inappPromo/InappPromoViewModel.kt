package com.zenneto.ui.shop.inappPromo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope

import com.zenneto.data.Result
import com.zenneto.data.ResultState
import com.zenneto.data.base.BaseDataViewModel
import com.zenneto.data.shop.inapp.promo.InappPromo
import com.zenneto.data.shop.inapp.promo.InappPromoRepository
import com.zenneto.ui.LoggedViewModel

import kotlinx.coroutines.launch

class InappPromoViewModel(
    private val inappPromoRepository: InappPromoRepository,
) : BaseDataViewModel<List<InappPromo>>() {

    fun initFromLoggedViewModel(loggedData: MutableLiveData<LoggedViewModel.LoggedData>) {
        // observeForever is never removed here, so this ViewModel stays registered for as long as
        // data lives.
        data.observeForever(Observer { _ ->
            loggedData.value?.inappPromo = this
            // Reassigning the same value makes loggedData notify its observers after its
            // inappPromo field changed.
            loggedData.value = loggedData.value
        })
    }

    // Collect each result emitted by the repository and post its data
    fun getInappPromos(forceRefresh: Boolean) {
        viewModelScope.launch {
            inappPromoRepository.getInappPromos(forceRefresh, ResultState.Action.GET_INAPP_PROMO)
                .collect { result: Result<List<InappPromo>> ->
                    postInappPromosToLiveData(result)
                }
        }
    }

    // when there is data from result, only post it in the data LiveData from ViewModel
    fun postInappPromosToLiveData(result: Result<List<InappPromo>>) {
        // update data live data when we have new data
        result.data?.also {
            // A result without data leaves the previous list in place.
            dataLiveData.value = it
            // After the direct set, this posts the same list again, so observers may be notified
            // twice.
            dataLiveData.postValue(dataLiveData.value)
        }
    }
}
