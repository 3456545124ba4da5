/*
 * Loads in-app promos inside viewModelScope and copies each emitted result's data into the
 * inherited dataLiveData for observers.
 */
package com.talravan.ui.shop.inappPromo

import androidx.lifecycle.viewModelScope

import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.base.BaseDataViewModel
import com.talravan.data.shop.inapp.promo.InappPromoRepository

import kotlinx.coroutines.launch

class InappPromoViewModel(val inappPromoRepository: InappPromoRepository) :
    BaseDataViewModel() {

    /**
     * Each call starts a new collection, cancelled when the ViewModel is cleared.
     */
    fun getInappPromos(forceRefresh: Boolean) {
        viewModelScope.launch {
            inappPromoRepository
                .getInappPromos(
                    forceRefresh = forceRefresh,
                    action = ResultState.Action.GET_INAPP_PROMO
                )
                .collect { result ->
                    postInappPromosToLiveData(result)
                }
        }
    }

    fun postInappPromosToLiveData(result: Result) {
        // Results with null data are skipped, keeping the current list.
        result.data?.let {
            // The data must be a MutableList, or the cast throws.
            dataLiveData.value = it as MutableList<Any>
            dataLiveData.postValue(dataLiveData.value)
        }
    }
}
