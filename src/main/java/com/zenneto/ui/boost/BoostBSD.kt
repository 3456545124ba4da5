/*
 * Shows a boost bottom sheet, either as a final result or while the boost is running.
 * onViewCreated sets the activity, starts the energy job, then binds the views. bind loads the
 * profile cover, picks the texts by BSDType, sets up the relaunch button and plays the star
 * animation. In the running case, setDynamicResults refreshes performance and remaining minutes
 * every two seconds until both are null. onDismiss cancels that loop.
 */
package com.zenneto.ui.boost

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.account.AccountDao
import com.zenneto.data.boost.Boost
import com.zenneto.data.boost.BoostDao
import com.zenneto.databinding.BoostBsdBinding
import com.zenneto.extension.DoubleExtension
import com.zenneto.extension.ResourceExtension
import com.zenneto.helper.ActionLimiterHelper
import com.zenneto.helper.picture.coil.loadWithCoil
import com.zenneto.helper.tracking.BiHelper
import com.zenneto.network.TrackerHelper
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.base.bsd.BaseBSD
import com.zenneto.ui.base.bsd.BaseBSD.BSDBaseListener
import com.zenneto.ui.base.bsd.BaseBSD.Companion.BSDType
import java.util.concurrent.TimeUnit
import kotlin.math.floor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BoostBSD(override val baseListener: BSDBaseListener?, override val bsdType: BSDType): BaseBSD() {

    private lateinit var bind: BoostBsdBinding
    private lateinit var mActivity: LoggedActivity

    /**
     * Holds the refresh loop from setDynamicResults so onDismiss can cancel it; it stays null in
     * the BOOST_RESULT case.
     */
    private var dynamicResultsJob: Job? = null


    override fun provideBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        bind = BoostBsdBinding.inflate(inflater, container, false)
        return bind
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must be set before bind runs, because setResultButton receives mActivity; the cast
        // throws if the host is not a LoggedActivity.
        mActivity = activity as LoggedActivity
        super.onViewCreated(view, savedInstanceState)

        setEnergyJob(30000)
        bind(bind, bsdType)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Without this cancel, the loop would keep writing to the views after the sheet closes.
        dynamicResultsJob?.cancel()
    }

    fun bind(bind: BoostBsdBinding, bsdType: BSDType) {
        val boost = BoostDao.get()
        val user = AccountDao.get()

        val profilePicture = user?.user?.summary?.coverUrlSmall
        bind.picture.loadWithCoil(profilePicture) // We update profile cover

        if (bsdType == BSDType.BOOST_RESULT) {
            bind.title.text = AumApp.getString(R.string.boost_result_title)
            bind.description.text = AumApp.getString(R.string.boost_result_desc, getPerformanceResult(boost))
            bind.boostPerformanceText.visibility = View.GONE
        } else {
            bind.title.text = AumApp.getString(R.string.boost_activated_title)
            setDynamicResults(bind, boost)
        }
        setResultButton(bind.resultNext, bsdType, mActivity)

        bind.animation.apply{
            setAnimation(R.raw.lottie_boost_stars)
            playLottieAnimation(repeat = false, input = ResourceExtension.getColor(R.color.intermediate_light_gray))
        }
    }

    fun setDynamicResults(bind: BoostBsdBinding, boost: Boost?) {
        var isCoroutineActive = true // Set to false once no dynamic data is available anymore
        // The loop runs on the main dispatcher in its own scope, not one tied to the sheet. Only
        // the null exit below or the cancel in onDismiss stops it.
        dynamicResultsJob = CoroutineScope(Dispatchers.Main).launch{
            do {
                // The indicator is re-noised on each pass, so the shown value changes every two
                // seconds.
                val performance = boost?.performanceIndicator?.let{ DoubleExtension.randomWithNoise(it, boost.performanceNoise) }
                val remainingDuration = boost?.remainingDuration()
                performance?.let { bind.boostPerformanceText.text = AumApp.getString(R.string.boost_performance, performance.toDouble()) }
                // One is added to the truncated minutes, so 150000 ms shows 3 and 0 ms shows 1.
                remainingDuration?.let { bind.description.text = AumApp.getString(R.string.boost_activated_desc, TimeUnit.MILLISECONDS.toMinutes(remainingDuration.toLong()) + 1) }
                delay(2000)
                // Views are hidden only after the delay. If boost is null, both values are null
                // and the loop runs once, then ends.
                if(performance == null) bind.boostPerformanceText.visibility = View.GONE
                if(remainingDuration == null) bind.description.visibility = View.GONE
                if(performance == null && remainingDuration == null) isCoroutineActive = false
            } while (isCoroutineActive)
        }
    }

    fun setResultButton(button: TextView, bsdType: BSDType, activity: LoggedActivity) {
        if (bsdType == BSDType.BOOST_RESULT){
            val boost = BoostDao.get()
            boost?.let {
                // The relaunch button appears only when a boost exists outside its non-activable
                // period; every other path falls through to hiding the button.
                if (!boost.isNonActivablePeriod()) { // Relaunch
                    button.visibility = View.VISIBLE
                    button.text = AumApp.getString(R.string.boost_bsd_reactivated)
                    button.setOnClickListener {
                        // The relaunch runs only when blockButton returns true for this key. It
                        // then marks the result as shown, starts a boost from the activity, logs
                        // the event and dismisses.
                        if (ActionLimiterHelper.blockButton("BOOST_RELAUNCH")) {
                            Boost.setShownResultStatus(true)
                            activity.boost(TrackerHelper.BuySourceValue.BOOST_RELAUNCH)
                            BiHelper.logBoostEvent(BiHelper.BoostActionOrigin.BOOST_RELAUNCH)
                            dismiss()
                        }
                    }
                    return
                }
            }
        }
        button.visibility = View.GONE
    }

    fun getPerformanceResult(boost: Boost?): String {
        // Falls back to 8.2 when there is no boost or indicator. A whole value such as 8.0 shows
        // "8"; 8.57 becomes floor(85.7) / 10 = 8.5, truncated rather than rounded.
        val perf: Double = boost?.performanceIndicator ?: 8.2
        // If the double is integer, like 8.0, we display 8
        // Otherwise it is truncated to one decimal, like 8.5
        return if (perf % 1 == 0.0) perf.toInt().toString() else (floor(perf * 10) / 10).toString()
    }

    companion object

}
