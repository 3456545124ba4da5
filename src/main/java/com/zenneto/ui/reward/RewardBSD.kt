package com.zenneto.ui.reward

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
import com.talravan.extension.IntExtension.dpToPx
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.reward.Reward
import com.zenneto.databinding.RewardBsdBinding
import com.zenneto.extension.ResourceExtension
import com.zenneto.helper.BroadcastHelper
import com.zenneto.helper.animation.AnimationHelper
import com.zenneto.helper.kotlin.Let.let
import com.zenneto.network.TrackerHelper
import com.zenneto.ui.base.bsd.BaseBSD
import com.zenneto.ui.base.bsd.BaseBSD.Companion.BSDType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * BottomSheetDialog used to show a reward to the user and handle the reward claiming
 *
 * @property reward the reward assets (type, count)
 * @property rewardCharmsCompletionLimit in case of rewarding to charms, the completion percentage required to have charms inside the jackpot. If null the feature isn't available
 * @property accountCompletionRate the current user's completion. If null the feature isn't available
 */
class RewardBSD(
    /** Reward assets (type, count)*/
    private val reward: Reward,

    /** In case of rewarding to charms, the completion percentage required to have charms inside the jackpot. If null the feature isn't available*/
    private val rewardCharmsCompletionLimit: Int? = null,

    /** The current user's completion. If null the feature isn't available*/
    private val accountCompletionRate: Float? = null
) : BaseBSD() {

    lateinit var bind: RewardBsdBinding
    override val bsdType: BSDType = BSDType.REWARD

    // Animation phases
    private var energyEcoJob: Job = setEnergyJob(this, 30_000) // Start the energy savings after 30 s
    private var unlockChest: Boolean = false // Unlock the Jackpot State

    override fun provideBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        bind = RewardBsdBinding.inflate(inflater, container, false)
        return bind
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bind()
    }

    /**
     * Generic method to start binding logic
     */
    private fun bind() {
        // Types other than "charms" and "boosts" leave the chest animation, texts and button
        // unset, while the star and chest animations below still run.
        when(reward.type) {
            "charms" -> bindCharmsReward()
            "boosts" -> bindMagicBoostsReward()
        }

        // Initial stars' view and animation
        bind.rewardStars.apply {
            // Starts at 300 dp so the final step can grow the stars to 392 dp.
            layoutParams.height = 300.dpToPx()
            setAnimation(R.raw.lottie_reward_stars)
            playLottieAnimation(loop = false, repeatedColor = ResourceExtension.getColor(R.color.intermediate_light_gray))
        }

        playChestAnimationStartPart()

        // Jackpot unlock handling
        bind.layout.setOnClickListener {
            // Guards against repeat taps, so the hint fades out and the flag flips only once; the
            // loop reads the flag at its next end.
            if(unlockChest) return@setOnClickListener
            unlockChest = true

            AnimationHelper.toggleAlphaAnimation(200, View.GONE, bind.rewardClickDesc)
        }
    }

    /**
     * Bind charms reward
     */
    fun bindCharmsReward() {
        bind.rewardChest.setAnimation(R.raw.lottie_reward_charms)

        bind.rewardJackpotReward.text = AumApp.getString(R.string.rewards_reward, reward.count, AumApp.getQuantityString(R.plurals.charm, reward.count))

        // The description is set only when both values are non-null. The rate is a fraction scaled
        // to a percentage: 0.42 becomes 42, which is compared with a limit such as 60 and shown
        // truncated as "42".
        let(rewardCharmsCompletionLimit, accountCompletionRate?.times(100)) { limit, rate ->
            bind.rewardJackpotDesc.text = if(rate < limit) AumApp.getString(R.string.rewards_below_threshold_description, rate.toInt())
            else AumApp.getString(R.string.rewards_above_threshold_description)
        }

        bind.rewardBtn.apply {
            text = AumApp.getString(R.string.rewards_complete_profile_btn)
            setOnClickListener {
                // Dismisses before broadcasting so the sheet is gone when the profile-edit screen
                // is opened.
                dismiss()
                BroadcastHelper.throwBroadcast("PROFILE_EDIT_REDIRECTION")
            }
        }
    }

    /**
     * Bind magic boosts reward
     */
    fun bindMagicBoostsReward() {
        bind.rewardChest.setAnimation(R.raw.lottie_reward_magic_boost)

        bind.rewardJackpotReward.text = AumApp.getString(R.string.rewards_reward, reward.count, AumApp.getString(R.string.boost))

        bind.rewardJackpotDesc.text = AumApp.getString(R.string.rewards_magic_boost_description, reward.count, AumApp.getString(R.string.boost))

        bind.rewardBtn.apply {
            text = AumApp.getString(R.string.rewards_magic_boost_btn)
            setOnClickListener {
                // Single boost with the default buy source, since the reward texts are built
                // around boosts.
                dismiss()
                BroadcastHelper.throwBroadcast("BOOST", hashMapOf(
                    "BUY_SOURCE_VALUE" to TrackerHelper.BuySourceValue.DEFAULT,
                    "FORCE_SINGLE_BOOST" to true)
                )
            }
        }
    }

    /**
     * Start the animation part
     */
    fun playChestAnimationStartPart(){
        bind.rewardChest.apply {
            // Frames 0–141 are the intro; the loop section begins exactly at 141 so the segments
            // join without a jump.
            setFrame(0)
            setMaxFrame(141)
            playLottieAnimation(
                loop = false,
                firstAnimDelay = 500,
                startAction = { AnimationHelper.toggleAlphaAnimation(500, View.VISIBLE, bind.rewardClickDesc) },
                endAction = {playChestAnimationSecondPartOnLoop()}
            )
        }
    }


    /**
     * Play second animation frame and loop until endAction.
     * If the endAction condition is reached, execute it
     */
    fun playChestAnimationSecondPartOnLoop() {
        bind.rewardChest.apply {
            setFrame(141)
            setMaxFrame(260)
            // Restarts this 141–260 segment each time it ends until a tap sets unlockChest, so the
            // chest can open only on a loop boundary and never mid-segment.
            playLottieAnimation(loop = false, resetAtEnd = true, endAction = {
                if(unlockChest) playChestAnimationEndPart()
                else playChestAnimationSecondPartOnLoop()
            })
        }
    }

    /**
     * Start the last animation and display the reward
     */
    fun playChestAnimationEndPart(){
        // Cancelled once the chest opens, so the energy savings started 30 s after creation never
        // apply while the final animation plays.
        energyEcoJob.cancel()

        bind.rewardChest.apply {
            // Picks up at frame 260, where the loop segment stops, and the sheet dismisses itself
            // once the last frame is reached.
            setFrame(260)
            setMaxFrame(2988)
            playLottieAnimation(resetAtEnd = true, endAction = {
                dismiss()
            })
        }

        // Runs on the main thread because the listeners below change layout params and view alpha;
        // the one-second delay lets the chest's final animation start before the stars grow.
        CoroutineScope(Dispatchers.Main).launch {
            delay(1000)

            // Grows the stars from 300 dp to 392 dp over 500 ms, requesting a layout on every
            // frame so the new height takes effect.
            val valueAnimator = ValueAnimator.ofInt(300.dpToPx(), 392.dpToPx()).setDuration(500)
            valueAnimator.addUpdateListener {
                val animatedValue = it.animatedValue as Int
                bind.rewardStars.layoutParams.height = animatedValue
                bind.rewardStars.requestLayout()
            }

            // The listener is attached after start(); a 500 ms animation cannot end before it is
            // added, so onAnimationEnd still fires.
            val animatorSet = AnimatorSet().apply {
                interpolator = AccelerateDecelerateInterpolator()
                play(valueAnimator)
                start()
            }

            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Raises the peek height to the stars' final 392 dp so the sheet shows the
                    // enlarged content, then fades in the reward text and button.
                    behavior?.peekHeight = 392.dpToPx()
                    AnimationHelper.toggleAlphaAnimation(200, View.VISIBLE, bind.rewardJackpotReward, bind.rewardJackpotDesc, bind.rewardBtn)
                }
            })
        }
    }

    companion object
}
