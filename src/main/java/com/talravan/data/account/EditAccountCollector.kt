/*
 * Collects the results of account edits: each Result is cleaned by the view model, pushed to its
 * live data and then passed to the optional onResult callback. For a password edit it then
 * requests a new auth token and collects that flow. Any edit whose params contain city_id also
 * clears the stored local products and sends a broadcast.
 */
package com.talravan.data.account

import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.helper.BroadcastHelper

import kotlinx.coroutines.flow.FlowCollector

class EditAccountCollector(val viewModel: AccountDataViewModel,
                           val onResult: ((Result) -> Unit)?,
                           val action: ResultState.Action,
                           val params: Map<String, Any?>) : FlowCollector<Result> {

    override suspend fun emit(value: Result) {
        value.let {
            viewModel.getCleanedResult(it).let { cleaned ->
                viewModel.updateLiveData(cleaned)
                // onResult receives the cleaned result, not the raw value.
                onResult?.invoke(cleaned)
            }
            // After a password change, request a new auth token with the new credentials
            if (action == ResultState.Action.EDIT_ACCOUNT_PASSWORD)
                (value.data as AccountEntity?)?.email?.let { email -> (params["password_new"] as String?)?.let { newPassword ->
                    val flow = viewModel.credentialsRepository.postAuthToken(email, newPassword)
                    // Collection suspends here until the token flow completes, so the city
                    // handling below waits for it.
                    flow.collect(EditAccountPasswordCollector)
                }}

            // A city change invalidates the cached local products
            if (params.containsKey("city_id")) {
                viewModel.userListRepository.delete("local_products")
                BroadcastHelper.throwBroadcast("UPDATE_LOCAL_PRODUCT_LIST")
            }
        }
    }
}
