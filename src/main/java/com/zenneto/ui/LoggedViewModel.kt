/*
 * Holds the logged-in screen data, which carries an in-app promo view model built at construction,
 * and lets callers load promos only when a stored account exists and is allowed in the shop.
 */
package com.zenneto.ui

import com.zenneto.data.account.AccountDao
import com.zenneto.data.base.BaseDataViewModel
import com.zenneto.data.shop.inapp.promo.InappPromoRepository
import com.zenneto.ui.shop.inappPromo.InappPromoViewModel

class LoggedViewModel(val inappPromoRepository : InappPromoRepository) : BaseDataViewModel<LoggedViewModel.LoggedData> () {
    inner class LoggedData() {
        var inappPromo : InappPromoViewModel? = null
    }

    init {
        LoggedData().let { data ->
            data.inappPromo = InappPromoViewModel(inappPromoRepository)
            // The live data already holds this data object before the promo model is handed that
            // live data.
            dataLiveData.value = data
            data.inappPromo?.initFromLoggedViewModel(dataLiveData)
        }
    }

    fun getInappPromos(forceRefresh : Boolean = false) =
        AccountDao.get().let { account ->
            if (account != null && account.canGoShop()) {
                dataLiveData.value?.let { data ->
                    data.inappPromo?.getInappPromos(forceRefresh)
                }
            }
        }
}
