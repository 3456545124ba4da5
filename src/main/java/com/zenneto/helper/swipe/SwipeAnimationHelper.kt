/*
 * Mirrors a swipe gesture on the card's left and right buttons by setting their pressed state, and
 * picks the swipe overlay icons from the card's button actions. onMoveAction and onCancelAction
 * act only on USER cards whose sub-binding is a ProfileOtherBlocBinding; for any other card the
 * binding is null and every call does nothing. setIconAccordingToSwipeAction finds its icons by
 * position in the view tree.
 */
package com.zenneto.helper.swipe

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.adopteunmec.androidbr.R
import com.zenneto.cardswipe.CardContainer
import com.zenneto.cardswipe.CardModel
import com.zenneto.databinding.ProfileOtherBlocBinding
import com.zenneto.helper.user.profile.UserProfileHeaderHelper

object SwipeAnimationHelper {

    fun onMoveAction(cardContainer: CardContainer, swipeState: CardContainer.SwipeState) {
        // Resolves the profile binding only for user cards. A null result turns every button
        // update below into a no-op.
        val binding = if (cardContainer.cardModel?.type == CardModel.Type.USER && cardContainer.cardSubBinding is ProfileOtherBlocBinding) {
            cardContainer.cardSubBinding as ProfileOtherBlocBinding
        } else {
            null
        }

        // At most one button is pressed at a time: the one on the swipe side, or neither when the
        // card is not moving.
        when (swipeState) {
            CardContainer.SwipeState.SWIPING_LEFT -> {
                binding?.btnLeft?.isPressed = true
                binding?.btnRight?.isPressed = false
            }
            CardContainer.SwipeState.SWIPING_RIGHT -> {
                binding?.btnLeft?.isPressed = false
                binding?.btnRight?.isPressed = true
            }
            CardContainer.SwipeState.NOT_SWIPING -> {
                binding?.btnLeft?.isPressed = false
                binding?.btnRight?.isPressed = false
            }
        }
    }

    fun onCancelAction(cardContainer: CardContainer) {
        val binding = if (cardContainer.cardModel?.type == CardModel.Type.USER && cardContainer.cardSubBinding is ProfileOtherBlocBinding) {
            cardContainer.cardSubBinding as ProfileOtherBlocBinding
        } else {
            null
        }

        // Cancelling a swipe always releases both buttons, the same as NOT_SWIPING in
        // onMoveAction.
        binding?.btnLeft?.isPressed = false
        binding?.btnRight?.isPressed = false
    }

    fun setIconAccordingToSwipeAction(cardContainer: CardContainer) {
        // The refuse icon is used only for CHARM_REFUSE. Any other action, a null action or a
        // value that is not a ButtonAction gives the pass icon.
        val leftIconRes = if (cardContainer.cardModel?.leftButtonAction as? UserProfileHeaderHelper.ButtonAction == UserProfileHeaderHelper.ButtonAction.CHARM_REFUSE) {
            R.drawable.ic_swipe_refuse
        } else {
            R.drawable.ic_swipe_pass
        }

        // The charm icon is used only for SEND_CHARM, and every other case gives the accept icon.
        val rightIconRes = if (cardContainer.cardModel?.rightButtonAction as? UserProfileHeaderHelper.ButtonAction == UserProfileHeaderHelper.ButtonAction.SEND_CHARM) {
            R.drawable.ic_swipe_charm
        } else {
            R.drawable.ic_swipe_accept
        }
        try {
            // The icons are the third and fourth children of the container's first child, which
            // must be a ConstraintLayout. A wrong type or a missing child throws, and the catch
            // below handles it.
            val leftIcon = (cardContainer.getChildAt(0) as ConstraintLayout).getChildAt(2) as ImageView
            val rightIcon = (cardContainer.getChildAt(0) as ConstraintLayout).getChildAt(3) as ImageView

            leftIcon.setImageResource(leftIconRes)
            rightIcon.setImageResource(rightIconRes)
        } catch (e: Exception) {
            /* Icons stay unchanged when the card layout does not have the expected children */
        }
    }
}
