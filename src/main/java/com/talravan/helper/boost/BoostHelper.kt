/*
 * Keeps the home toolbar's boost button in step with the current BoostEntity. getState sorts a
 * boost into running or not; setActionOnClick uses it to pick the tap action, and setActionByState
 * to show or reset the countdown. Only one countdown exists at a time: counterJob and
 * counterAnimator are shared, and both setActionByState and comeBackToInitialState cancel the
 * previous countdown first. The dialogs ask how many boosts to use and hand the answer to the
 * caller's callbacks.
 */
package com.talravan.helper.boost

import android.animation.Animator
import android.view.View
import com.talravan.App
import com.talravan.R
import com.talravan.data.boost.BoostDataViewModel
import com.talravan.data.boost.BoostDurationEntity
import com.talravan.data.boost.BoostEntity
import com.talravan.data.config.application.ApplicationCache
import com.talravan.databinding.HomeFragmentBinding
import com.talravan.helper.BroadcastHelper
import com.talravan.helper.TimestampHelper
import com.talravan.helper.animation.AnimationHelper
import com.talravan.helper.animation.runCounterAnimation
import com.talravan.helper.tracking.bi.BiTrackerHelper
import com.talravan.ui.LoggedActivity
import com.talravan.ui.base.bsd.BaseBSD
import com.talravan.ui.base.dialog.CancelableDialog
import com.talravan.ui.base.dialog.MultipleChoiceDialog
import com.talravan.ui.base.dialog.show
import com.talravan.ui.home.HomeFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Boost button of the home toolbar: its countdown while a boost runs, and what a tap on it does.
 */
object BoostHelper {

    enum class BoostState {
        NOT_ACTIVATE,
        ACTIVATE,
    }

    /**
     * Countdown of the running boost on the home toolbar; ended on sign out.
     */
    var counterAnimator: Animator? = null
    /**
     * The coroutine that starts the countdown, cancelled together with counterAnimator.
     */
    private var counterJob: Job? = null

    /**
     * A null boost, or one whose isInActivity is false or null, counts as NOT_ACTIVATE.
     */
    fun getState(boost: BoostEntity?): BoostState =
        if (boost?.isInActivity == true) BoostState.ACTIVATE else BoostState.NOT_ACTIVATE

    /**
     * A running boost shows its sheet; otherwise a boost is activated (the activation opens the
     * boost shop when none is left).
     */
    fun setActionOnClick(
        fragment: HomeFragment,
        boost: BoostEntity?,
        buySource: BiTrackerHelper.BaseSourceValue,
        forceSingleBoost: Boolean = false
    ) {
        when (getState(boost)) {
            // A running boost only opens the activated sheet; nothing is activated.
            BoostState.ACTIVATE -> BoostBSDHelper.setBoostBSD(fragment.mActivity, BaseBSD.Companion.BSDType.BOOST_ACTIVATED)
            BoostState.NOT_ACTIVATE -> fragment.activateBoost(buySource, forceSingleBoost)
        }
    }

    /**
     * The result sheet is shown once, when the boost has ended and its result was not seen yet.
     */
    fun showBSDResult(activity: LoggedActivity, boost: BoostEntity?) {
        if (boost?.needShowResult() == true) {
            BoostBSDHelper.setBoostBSD(activity, BaseBSD.Companion.BSDType.BOOST_RESULT)
        }
    }

    /**
     * Asks for the boost again (served from the cache when stored), so the countdown is set again
     * once the home screen gets it.
     */
    fun reactivateBoost(fragment: HomeFragment, boost: BoostEntity?, boostDataViewModel: BoostDataViewModel) {
        // With no boost the counter is reset at once, before the new answer arrives.
        if (boost == null) {
            setActionByState(fragment, null)
        }
        boostDataViewModel.getBoost()
    }

