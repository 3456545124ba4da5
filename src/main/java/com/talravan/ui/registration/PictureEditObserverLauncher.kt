/*
 * Launches a coroutine that collects the picture edit view model's action events and replays them
 * through the registration fragment's picture action player. Each event is played once, because
 * its content is read only if not yet handled, and only after playing is it reported back through
 * onActionPlayed.
 */
package com.talravan.ui.registration

import com.talravan.ui.picture.edit.PictureEditContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class PictureEditObserverLauncher(
    private val fragment: RegistrationFragment,
) {

    /**
     * Collection lasts until the given scope is cancelled, so calling start twice runs two
     * collectors.
     */
    fun start(scope: CoroutineScope) {
        scope.launch {
            fragment.pictureEditScreenViewModel.actions
                .collect { event ->

                    // We only want to collect event actions from the screen in registration context
                    if (fragment.pictureEditScreenViewModel.state.value.context != PictureEditContext.REGISTRATION) return@collect
                    // A null event, or one already handled, is skipped.
                    val action = event?.contentIfNotHandled ?: return@collect
                    fragment.picturesActionPlayer.play(action)
                    // Reached only after play returns.
                    fragment.pictureEditScreenViewModel.onActionPlayed(event)
                }
        }
    }
}
