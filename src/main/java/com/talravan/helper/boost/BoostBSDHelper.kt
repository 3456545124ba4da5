/*
 * Shows boost bottom sheets for a logged-in activity and reports whether the boost result sheet is
 * on screen. setBoostBSD builds a BoostBSD of the given type unless the activity's sheet manager
 * already queues that type. Its dismiss listener frees the action-limiter key that matches the
 * sheet type. isResultBSDVisible reads the shared boostBSDType field together with the manager's
 * result sheet.
 */
package com.talravan.helper.boost

import androidx.core.app.NotificationManagerCompat
import com.talravan.App
import com.talravan.helper.ActionLimiterHelper
import com.talravan.helper.notification.push.PushNotificationHelper
import com.talravan.ui.LoggedActivity
import com.talravan.ui.base.bsd.BaseBSD
import com.talravan.ui.base.bsd.show
import com.talravan.ui.boost.BoostBSD

object BoostBSDHelper {

    var boostBSDType: BaseBSD.Companion.BSDType? = null

    fun setBoostBSD(activity: LoggedActivity, boostBSDType: BaseBSD.Companion.BSDType) {
        // A null bsdManager makes this check false, so the sheet is still built and shown.
        if (activity.bsdManager?.isBsdTypeInQueue(boostBSDType) == true) return
        val boostBSD = BoostBSD.newInstance(object : BaseBSD.BSDBaseListener {
            // Here boostBSDType is the method parameter, which shadows the object's field.
            override fun onDismissListener() {
                // The result sheet marks its result as shown itself (BoostBSD.onDismiss).
                if (boostBSDType == BaseBSD.Companion.BSDType.BOOST_RESULT) {
                    activity.toolbarAnimationForceRefresh()
                    ActionLimiterHelper.releaseButton("BOOST_RELAUNCH")
                    if (App.activityVisible)
                        NotificationManagerCompat.from(activity).cancel(
                                PushNotificationHelper.getPushNotifTypeId(PushNotificationHelper.PushNotifType.BOOST_LOCAL)
                        )
                } else
                    ActionLimiterHelper.releaseButton("BOOST")
            }
        }, boostBSDType)
        boostBSD.show(activity)
    }

    fun isResultBSDVisible(activity: LoggedActivity) =
            (activity.bsdManager?.getBSD(BaseBSD.Companion.BSDType.BOOST_RESULT) as BoostBSD?)?.isVisible == true
                    && boostBSDType == BaseBSD.Companion.BSDType.BOOST_RESULT
}