    fun setActionByState(
        fragment: HomeFragment,
        boost: BoostEntity?,
        withBlink: Boolean = false,
        withAnimation: Boolean = false
    ) {
        val bind = fragment.bind
        // The container follows the module flag even when no boost runs; a stopped boost hides
        // only the counter.
        bind.homeBoostContainer.visibility = if (ApplicationCache.isModuleBoostEnabled) View.VISIBLE else View.GONE
        if (boost == null || getState(boost) == BoostState.NOT_ACTIVATE) {
            comeBackToInitialState(bind)
            return
        }

        if (withAnimation) bind.homeBoostIcon.playLottieAnimation(needHapticFeedback = false)
        if (withBlink) {
            AnimationHelper.toggleAlphaAnimation(300L, View.VISIBLE, bind.homeBoostCounter)
        } else {
            bind.homeBoostCounter.visibility = View.VISIBLE
        }

        // The countdown runs from the time already used to the full duration, over what remains.
        val maxDuration = boost.maxDuration()
        val remainingDuration = boost.remainingDuration()
        bind.homeBoostCounter.max = maxDuration
        counterJob?.cancel()
        // Listeners are removed before cancel, so cancelling the old countdown notifies nobody.
        counterAnimator?.removeAllListeners()
        counterAnimator?.cancel()
        // runCounterAnimation gets this holder; its element is copied into counterAnimator once
        // the call returns.
        val counterAnimatorReturn = Ref.ObjectRef<Animator?>()
        counterJob = CoroutineScope(Dispatchers.Main).launch {
            runCounterAnimation(counterAnimatorReturn, bind.homeBoostCounter, maxDuration - remainingDuration, maxDuration, remainingDuration) {
                // End block of the countdown: the button is reset, the toolbar animation refreshed
                // and a BOOST_RESULT broadcast sent.
                comeBackToInitialState(bind)
                fragment.mActivity.toolbarAnimationForceRefresh()
                BroadcastHelper.throwBroadcast("BOOST_RESULT")
            }
            counterAnimator = counterAnimatorReturn.element
        }
    }

    fun comeBackToInitialState(bind: HomeFragmentBinding) {
        counterJob?.cancel()
        counterAnimator?.removeAllListeners()
        counterAnimator?.cancel()
        // Cleared so later cancels are no-ops and counterAnimator shows no running countdown.
        counterAnimator = null
        bind.homeBoostCounter.progress = 0
        bind.homeBoostCounter.visibility = View.GONE
    }

    fun askForUseOneBoost(activity: LoggedActivity, onPositiveCb: () -> Unit, onCancelCb: () -> Unit) {
        // The dialog text asks to confirm one boost; OneBoostActionListener receives both
        // callbacks.
        CancelableDialog(activity, OneBoostActionListener(onPositiveCb, onCancelCb), App.getString(R.string.boost_dialog_activation))
    }

    /**
     * The first button uses two boosts at once, the second one boost; each shows the duration it
     * gives.
     */
    fun askForUseSeveralBoost(
        activity: LoggedActivity,
        durations: List<BoostDurationEntity>,
        onPositiveCb: (Int) -> Unit,
        onCancelCb: () -> Unit
    ) {
        MultipleChoiceDialog.newInstance(
            MultipleChoiceDialog.Content(
                R.string.boost_dialog_choice,
                getButtonText(durations, 2),
                getButtonText(durations, 1),
                true
            ),
            SeveralBoostActionListener(onPositiveCb, onCancelCb)
        ).show(activity)
    }

    /**
     * Takes the ttl of the entry whose count matches, e.g. count 2 for the two-boost button; with
     * no such entry a null ttl goes to TimestampHelper.
     */
    private fun getButtonText(durations: List<BoostDurationEntity>, count: Int): String =
        App.getString(
            R.string.boost_button_with_time,
            TimestampHelper.getHourOrMinutesFromSecondTtl(durations.firstOrNull { it.count == count }?.ttl?.toLong())
        )
}
