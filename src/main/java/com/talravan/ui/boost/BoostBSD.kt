/*
 * Shows a boost bottom sheet in one of two modes chosen by bsdType. In "activated" mode, live
 * performance and remaining-time texts refresh every two seconds. In "result" mode, it shows a
 * final performance figure and may offer a relaunch button. onViewCreated loads the boost from the
 * repository in the view lifecycle scope and then calls bind, which fills the shared views and
 * picks the mode. onDismiss stops the refresh loop and, for results, records that the result was
 * shown.
 */
package com.talravan.ui.boost

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.talravan.App
import com.talravan.R
import com.talravan.data.account.AccountEntity
import com.talravan.data.boost.BoostEntity
import com.talravan.data.boost.BoostRepository
import com.talravan.databinding.BoostBsdBinding
import com.talravan.extension.DoubleExtension
import com.talravan.extension.ResourceExtension
import com.talravan.helper.ActionLimiterHelper
import com.talravan.helper.FragmentHelper
import com.talravan.helper.picture.coil.loadWithCoil
import com.talravan.helper.tracking.bi.BiHelper
import com.talravan.helper.tracking.bi.BiTrackerHelper
import com.talravan.ui.LoggedActivity
import com.talravan.ui.base.bsd.BaseBSD
import com.talravan.ui.base.bsd.BaseBSD.BSDBaseListener
import com.talravan.ui.base.bsd.BaseBSD.Companion.BSDType
import com.talravan.ui.home.HomeFragment
import com.talravan.ui.home.HomeScreenViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.floor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseBSD::class)
class BoostBSD : Hilt_BoostBSD() {

    companion object {
        /**
         * Listener and type are plain properties set after construction rather than fragment
         * arguments, so a fragment the framework recreates gets the defaults below.
         */
        fun newInstance(listener: BSDBaseListener?, type: BSDType): BoostBSD {
            val bsd = BoostBSD()
            bsd.baseListener = listener
            bsd.bsdType = type
            return bsd
        }
    }

    override var baseListener: BSDBaseListener? = null

    @Inject
    lateinit var boostRepository: BoostRepository
    private val homeScreenViewModel: HomeScreenViewModel by activityViewModels()

    private lateinit var bind: BoostBsdBinding
    /**
     * Default mode when newInstance does not set one.
     */
    override var bsdType = BSDType.BOOST_ACTIVATED
    /**
     * Kept so onDismiss can stop the activated-mode refresh loop; it stays null in result mode.
     */
    private var dynamicResultsJob: Job? = null
    private lateinit var mActivity: LoggedActivity

    override fun provideBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        bind = BoostBsdBinding.inflate(inflater, container, false)
        return bind
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before the coroutine below runs bind, which passes this activity to setResultButton.
        mActivity = requireActivity() as LoggedActivity
        super.onViewCreated(view, savedInstanceState)
        setEnergyJob(30_000)
        // bind waits until the repository returns the boost, which may be null.
        viewLifecycleOwner.lifecycleScope.launch {
            bind(bind, bsdType, boostRepository.get())
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Cancels the refresh loop, if one was started.
        dynamicResultsJob?.cancel()
        if (bsdType == BSDType.BOOST_RESULT) {
            // Uses its own IO scope rather than the view lifecycle scope, so the write is not tied
            // to the view being destroyed after dismissal.
            CoroutineScope(Dispatchers.IO).launch {
                boostRepository.setShownResultStatus(true)
            }
        }
    }

