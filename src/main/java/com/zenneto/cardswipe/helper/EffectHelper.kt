/*
 * Plays a bounce on a card by moving it 500 px left and back, then 500 px right and back, in 20 px
 * steps. The position and step delay live in this object, so boundsTo relies on boundsEffect
 * having set them first. Two effects run at once would share that state.
 */
package com.zenneto.cardswipe.helper

import com.zenneto.cardswipe.CardContainer
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

object EffectHelper {
    var xPos = 0
    var delay = 18f
    var boundsEffectJob: Job? = null

    suspend fun boundsEffect(cardContainer: CardContainer) {
        val center = cardContainer.width / 2
        xPos = center
        delay = 18f

        // Blocked for the whole bounce, then unblocked before the final cardMove(0f).
        cardContainer.setBlockMove(true)
        // left
        cardContainer.cardListener?.onBoundsEffectLeft(cardContainer)
        boundsTo(cardContainer, center - 500, true)
        boundsTo(cardContainer, center, false)
        // right
        cardContainer.cardListener?.onBoundsEffectRight()
        boundsTo(cardContainer, center + 500, true)
        boundsTo(cardContainer, center, false)

        cardContainer.setBlockMove(false)
        cardContainer.cardMove(0f)
    }

    suspend fun boundsTo(cardContainer: CardContainer, xTo : Int, speeder: Boolean) {
        // 500 is a multiple of 20, so each leg takes exactly 25 steps and ends right on the
        // target.
        val step = if (xPos < xTo) 20 else -20
        while (if (step > 0) xPos < xTo else xPos > xTo) {
            cardContainer.cardMove(step.toFloat())
            xPos += step

            if (speeder)
                // Outward legs divide the delay by 1.02 on each step and return legs multiply it
                // back. Over 25 steps, 18 ms drops to about 11 ms and then returns to about 18 ms.
                delay /= 1.02f
            else
                delay *= 1.02f

            delay(delay.toLong())
        }
    }
}
