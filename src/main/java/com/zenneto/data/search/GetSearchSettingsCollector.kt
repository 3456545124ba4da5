/*
 * Forwards each search-settings result emitted by the fetch flow straight into the view model's
 * live-data update.
 */
package com.zenneto.data.search

import com.zenneto.data.Result
import kotlinx.coroutines.flow.FlowCollector

class GetSearchSettingsCollector(
    private val viewModel: SearchSettingsDataViewModel
) : FlowCollector<Result<List<SearchSetting>>> {

    override suspend fun emit(value: Result<List<SearchSetting>>) {
        viewModel.updateLiveData(value)
    }
}
