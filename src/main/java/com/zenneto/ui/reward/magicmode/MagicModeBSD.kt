/*
 * A bottom sheet that shows the countdown of a reward's magic mode and lets the user switch ninja
 * mode on or off. After the view is created, a main-thread coroutine refreshes the timer every
 * second and dismisses the sheet once MagicModeHelper reports the duration finished. Toggling the
 * switch posts or deletes ninja mode and updates the status label straight away. The network
 * callback then stores the new state on success, or flips the switch back on error or failure.
 * Both coroutine jobs are cancelled in onDismiss.
 */
package com.zenneto.ui.reward.magicmode

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.api.ApiReturn
import com.zenneto.data.reward.Reward
import com.zenneto.databinding.MagicModeBsdBinding
import com.zenneto.extension.CallbackStatus
import com.zenneto.extension.ResourceExtension
import com.zenneto.extension.getStatus
import com.zenneto.helper.BroadcastHelper
import com.zenneto.helper.MagicModeHelper
import com.zenneto.helper.TimestampHelper
import com.zenneto.network.APIError
import com.zenneto.network.apiCall.ApiCall
import com.zenneto.network.apiCallback.BaseCallback
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.base.bsd.BaseBSD
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MagicModeBSD(private val reward: Reward?, private val firstLaunch: Boolean = false): BaseBSD() {
    override val bsdType: BSDType = BSDType.MAGIC_MODE
    lateinit var bind: MagicModeBsdBinding
    lateinit var mActivity: LoggedActivity
    private var dynamicTimerJob: Job? = null
    /**
     * Created as soon as the sheet object is constructed, with 30000 passed in, rather than when
     * the view appears; it is cancelled in onDismiss together with the timer job.
     */
    private var energyEcoJob: Job = setEnergyJob(this, 30000)

    override fun provideBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        bind = MagicModeBsdBinding.inflate(inflater, container, false)
        return bind
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must be set before bind(), because ninjaCallback hands mActivity to BaseCallback; the
        // cast throws if the host activity is not a LoggedActivity.
        mActivity = activity as LoggedActivity
        super.onViewCreated(view, savedInstanceState)
        bind()
        if (firstLaunch) BroadcastHelper.throwBroadcast("MAGICMODE_STATUS_UPDATE")
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        energyEcoJob.cancel()
        dynamicTimerJob?.cancel()
    }

    private fun bind() {
        animateDynamicTimer()
        initSwitchListener()
    }

    private fun animateDynamicTimer() {
        // The scope is not tied to the view lifecycle, so only the cancel in onDismiss stops this
        // loop.
        this@MagicModeBSD.dynamicTimerJob = CoroutineScope(Dispatchers.Main).launch {
            while(this.isActive) {
                // A null reward counts as 0 seconds, so it goes straight to the finish check and
                // the timer text is built from 0.
                val durationSecond: Int = this@MagicModeBSD.reward?.remainingDuration() ?: 0

                // dismiss() does not leave the loop: this pass still sets both texts, and the loop
                // ends when onDismiss cancels the job during delay.
                if (MagicModeHelper.checkDurationFinish(durationSecond)) dismiss()

                bind.magicModeTitle.text = AumApp.getString(R.string.rewards_magic_mode_title)
                bind.magicModeTimer.text = TimestampHelper.getMinutesAndSeconds(durationSecond)

                delay(1000L)
            }
        }
    }

    fun initSwitchListener() {
        bind.magicModeNinjaSwitch.isChecked = reward?.isNinjaEnabled() ?: false
        // Attached only after isChecked is set from the reward, so setting the initial state sends
        // no API request.
        bind.magicModeNinjaSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) ApiCall.postNinja(ninjaCallback(isChecked))
            else ApiCall.deleteNinja(ninjaCallback(isChecked))
            // The label changes at once, before the server answers; a later revert uses setChecked
            // with false, so this listener does not run again.
            setNinjaModeActivationText(isChecked)
        }

        // init default switch text
        bind.magicModeNinjaActivation.text =
            if (bind.magicModeNinjaSwitch.isChecked) AumApp.getString(R.string.rewards_ninja_mode_activate_status)
            else AumApp.getString(R.string.rewards_ninja_mode_deactivate_status)

        // Replaces the text set just above and also applies the matching colour.
        setNinjaModeActivationText(bind.magicModeNinjaSwitch.isChecked)
    }

    fun setNinjaModeActivationText(isActivated: Boolean) {
        bind.magicModeNinjaActivation.text =
            if (isActivated) AumApp.getString(R.string.rewards_ninja_mode_activate_status)
            else AumApp.getString(R.string.rewards_ninja_mode_deactivate_status)

        bind.magicModeNinjaActivation.setTextColor(
            ResourceExtension.getColor(
                if (isActivated) R.color.colorPrimaryDark
                else R.color.intermediate_light_gray
            )
        )
    }

    /**
     * isActivated is the requested state, so !isActivated is the state to restore when the request
     * does not succeed.
     */
    fun ninjaCallback(isActivated: Boolean): BaseCallback<ApiReturn> = BaseCallback(mActivity, object: Callback<ApiReturn> {
        override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
            val status = response.getStatus()
            when (status) {
                CallbackStatus.SUCCESS -> Reward.storeNinjaActivity(isActivated)
                // revert the switch without triggering the listener again
                CallbackStatus.ERROR -> bind.magicModeNinjaSwitch.setChecked(!isActivated, false)
                else -> APIError.logWrongResponseParsing(status)
            }
        }
        // Runs when the call gets no response at all; the user sees the failure message and the
        // switch returns to its previous position.
        override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
            APIError.showFailureMessage(t)
            bind.magicModeNinjaSwitch.setChecked(!isActivated, false)
        }
    })
}
