package com.zenneto.ui.swipe

import androidx.core.content.edit
import com.zenneto.Constants
import com.zenneto.cardswipe.helper.EffectHelper
import com.zenneto.helper.preferences.SharedPreferencesHelper
import kotlinx.coroutines.delay

// Plays the bounce hint on the top card, then marks the swipe tutorial as seen.
internal suspend fun SwipeFragment.showSwipeTutorial() {
    // Waits two seconds so the hint plays after the cards have settled.
    delay(2000)
    EffectHelper.boundsEffect(topCard)
    // Marked as seen only after the effect, so cancellation during the delay replays it later.
    SharedPreferencesHelper.get().edit { putBoolean(Constants.Preference.SWIPE_TUTO.key, true) }
}