    private fun bind(bind: BoostBsdBinding, bsdType: BSDType?, boostEntity: BoostEntity?) {
        // Any null link in this chain, or a failed nullable cast, leaves the picture URL null.
        val accountPicture = (homeScreenViewModel.data?.account?.data?.value as AccountEntity?)?.user?.summary?.coverUrlSmall
        bind.picture loadWithCoil accountPicture
        // Result mode hides the live performance text; the other branch starts the refresh loop.
        if (bsdType == BSDType.BOOST_RESULT) {
            bind.title.text = App.getString(R.string.boost_result_title)
            bind.description.text = App.getString(
                R.string.boost_result_desc,
                getPerformanceResult(boostEntity)
            )
            bind.boostPerformanceText.visibility = View.GONE
        } else {
            bind.title.text = App.getString(R.string.boost_activated_title)
            setDynamicResults(bind, boostEntity)
        }
        // Runs in both modes; the button stays hidden unless result conditions hold.
        setResultButton(bind.resultNext, bsdType, mActivity, boostEntity)
        bind.animation.apply {
            setAnimation(R.raw.lottie_boost_stars)
            playLottieAnimation(
                needHapticFeedback = false,
                forcedColor = ResourceExtension.getColor(R.color.gray_50, requireContext())
            )
        }
    }

    private fun setDynamicResults(bind: BoostBsdBinding, boostEntity: BoostEntity?) {
        // Lives in the view lifecycle scope, so it also stops when the view is destroyed.
        dynamicResultsJob = viewLifecycleOwner.lifecycleScope.launch {
            var shouldLoop = true
            while (shouldLoop) {
                // A fresh value is drawn on each pass around performanceIndicator using
                // performanceNoise, so the text varies every two seconds.
                val performance = boostEntity?.run {
                    DoubleExtension.randomWithNoise(
                        performanceIndicator,
                        performanceNoise
                    )
                }
                val remainingTime = boostEntity?.remainingDuration()
                performance?.let {
                    bind.boostPerformanceText?.text =
                        App.getString(R.string.boost_performance, performance)
                }
                // For example, 150_000 ms gives 150_000 / 60_000 + 1 = 3, and exactly 120_000 ms
                // also gives 3.
                remainingTime?.let {
                    // Remaining time is in milliseconds, shown as whole minutes rounded up
                    bind.description?.text =
                        App.getString(R.string.boost_activated_desc, it / 60_000L + 1L)
                }
                // The first values stay visible for two seconds before any missing view is hidden.
                delay(2000)
                if (performance == null) {
                    bind.boostPerformanceText?.visibility = View.GONE
                }
                if (remainingTime == null) {
                    bind.description?.visibility = View.GONE
                }
                // Only stops when both values are null; a null boostEntity hides both views and
                // ends after one pass, while one remaining value keeps the loop running.
                if (performance == null && remainingTime == null) {
                    shouldLoop = false
                }
            }
        }
    }

    private fun setResultButton(
        resultNext: TextView,
        bsdType: BSDType?,
        activity: LoggedActivity,
        boostEntity: BoostEntity?,
    ) {
        // Relaunch is offered only for a result with loaded boost data outside the non-activable
        // period.
        if (bsdType == BSDType.BOOST_RESULT && boostEntity != null && !boostEntity.isNonActivablePeriod) {
            resultNext.visibility = View.VISIBLE
            resultNext.text = App.getString(R.string.boost_bsd_reactivated)
            resultNext.setOnClickListener {
                // The relaunch runs only when the limiter returns true for this key; activation
                // goes through the Home fragment if it can be found.
                if (ActionLimiterHelper.blockButton("BOOST_RELAUNCH")) {
                    (FragmentHelper.findFragment(activity, "Home") as HomeFragment?)?.activateBoost(
                        sourceValue = BiTrackerHelper.BuySourceValue.BOOST_RELAUNCH
                    )
                    // Logged and dismissed even if the Home fragment was not found.
                    BiHelper.logBoostEvent(origin = BiHelper.BoostActionOrigin.BOOST_RELAUNCH)
                    dismiss()
                }
            }
        } else {
            resultNext.visibility = View.GONE
        }
    }

    /**
     * Whole values print without decimals, for example 9.0 gives "9". Other values are truncated
     * to one decimal, for example 7.46 becomes floor(74.6) / 10 = 7.4.
     */
    private fun getPerformanceResult(boostEntity: BoostEntity?): String {
        // Fallback indicator when no boost data is available
        val value = boostEntity?.performanceIndicator ?: 8.2
        val truncatedValue = floor(value * 10.0) / 10.0
        return if (value % 1.0 == 0.0) value.toInt().toString() else truncatedValue.toString()
    }
}
