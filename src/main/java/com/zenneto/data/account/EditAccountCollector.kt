/*
 * Handles each account-edit result: it refreshes the account LiveData, reports the editing state
 * when the edit came from the edit sheet, and after a password change asks for a fresh auth token.
 */
package com.zenneto.data.account

import com.zenneto.data.Result
import com.zenneto.data.ResultState
import com.zenneto.helper.kotlin.Let
import com.zenneto.util.event.Event
import com.zenneto.util.event.Events
import kotlinx.coroutines.flow.FlowCollector

class EditAccountCollector(private val model: AccountDataViewModel, private val fromEditBSD: Boolean, private val action: ResultState.Action, private val params: HashMap<String, String>) : FlowCollector<Result<Account>> {

    override suspend fun emit(result: Result<Account>) {
        // Only the LiveData update uses the cleaned result; the status and email checks below read
        // the raw result.
        model.updateLiveData(model.getCleanedResult(result))
        if (fromEditBSD) {
            // SUCCESS maps to SAVED, and any other status maps to ERROR.
            model.eventsLiveData.postValue(Event(Events.OnProfileEditingStateModified(if (result.status == ResultState.Status.SUCCESS) AccountDataViewModel.EditingState.SAVED else AccountDataViewModel.EditingState.ERROR)))
        }
        if (action == ResultState.Action.EDIT_ACCOUNT_PASSWORD) {
            // Request a new auth token with the updated password
            Let(result.data?.email, params["password_new"]) { email, password ->
                model.credentialsRepository.postAuthToken(email as String, password as String)
            }
        }
    }
}
