/*
 * Shows a reward bottom sheet for a RewardEntity. The chest animation, texts and button action
 * depend on the reward type, "charms" or "boosts". After the view is created, bind fills the
 * texts, plays a stars Lottie and then runs the chest in three frame ranges: an intro (0–141), an
 * idle range (141–260) that repeats until layout_2 is tapped, and a final range (260–2988) that
 * dismisses the sheet when it ends. The unlockChest flag links the tap handler to the idle loop's
 * end callback. During the final range, a coroutine grows the stars view and the sheet's peek
 * height, then fades in the reward texts and button.
 */
package com.talravan.ui.reward

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.viewbinding.ViewBinding

import com.talravan.App
import com.talravan.R
import com.talravan.data.reward.RewardEntity
import com.talravan.databinding.RewardBsdBinding
import com.talravan.extension.IntExtension.dpToPx
import com.talravan.extension.ResourceExtension
import com.talravan.helper.BroadcastHelper
import com.talravan.helper.animation.AnimationHelper
import com.talravan.helper.tracking.bi.BiTrackerHelper
import com.talravan.ui.base.bsd.BaseBSD

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The two optional arguments only affect the charms description, and both must be non-null for it
 * to be set.
 */
class RewardBSD(
    private val reward: RewardEntity,
    private val rewardCharmsCompletionLimit: Int? = null,
    private val accountCompletionRate: Float? = null
): BaseBSD(){

    /**
     * Set once by the first tap and never reset. The idle loop reads it only when a cycle ends, so
     * the current cycle finishes before the final range starts.
     */
    private var unlockChest: Boolean = false

    override var bsdType: BaseBSD.Companion.BSDType = BaseBSD.Companion.BSDType.REWARD

    /**
     * Created with 30000 when the sheet is constructed, and cancelled only when the final chest
     * range begins.
     */
    private var energyEcoJob = setEnergyJob(this@RewardBSD, 30000)
    private lateinit var bind: RewardBsdBinding

    /**
     * bind is assigned as a side effect of inflation, so no other method may touch it before this
     * runs.
     */
    override fun provideBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        RewardBsdBinding.inflate(inflater, container, false).also { bind = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bind()
    }

    private fun bind(){


        // Any other type leaves the chest animation, the reward texts and the button listener
        // untouched.
        when (reward.type) {
            "charms" -> bindCharmsReward()
            "boosts" -> bindMagicBoostsReward()
        }

        bind.rewardStars.let {
            // This 300 dp starting height is the value the final-range animator grows from.
            it.layoutParams.height = 300.dpToPx()
            it.setAnimation(R.raw.lottie_reward_stars)
            it.playLottieAnimation(
                false,
                forcedColor = ResourceExtension.getColor(R.color.gray_50, requireContext())
            )
        }

        playChestAnimationStartPart()

        bind.layout_2.setOnClickListener {
            // Later taps return early, so the click hint is hidden only once.
            if(unlockChest) return@setOnClickListener

            unlockChest = true
            AnimationHelper.toggleAlphaAnimation(200, View.GONE, bind.rewardClickDesc)
        }

    }

    private fun bindMagicBoostsReward(){

        bind.rewardChest.setAnimation(R.raw.lottie_reward_magic_boost)

        bind.rewardJackpotReward.text = App.getString(
            R.string.rewards_reward,
            reward.count,
            App.getString(R.string.boost)
        )

        bind.rewardJackpotDesc.text = App.getString(
            R.string.rewards_magic_boost_description,
            reward.count,
            App.getString(R.string.boost)
        )

        bind.rewardBtn.text = App.getString(R.string.rewards_magic_boost_btn)

        bind.rewardBtn.setOnClickListener {
            dismiss()
            // The dialog is dismissed first, then the broadcast asks for a single boost.
            BroadcastHelper.throwBroadcast(
                "BOOST",
                hashMapOf(
                    "SOURCE_VALUE" to BiTrackerHelper.BuySourceValue.DEFAULT,
                    "FORCE_SINGLE_BOOST" to true
                )
            )
        }
    }

    private fun bindCharmsReward(){


        bind.rewardChest.setAnimation(R.raw.lottie_reward_charms)

        bind.rewardJackpotReward.text = App.getString(
            R.string.rewards_reward,
            reward.count,
            App.getQuantityString(R.plurals.charm, reward.count)
        )

        // Example: a rate of 0.42 becomes 42f. With a limit of 50 the below-threshold text shows
        // 42; with a limit of 40 the above-threshold text is used. If either value is null, the
        // description keeps its layout default.
        let {
            if (accountCompletionRate != null && rewardCharmsCompletionLimit != null) {
                val accountCompletionRateValue = accountCompletionRate * 100f

                bind.rewardJackpotDesc.text = if(accountCompletionRateValue < rewardCharmsCompletionLimit){
                    App.getString(R.string.rewards_below_threshold_description, accountCompletionRateValue.toInt())
                }else App.getString(R.string.rewards_above_threshold_description)
            }
        }

        bind.rewardBtn.text = App.getString(R.string.rewards_complete_profile_btn)

        bind.rewardBtn.setOnClickListener {

            dismiss()

            // The dialog is dismissed before the profile-edit redirect is broadcast.
            BroadcastHelper.throwBroadcast(
                "PROFILE_EDIT_REDIRECTION",
                hashMapOf("SOURCE_TYPE" to BiTrackerHelper.SessionSourceType.PROFILE_EDITION_BY_REWARD)
            )

        }

    }

    // Intro frames of the chest, then hands over to the idle loop
    private fun playChestAnimationStartPart() {

        bind.rewardChest.setFrame(0)
        // Frame 141 is where the idle range starts, so the hand-over does not jump.
        bind.rewardChest.setMaxFrame(141)

        bind.rewardChest.playLottieAnimation(
            false,
            delayTime = 500,
            onStartAnimation = {
                AnimationHelper.toggleAlphaAnimation(500, View.VISIBLE, bind.rewardClickDesc)
            },
            onEndAnimation = {
                playChestAnimationSecondPartOnLoop()
            }
        )

    }

    // Idle loop until the chest is tapped
    private fun playChestAnimationSecondPartOnLoop(){

        bind.rewardChest.setFrame(141)
        bind.rewardChest.setMaxFrame(260)

        // Each time a cycle ends, this method either calls itself again or moves on to the final
        // range, so the loop runs until a tap sets unlockChest.
        bind.rewardChest.playLottieAnimation(
            false,
            needResume = true,
            onEndAnimation = {
                if(unlockChest){
                    playChestAnimationEndPart()
                } else{
                    playChestAnimationSecondPartOnLoop()
                }
            }
        )

    }

    private fun playChestAnimationEndPart(){

        // Cancelled before the long final range plays.
        energyEcoJob.cancel()

        bind.rewardChest.setFrame(260)
        bind.rewardChest.setMaxFrame(2988)

        bind.rewardChest.playLottieAnimation(
            needResume = true,
            onEndAnimation = {
                dismiss()
            }
        )

        // The coroutine is not tied to the dialog's lifecycle. It waits one second into the final
        // range before growing the stars view.
        CoroutineScope(Dispatchers.Main).launch {

            delay(1000)

            // Runs from the 300 dp height set in bind up to 392 dp over 500 ms, updating the
            // layout on every frame.
            ValueAnimator.ofInt(300.dpToPx(), 392.dpToPx())
                .setDuration(500)
                .apply {
                    addUpdateListener { valueAnimator ->
                        val height = valueAnimator.animatedValue as Int
                        bind.rewardStars.layoutParams.height = height
                        bind.rewardStars.requestLayout()
                    }
                }.let{ valueAnimator ->
                    AnimatorSet().also { animatorSet ->
                        animatorSet.interpolator = AccelerateDecelerateInterpolator()
                        animatorSet.play(valueAnimator)
                        animatorSet.start()
                        animatorSet.addListener(object : AnimatorListenerAdapter(){
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)

                                // The peek height is set to the stars view's final 392 dp so the
                                // sheet shows the enlarged content. The safe call skips this when
                                // behavior is null.
                                this@RewardBSD.behavior?.peekHeight = 392.dpToPx()

                                // The reward texts and button appear only after the stars finish
                                // growing.
                                AnimationHelper.toggleAlphaAnimation(
                                    200,
                                    View.VISIBLE,
                                    bind.rewardJackpotReward,
                                    bind.rewardJackpotDesc,
                                    bind.rewardBtn
                                )

                            }
                        })
                    }
                }
        }
    }

    companion object
}
