/*
 * Adapts a callback into a DisposableEffectResult whose dispose() only invokes it.
 */
package com.zenneto.ui.thread.message.composable

import androidx.compose.runtime.DisposableEffectResult

class ThreadAudioDisposable(private val onDispose: () -> Unit) : DisposableEffectResult {
    override fun dispose() {
        onDispose()
    }
}
