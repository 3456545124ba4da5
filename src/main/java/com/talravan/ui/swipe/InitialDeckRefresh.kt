/*
 * Callable wrapper that runs the view model's refreshDeckAndPreload when invoked.
 */
package com.talravan.ui.swipe

internal class InitialDeckRefresh(
    private val viewModel: SwipeScreenViewModel
) {
    suspend operator fun invoke() {
        viewModel.refreshDeckAndPreload()
    }
}
