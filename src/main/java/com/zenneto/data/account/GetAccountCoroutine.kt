/*
 * Loads the account with the parts chosen by four flags and feeds every emitted result to
 * GetAccountCollector.
 */
package com.zenneto.data.account

import com.zenneto.data.ResultState
import com.zenneto.network.NetworkHelper

class GetAccountCoroutine(private val needUser: Boolean,
                          private val needHashtags: Boolean,
                          private val needPictures: Boolean,
                          private val needMatchingSurvey: Boolean,
                          private val model: AccountDataViewModel,
                          private val action: ResultState.Action,
                          private val forceRefresh: Boolean) {

    suspend fun collectAccount() {
        // NetworkHelper turns the four flags into the fields and includes map; action and
        // forceRefresh go to the repository unchanged.
        val flow = model.accountRepository.getAccount(action, forceRefresh, NetworkHelper.getAccountFieldsAndIncludes(
            withUser = needUser,
            withHashtags = needHashtags,
            withPictures = needPictures,
            withMatchingSurvey = needMatchingSurvey
        ))
        // Suspends until the repository flow completes, so the caller's coroutine stays busy for
        // the whole load.
        flow.collect(GetAccountCollector(model))
    }
}
