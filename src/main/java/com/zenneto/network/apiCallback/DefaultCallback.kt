/*
 * Builds Retrofit callbacks for ApiReturn calls, either as anonymous Callback objects or wrapped
 * in BaseCallback with an optional activity. On a response they write parsed data into DAOs, send
 * a counter broadcast, free action-limited buttons or show notifications, and most failures go to
 * APIError. PostCharmCallback subclasses BaseCallback and runs its base response handling first.
 * It then spends a charm, notifies, and marks the user as in contact when the parsed charm status
 * asks for it. The profile field and FAQ link callbacks clear the stored rows and hand the new
 * config write to deleteAll as its block.
 */
package com.zenneto.network.apiCallback

import android.app.Activity
import com.zenneto.data.account.Account
import com.zenneto.data.account.AccountDao
import com.zenneto.data.api.ApiReturn
import com.zenneto.data.config.application.ApplicationDao
import com.zenneto.data.config.faq.FaqLinkConfig
import com.zenneto.data.config.faq.FaqLinkDao
import com.zenneto.data.config.profileField.ProfileFieldConfig
import com.zenneto.data.config.profileField.ProfileFieldDao
import com.zenneto.data.user.UserDao
import com.zenneto.extension.CallbackStatus
import com.zenneto.extension.getStatus
import com.zenneto.helper.ActionLimiterHelper
import com.zenneto.helper.BroadcastHelper
import com.zenneto.helper.notification.NotificationHelper
import com.zenneto.helper.parser.Parser
import com.zenneto.helper.parser.ParserAccountUser
import com.zenneto.network.APIError
import com.zenneto.ui.LoggedActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

