/*
 * Animates the alpha of registration views: init sets them to 0 at once, then after a 200 ms delay
 * on the main dispatcher animates them to 1 over 200 ms; next animates them to 0.
 */
package com.zenneto.helper.registration

import android.view.View
import com.talravan.helper.animation.AnimationHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object RegistrationAnimationHelper {

    fun init(views: Array<View>) {
        AnimationHelper.withAlphaAnimation(0f, 0L, *views)
        CoroutineScope(Dispatchers.Main).launch {
            delay(200)
            AnimationHelper.withAlphaAnimation(1f, 200L, *views)
        }
    }

    fun next(views: Array<View>) {
        AnimationHelper.withAlphaAnimation(0f, 200L, *views)
    }
}
