/*
 * Drives the magic mode counter on the home toolbar from a reward: setActionByState shows or hides
 * the button and, for an activated reward, starts a coroutine that runs the counter animation. The
 * running Animator and its Job live in this object, so every start first cancels the previous
 * ones, and comeBackToInitialState clears both and resets the counter.
 */
package com.talravan.helper

import android.animation.Animator
import android.view.View
import com.talravan.data.reward.RewardEntity
import com.talravan.databinding.HomeFragmentBinding
import com.talravan.helper.animation.AnimationHelper
import com.talravan.helper.animation.runCounterAnimation
import com.talravan.ui.LoggedActivity
import com.talravan.ui.base.bsd.show
import com.talravan.ui.reward.magicmode.main.MagicModeBSD
import com.talravan.ui.reward.magicmode.status.MagicModeStatusBSD
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Magic mode button of the home toolbar: its countdown while the magic mode runs, and what a tap
 * on it opens.
 */
object MagicModeHelper {

    /**
     * Countdown of the running magic mode on the home toolbar; ended on sign out.
     */
    var counterAnimator: Animator? = null
    /**
     * The coroutine that builds the countdown; it is cancelled before each new start and on reset.
     */
    private var counterJob: Job? = null

    /**
     * Negative values count as finished, as does zero.
     */
    fun checkDurationFinish(remainingDuration: Int): Boolean = remainingDuration <= 0

    /**
     * A running magic mode opens its sheet; otherwise the progress toward it is shown.
     */
    fun setActionOnClick(context: LoggedActivity, reward: RewardEntity?) {
        if (reward?.isActivated == true) {
            MagicModeBSD.newInstance().show(context)
        } else {
            MagicModeStatusBSD.newInstance(reward).show(context)
        }
    }

    /**
     * Restarts the countdown after the home screen comes back.
     */
    fun reactivate(activity: LoggedActivity, bind: HomeFragmentBinding, reward: RewardEntity?) {
        // A counter not yet shown fades in with a blink; one already visible restarts without it.
        setActionByState(activity, bind, reward, bind.homeMagicmodeCounter.visibility != View.VISIBLE, force = true)
    }

    /**
     * Without force, a countdown already running is left as it is.
     */
    fun setActionByState(
        activity: LoggedActivity,
        bind: HomeFragmentBinding,
        reward: RewardEntity?,
        withBlink: Boolean,
        force: Boolean = false
    ) {
        // The button exists only when the application offers magic rewards.
        bind.homeMagicmodeContainer.visibility = if (reward != null) View.VISIBLE else View.GONE
        if (reward == null || !reward.isActivated) {
            comeBackToInitialState(bind)
            return
        }
        if (!force && counterAnimator?.isRunning == true) return

        if (withBlink) {
            AnimationHelper.toggleAlphaAnimation(300L, View.VISIBLE, bind.homeMagicmodeCounter)
        } else {
            bind.homeMagicmodeCounter.visibility = View.VISIBLE
        }

        // The countdown runs from the time already used to the full duration, over what remains.
        val maxDuration = reward.maxTtl.toInt()
        val remainingDuration = reward.remainingDuration()
        bind.homeMagicmodeCounter.max = maxDuration
        // Listeners are removed before cancelling, because cancelling an Animator fires its end
        // callbacks, which would reset the counter and refresh the toolbar for the old countdown.
        counterJob?.cancel()
        counterAnimator?.removeAllListeners()
        counterAnimator?.cancel()
        // Ref lets runCounterAnimation hand back the Animator it creates, which is read once the
        // call returns.
        val counterAnimatorReturn = Ref.ObjectRef<Animator?>()
        counterJob = CoroutineScope(Dispatchers.Main).launch {
            // E.g. a maxTtl of 3600 with 600 remaining starts the counter at 3000 and animates it
            // to 3600 over the remaining 600.
            runCounterAnimation(counterAnimatorReturn, bind.homeMagicmodeCounter, maxDuration - remainingDuration, maxDuration, remainingDuration) {
                comeBackToInitialState(bind)
                activity.toolbarAnimationForceRefresh()
            }
            counterAnimator = counterAnimatorReturn.element
        }
    }

    /**
     * Works with nothing running: the null-safe calls do nothing, and only the view is reset.
     */
    fun comeBackToInitialState(bind: HomeFragmentBinding) {
        counterJob?.cancel()
        counterAnimator?.removeAllListeners()
        counterAnimator?.cancel()
        counterAnimator = null
        bind.homeMagicmodeCounter.progress = 0
        bind.homeMagicmodeCounter.visibility = View.GONE
    }
}
