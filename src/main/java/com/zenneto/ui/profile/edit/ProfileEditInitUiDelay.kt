package com.zenneto.ui.profile.edit

import android.view.View
import com.zenneto.helper.animation.AnimationHelper
import kotlinx.coroutines.delay

// Shows the information view for five seconds, then hides it again.
suspend fun ProfileEditBSD.profileEditInitUiDelay() {
    AnimationHelper.toggleAlphaAnimation(500L, View.VISIBLE, bind.information)

    // The view stays fully visible for this long after its 500 ms fade-in, so it disappears about
    // 5.5 s after the call.
    delay(5_000L)

    AnimationHelper.toggleAlphaAnimation(500L, View.GONE, bind.information)
}
