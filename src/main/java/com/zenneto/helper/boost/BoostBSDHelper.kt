package com.zenneto.helper.boost

import androidx.core.app.NotificationManagerCompat
import com.zenneto.AumApp
import com.zenneto.data.boost.Boost
import com.zenneto.helper.ActionLimiterHelper
import com.zenneto.helper.notification.push.PushNotificationHelper
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.base.bsd.BaseBSD
import com.zenneto.ui.base.bsd.show
import com.zenneto.ui.boost.BoostBSD

object BoostBSDHelper {

    var boostBSDType: BaseBSD.Companion.BSDType? = null

    fun setBoostBSD(activity: LoggedActivity, boostBSDType: BaseBSD.Companion.BSDType) {
        // Skips if a sheet of this type is already queued, so repeated triggers never stack
        // duplicate boost sheets.
        if (activity.bsdManager?.isBsdTypeInQueue(boostBSDType) == true) return
        val boostBSD = BoostBSD(object : BaseBSD.BSDBaseListener {
            override fun onDismissListener() {
                // Records whether the dismissed sheet was the result one; any other type resets
                // the flag to false.
                Boost.shownResultStatus = boostBSDType == BaseBSD.Companion.BSDType.BOOST_RESULT
                if (boostBSDType == BaseBSD.Companion.BSDType.BOOST_RESULT) {
                    activity.toolbarAnimationForceRefresh()
                    // Result sheets free the "BOOST_RELAUNCH" lock, while every other type frees
                    // "BOOST", so each sheet releases only the button that opened it.
                    ActionLimiterHelper.releaseButton("BOOST_RELAUNCH")
                    // The local boost notification is cancelled only while the app is visible.
                    if (AumApp.activityVisible)
                        NotificationManagerCompat.from(activity).cancel(
                                PushNotificationHelper.getPushNotifTypeId(PushNotificationHelper.PushNotifType.BOOST_LOCAL)
                        )
                } else
                    ActionLimiterHelper.releaseButton("BOOST")
            }
        }, boostBSDType)
        boostBSD.show(activity)
    }

    /**
     * True only if a result sheet is showing and the last recorded type is also the result type.
     */
    fun isResultBSDVisible(activity: LoggedActivity) =
            (activity.bsdManager?.getBSD(BaseBSD.Companion.BSDType.BOOST_RESULT) as BoostBSD?)?.isShowing == true
                    && boostBSDType == BaseBSD.Companion.BSDType.BOOST_RESULT
}
