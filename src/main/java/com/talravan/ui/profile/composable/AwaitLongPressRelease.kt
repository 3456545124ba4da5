package com.talravan.ui.profile.composable

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState

/**
 * Attend la fin de la pression
 * Puis traite l'action "onLongPressRelease" si un appui long était en cours
 */
suspend fun PressGestureScope.awaitLongPressRelease(
  isLongPress: MutableState<Boolean>,
  onLongPressRelease: () -> Unit,
) {
  // The flag is read only after the press ends, whether released or cancelled.
  tryAwaitRelease()
  if (isLongPress.value) {
    // Reset before the callback so a later short press does not fire the long-press release action
    // again.
    isLongPress.value = false
    onLongPressRelease.invoke()
  }
}
