/*
 * Forwards each search-settings result emitted by the post flow into the view model, which
 * publishes it like a fetch.
 */
package com.zenneto.data.search

import com.zenneto.data.Result
import kotlinx.coroutines.flow.FlowCollector

class PostSearchSettingsCollector(
    private val viewModel: SearchSettingsDataViewModel
) : FlowCollector<Result<List<SearchSetting>>> {

    override suspend fun emit(value: Result<List<SearchSetting>>) {
        viewModel.updateLiveData(value)
    }
}
