/*
 * Runs one account fetch. NetworkHelper turns the need flags into a fields-and-includes map, and
 * the repository's getAccount uses that map with action, forceRefresh and needPhone. Every emitted
 * Result goes to a GetAccountCollector, which also receives needRatings.
 */
package com.talravan.data.account

import com.talravan.data.ResultState
import com.talravan.network.NetworkHelper

import kotlinx.coroutines.CoroutineScope

class GetAccountBlock(
        private val needUser: Boolean,
        private val needHashtags: Boolean,
        private val needPictures: Boolean,
        private val needMatchingSurvey: Boolean,
        private val viewModel: AccountDataViewModel,
        private val action: ResultState.Action,
        private val forceRefresh: Boolean,
        private val needPhone: Boolean,
        val needRatings: Boolean
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        NetworkHelper.getAccountFieldsAndIncludes(needUser, needHashtags, needPictures, needMatchingSurvey).also {
            viewModel.accountRepository.getAccount(action, forceRefresh, it, needPhone).collect(GetAccountCollector(viewModel, needRatings))
        }
    }
}
