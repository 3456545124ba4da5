/*
 * Handles the response to a boost request. On success it refreshes the account and replaces the
 * stored boost with the parsed one. It then updates the home actions, shows the activated sheet,
 * and may schedule an end-of-boost local notification. On an error status or a network failure it
 * restores the home view and frees the BOOST action key so the button works again. Any other
 * status is only logged.
 */
package com.zenneto.helper.boost

import com.zenneto.data.api.ApiReturnObject
import com.zenneto.data.boost.BoostDao
import com.zenneto.data.notification.localNotification.LocalPushNotification
import com.zenneto.extension.status
import com.zenneto.extension.CallbackStatus
import com.zenneto.helper.ActionLimiterHelper
import com.zenneto.helper.DelayHelper
import com.zenneto.helper.notification.push.LocalPushNotificationHelper
import com.zenneto.helper.parser.Parser
import com.zenneto.network.APIError
import com.zenneto.network.apiCall.ApiCall
import com.zenneto.network.apiCallback.DefaultCallback
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.base.bsd.BaseBSD
import com.zenneto.ui.home.HomeFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BoostCallback(private val activity: LoggedActivity, private val homeFragment: HomeFragment?) : Callback<ApiReturnObject> {

    override fun onResponse(call: Call<ApiReturnObject>, response: Response<ApiReturnObject>) {
        when (val status = response.status) {
            CallbackStatus.SUCCESS -> {
                ApiCall.getAccountOld(DefaultCallback.accountCallback(activity), false, false, false, false)
                // If the body, its data or the parsed boost is null, nothing after the account
                // refresh runs.
                response.body()?.data?.let { Parser.parseBoost(it) }?.let {
                    // Each step runs in the previous DAO call's callback, so the old boosts are
                    // deleted before the new one is stored. The UI changes only after both calls
                    // finish, and the new boost is saved with resultShown set to false.
                    BoostDao.deleteAll {
                        it.resultShown = false
                        BoostDao.update(it) {
                            BoostHelper.setActionByState(activity, homeFragment, _activated = true)
                            BoostBSDHelper.setBoostBSD(activity, BaseBSD.Companion.BSDType.BOOST_ACTIVATED)
                            // The end notification is scheduled only while the boost still has
                            // time left.
                            if (it.remainingDuration() > 0)
                                LocalPushNotificationHelper.createLocalPushNotificationWithDelay(
                                    LocalPushNotification.Type.BOOST_FINISH,
                                    DelayHelper.DelayKey.LOCAL_PUSH_BOOST_END
                                )
                        }
                    }
                }
            }
            CallbackStatus.ERROR -> {
                homeFragment?.bind?.let { BoostHelper.comeBackToInitialState(it) }
                ActionLimiterHelper.releaseButton("BOOST")
                BoostHelper.reactivateBoost(activity, homeFragment)
                APIError.showErrorMessage(response)
            }
            else -> APIError.logWrongResponseParsing(status)
        }
    }

    override fun onFailure(call: Call<ApiReturnObject>, t: Throwable) {
        homeFragment?.bind?.let { BoostHelper.comeBackToInitialState(it) }
        ActionLimiterHelper.releaseButton("BOOST")
        APIError.showFailureMessage(t)
    }
}
