/*
 * Chooses which matching-survey row, if any, to put on a profile, based on whether the viewed
 * profile is the viewer's own and on whether the viewed user and the logged-in account have
 * completed the survey. Each branch returns a label view built by UserProfileSubViewHelper. Some
 * rows open MatchingSurveyBSD, which refreshes the profile when dismissed. One row sends a survey
 * request through ApiCall, and its responses and failures are routed to APIError and
 * NotificationHelper.
 */
package com.zenneto.helper.user.profile.staticfield

import android.view.View
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.account.AccountDao
import com.zenneto.data.api.ApiReturn
import com.zenneto.data.config.application.ApplicationDao
import com.zenneto.data.user.User
import com.zenneto.extension.getStatus
import com.zenneto.extension.CallbackStatus
import com.zenneto.helper.ActionLimiterHelper
import com.zenneto.helper.notification.NotificationHelper
import com.zenneto.helper.user.profile.UserProfileHelper
import com.zenneto.helper.user.profile.UserProfileSubViewHelper
import com.zenneto.network.APIError
import com.zenneto.network.apiCall.ApiCall
import com.zenneto.network.apiCallback.BaseCallback
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.base.bsd.BaseBSD
import com.zenneto.ui.base.bsd.show
import com.zenneto.ui.survey.MatchingSurveyBSD
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object MatchingSurveyHelper {
    fun addSurveyMatchingOnProfile(activity: LoggedActivity?, user: User?, needExtraTopSpace: Boolean): View? {
        if (!ApplicationDao.isModuleMatchingSurveyEnable()) return null        // functionality disabled
        // The account is read once here and tested in every branch. A null account or account user
        // skips the first three branches and lands on the "to complete" prompt.
        val account = AccountDao.get()
        val label = AumApp.getStringFromStringKey("profile_staticfield_matching_survey")

        // Both sides completed: show the other user's compatibility percent. Only title, text and
        // spacing are passed, so no tap action is given here.
        if (user != null
            && !user.me
            && user.fields != null
            && user.fields!!.isMatchingSurveyCompleted
            && account != null
            && account.user != null
            && account.user!!.fields != null
            && account.user!!.fields!!.isMatchingSurveyCompleted
        ) {
            return UserProfileSubViewHelper.getClickableLabelTextView(
                title = label,
                text = AumApp.getString(R.string.matching_survey_compatibility, user.fields?.matchingSurveyPercent),
                needExtraTopSpace = needExtraTopSpace
            )
        } else if (user != null
            && user.me
            && account != null
            && account.user != null
            && account.user!!.fields != null
            && account.user!!.fields!!.isMatchingSurveyCompleted
        ) {
            return UserProfileSubViewHelper.getClickableLabelTextView(
                label,
                AumApp.getString(R.string.matching_survey_completed),
                true,
                { openMatchingSurveyBSD(activity) },
                needExtraTopSpace
            )
        } else if (account != null
            && account.user != null
            && account.user!!.fields != null
            && account.user!!.fields!!.isMatchingSurveyCompleted
        ) {
            // Without a user id there is nothing to ask, so no row is shown.
            if (user?.id != null) {
                return UserProfileSubViewHelper.getClickableLabelTextView(
                    label,
                    AumApp.getString(R.string.matching_survey_ask_to_complete),
                    true,
                    {
                        // The request is sent only when ActionLimiterHelper.blockButton returns
                        // true for this user id under the SURVEY_ASK key.
                        if (ActionLimiterHelper.blockButton(user.id, "SURVEY_ASK")) {
                            ApiCall.postSurveyRequestOld(user.id, 1, BaseCallback(activity, object : Callback<ApiReturn> {
                                override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                                    // SUCCESS and SUCCESS_EMPTY both show the confirmation, ERROR
                                    // shows the server's message, and any other status is only
                                    // logged through logWrongResponseParsing.
                                    when (val status = response.getStatus()) {
                                        CallbackStatus.SUCCESS,
                                        CallbackStatus.SUCCESS_EMPTY -> {
                                            NotificationHelper.displayNotification(R.string.matching_survey_ask_to_complete_confirmation)
                                        }

                                        CallbackStatus.ERROR -> APIError.showErrorMessage(response)
                                        else -> APIError.logWrongResponseParsing(status)
                                    }
                                }

                                // Network-level failures such as no connection go to
                                // APIError.showFailureMessage rather than to the status handling
                                // above.
                                override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
                                    APIError.showFailureMessage(t)
                                }
                            }))
                        }
                    },
                    needExtraTopSpace
                )
            }
            return null
        } else {
            // Reached when the account has not completed the survey or is missing, whether or not
            // the profile is the viewer's own. The viewed user's id is passed on so that the
            // matching profile is refreshed after the survey closes.
            return UserProfileSubViewHelper.getClickableLabelTextView(
                label,
                AumApp.getString(R.string.matching_survey_to_complete),
                true,
                { openMatchingSurveyBSD(activity, user?.id?.toString()) },
                needExtraTopSpace
            )
        }
    }

    /**
     * Does nothing when activity is null. On dismissal it refreshes the profile for userId, which
     * is null when called from the own-profile row.
     */
    fun openMatchingSurveyBSD(activity: LoggedActivity?, userId: String? = null) {
        if (activity != null) {
            val bsd = MatchingSurveyBSD(object : BaseBSD.BSDBaseListener {
                override fun onDismissListener() {
                    UserProfileHelper.refreshProfile(activity, userId, true)
                }
            })
            bsd.show(activity)
        }
    }
}