//-----------------------------------------------------------------------------
object DefaultCallback
{
    @Deprecated("")
    fun applicationCallbackOld(): BaseCallback<ApiReturn>
    {
        // No activity is passed, and the whole response goes to
        // ApiCallbackResponseOld.ApplicationCallback without any status check here.
        return BaseCallback(null, object : Callback<ApiReturn>
        {
            override fun onFailure(call: Call<ApiReturn>, t: Throwable)
            {
                APIError.showFailureMessage(t)
            }

            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>)
            {
                ApiCallbackResponseOld.ApplicationCallback.onResponse(response)
            }
        })
    }

    //-----------------------------------------------------------------------------

    @Deprecated("")
    fun profileFieldsCallbackOld(): Callback<ApiReturn>
    {
        // Unlike applicationCallbackOld, this returns a bare Callback that is not wrapped in
        // BaseCallback.
        return object : Callback<ApiReturn>
        {
            override fun onFailure(call: Call<ApiReturn>, t: Throwable)
            {
                APIError.showFailureMessage(t)
            }


            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>)
            {
                val status = response.getStatus()
                when (status)
                {
                    // The new config is written inside the block given to deleteAll, not beside
                    // it. Body fields are read with safe calls, so a SUCCESS with a null body
                    // stores a config whose data, includes and etag are all null.
                    CallbackStatus.SUCCESS -> ProfileFieldDao.deleteAll {
                        ProfileFieldDao.updateConfig(
                            ProfileFieldConfig(
                                data = response.body()?.data,
                                includes = response.body()?.included,
                                etag = response.body()?.meta?.etag,
                            )
                        )
                    }

                    else -> APIError.logWrongResponseParsing(status)
                }
            }
        }
    }

    //-----------------------------------------------------------------------------

    @Deprecated("")
    fun faqLinksCallbackOld(): Callback<ApiReturn>
    {
        // Works like profileFieldsCallbackOld, but the stored FaqLinkConfig keeps only data and
        // etag and drops the included list.
        return object : Callback<ApiReturn>
        {
            override fun onFailure(call: Call<ApiReturn>, t: Throwable)
            {
                APIError.showFailureMessage(t)
            }


            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>)
            {
                val status = response.getStatus()
                when (status)
                {
                    CallbackStatus.SUCCESS -> FaqLinkDao.deleteAll {
                        FaqLinkDao.updateConfig(FaqLinkConfig(response.body()?.data, response.body()?.meta?.etag))
                    }

                    else -> APIError.logWrongResponseParsing(status)
                }
            }
        }
    }

    //-----------------------------------------------------------------------------

    fun accountCallback(activity: LoggedActivity): BaseCallback<ApiReturn>
    {
        return BaseCallback(activity, object : Callback<ApiReturn>
        {
            // Failures are ignored here, and nothing is shown to the user.
            override fun onFailure(call: Call<ApiReturn>, t: Throwable)
            {
            }

            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>)
            {
                // If the body or its firstItem is null, AccountDao.update is called with null
                // instead of being skipped. The included list is passed so the parser can resolve
                // related records.
                AccountDao.update(
                    response.body()
                        ?.firstItem
                        ?.let { ParserAccountUser.parseAccount(it, response.body()?.included) }, true
                )
            }
        })
    }
    //-----------------------------------------------------------------------------

    fun refreshCountersCallback(): BaseCallback<ApiReturn>
    {
        return BaseCallback(null, object : Callback<ApiReturn>
        {
            override fun onFailure(call: Call<ApiReturn>, t: Throwable)
            {
            }

            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>)
            {
                // The status is not checked, so any HTTP response, even an error one, sends
                // COUNTERS_UPDATE. Only a transport failure sends nothing.
                BroadcastHelper.throwBroadcast("COUNTERS_UPDATE")
            }
        })
    }

    //-----------------------------------------------------------------------------

    fun emptyCallback(userId: Long? = null, limitedAction: String? = null): BaseCallback<ApiReturn>
    {
        // Both outcomes release the button, so a limited action is unlocked whether the call
        // succeeds or fails. When limitedAction is null, neither method does anything. userId is
        // passed through even when null.
        return BaseCallback(null, object : Callback<ApiReturn>
        {
            override fun onFailure(call: Call<ApiReturn>, t: Throwable)
            {
                if (limitedAction != null)
                    ActionLimiterHelper.releaseButton(userId, limitedAction)
            }

            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>)
            {
                if (limitedAction != null)
                    ActionLimiterHelper.releaseButton(userId, limitedAction)
            }
        })
    }

    //-----------------------------------------------------------------------------

    @Deprecated("")
    fun messageCallback(activity: Activity, onResponse: (() -> Unit)?): BaseCallback<ApiReturn>
    {
        return BaseCallback(activity, object : Callback<ApiReturn>
        {
            override fun onFailure(call: Call<ApiReturn>, t: Throwable)
            {
                // Both paths run on the main dispatcher. The caller's lambda runs first, and the
                // message follows only after a 100 ms delay.
                CoroutineScope(Dispatchers.Main).launch {
                    onResponse?.invoke()
                    delay(100)
                    APIError.showFailureMessage(t)
                }
            }

            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>)
            {
                CoroutineScope(Dispatchers.Main).launch {
                    onResponse?.invoke()
                    delay(100)
                    // SUCCESS shows the body's own notification and ERROR shows the server's
                    // error. Any other status is only logged, so the user sees nothing.
                    val status = response.getStatus()
                    when (status)
                    {
                        CallbackStatus.SUCCESS -> response.body()?.displayNotification()
                        CallbackStatus.ERROR -> APIError.showErrorMessage(response)
                        else -> APIError.logWrongResponseParsing(status)
                    }
                }
            }
        })
    }

    //-----------------------------------------------------------------------------

    fun noCallback(): Callback<ApiReturn>
    {
        // This is a no-op callback for calls whose result is never used.
        return object : Callback<ApiReturn>
        {
            override fun onFailure(call: Call<ApiReturn>, t: Throwable)
            {
            }

            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>)
            {
            }
        }
    }

    //-----------------------------------------------------------------------------

    open class PostCharmCallback(
            val userId: Long?,
            val silent: Boolean,
            val silentInContact: Boolean,
            val onSuccess: (() -> Unit)? = null,
            val onError: (() -> Unit)? = null,
            val onActionInContact: (() -> Unit)? = null,

            ) : BaseCallback<ApiReturn>(null, null)
    {
        /**
         * A transport failure shows the failure message and then runs onError, so callers can undo
         * optimistic UI state.
         */
        override fun onFailure(call: Call<ApiReturn>, t: Throwable)
        {
            APIError.showFailureMessage(t)
            onError?.invoke()
        }

        override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>)
        {
            // The base handling runs before the charm logic. This class passes null for both
            // BaseCallback constructor arguments.
            super.onResponse(call, response)

            val status = response.getStatus()

            when (status)
            {
                CallbackStatus.SUCCESS ->
                {
                    // A charm is spent only on SUCCESS. NEED_SUB, ERROR and failures leave the
                    // charm count unchanged.
                    Account.useCharm()
                    if (!silent)
                    {
                        // With the legacy module off, the text is the msg of the first item parsed
                        // as a charm. With it on, the body's own displayNotification runs instead.
                        if (!ApplicationDao.isModuleLegacyCharmEnabled)
                        {
                            NotificationHelper.displayNotification(response.body()
                                ?.firstItem
                                ?.let { Parser.parseCharm(it) }
                                ?.msg, userId)
                        }
                        else
                            response.body()
                                ?.displayNotification(userId)
                    }

                    // This local shadows the outer status. It holds the charm's status string
                    // parsed from the first item, not the CallbackStatus.
                    val status: String? = response.body()
                        ?.firstItem
                        ?.let { Parser.parseCharm(it) }
                        ?.status

                    // Worked case: with silent true and silentInContact false, an in_contact reply
                    // shows one notification here, and none in the block above. With silent false,
                    // the notification was already shown above, so this branch only updates the
                    // user.
                    if (status == "in_contact")
                    {
                        // If UserDao.get finds no user for userId, the in-contact flag is not
                        // saved and onActionInContact never runs.
                        UserDao.get(userId)?.let {
                            it.inContact = true
                            UserDao.update(it) {
                                onActionInContact?.invoke()
                            }
                        }

                        // A silent charm still notifies when it puts the users in contact
                        if (!silentInContact && silent)
                        {
                            (NotificationHelper.displayNotification(
                                    response.body()?.firstItem?.let { Parser.parseCharm(it) }?.msg, userId
                            ))
                        }
                    }

                    // onSuccess runs after the notification and the in-contact update have been
                    // started, whatever the charm status was.
                    onSuccess?.invoke()
                }

                // NEED_SUB and ERROR are handled the same way: the server's error message is shown
                // and then onError runs.
                CallbackStatus.NEED_SUB, CallbackStatus.ERROR ->
                {
                    APIError.showErrorMessage(response)
                    // When onError is null this returns early, which has the same effect as
                    // reaching the end of the method.
                    onError?.let { it.invoke() } ?: return
                }

                else ->
                {
                    // Unrecognised statuses are only logged. Neither onError nor onSuccess runs,
                    // so the caller gets no signal.
                    APIError.logWrongResponseParsing(status)
                    return
                }
            }
        }
    }

    //-----------------------------------------------------------------------------
}
