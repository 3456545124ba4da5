/*
 * Detaches a lifecycle observer when a Compose disposable effect ends, by removing it from the
 * owner's lifecycle on dispose.
 */
package com.zenneto.ui.compose.composable.common

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

private class ObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        // Removes only this observer instance, so it must be the same object that was added.
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
