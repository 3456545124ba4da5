/*
 * Starts two coroutines in the given scope: one calls onStepShown whenever the current step
 * changes, and the other passes each stepEntered event to the activity.
 */
package com.talravan.ui.registration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal fun RegistrationFragment.launchStepFlows(scope: CoroutineScope) {
    scope.launch {
        // distinctUntilChanged skips state updates that keep the same step, and collectLatest
        // cancels an unfinished onStepShown when a newer step arrives.
        registrationScreenViewModel.state
            .map { it.currentStep }
            .distinctUntilChanged()
            .collectLatest(::onStepShown)
    }
    scope.launch {
        registrationScreenViewModel.stepEntered.collect { mActivity.onRegistrationStepEntered(it) }
    }
}
