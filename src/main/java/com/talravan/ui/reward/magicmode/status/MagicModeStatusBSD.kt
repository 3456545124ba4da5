/*
 * A bottom sheet shows a reward through MagicModeStatusScreen, and when that screen's callback
 * fires it dismisses itself and opens MagicModeBSD. The reward and cancelable flag travel in the
 * fragment arguments set by newInstance and are read back in onCreate. bind can later replace the
 * reward through the same Compose state. A job started at construction is cancelled in onDismiss.
 */
package com.talravan.ui.reward.magicmode.status

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.core.os.BundleCompat
import com.talravan.data.reward.RewardEntity
import com.talravan.ui.LoggedActivity
import com.talravan.ui.base.bsd.BaseBSD
import com.talravan.ui.base.bsd.BaseBSD.Companion.BSDType
import com.talravan.ui.base.bsd.show
import com.talravan.ui.reward.magicmode.main.MagicModeBSD
import com.talravan.ui.reward.magicmode.status.composable.MagicModeStatusScreen
import kotlinx.coroutines.Job

class MagicModeStatusBSD: BaseBSD() {

    companion object {
        /**
         * The values go into the fragment arguments Bundle, so they are restored with the
         * fragment. A null reward is stored as is and leaves the state null.
         */
        fun newInstance(reward: RewardEntity?, cancelable: Boolean = true): MagicModeStatusBSD {
            val fragment = MagicModeStatusBSD()
            val args = Bundle()
            args.putSerializable("ARG_REWARD", reward)
            args.putBoolean("ARG_CANCELABLE", cancelable)
            fragment.arguments = args
            return fragment
        }
    }

    override var bsdType: BSDType = BSDType.MAGIC_MODE_STATUS
    lateinit var mActivity: LoggedActivity
    private val rewardState = mutableStateOf<RewardEntity?>(null)
    /**
     * It starts as soon as the instance is built, not when the sheet is shown, and it keeps
     * running until onDismiss cancels it.
     */
    private var energyEcoJob: Job = setEnergyJob(this, 30000)

    override val content: @Composable () -> Unit = {
        val reward by rewardState

        MagicModeStatusScreen(reward) {
            dismiss()
            val bsd = MagicModeBSD.newInstance(true)
            bsd.show(mActivity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            rewardState.value = BundleCompat.getSerializable(requireArguments(), "ARG_REWARD", RewardEntity::class.java)
            isCancelable = requireArguments().getBoolean("ARG_CANCELABLE", true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This must be set before the screen callback fires, because mActivity is lateinit and the
        // callback uses it to show MagicModeBSD.
        mActivity = activity!! as LoggedActivity

        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        energyEcoJob.cancel()
    }

    /**
     * A null reward is ignored, so the reward already shown stays in place.
     */
    fun bind(reward: RewardEntity?) {
        reward?.let {
            rewardState.value = it
        }
    }
}
