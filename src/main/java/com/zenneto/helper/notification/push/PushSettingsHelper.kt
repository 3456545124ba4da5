package com.zenneto.helper.notification.push

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.zenneto.AumApp
import com.zenneto.data.api.ApiReturn
import com.zenneto.data.notification.pushSettings.PushSettings
import com.zenneto.data.notification.pushSettings.PushSettingsDao
import com.zenneto.data.notification.pushSettings.PushType
import com.zenneto.databinding.AccountNotificationBlocBinding
import com.zenneto.extension.CallbackStatus
import com.zenneto.extension.getStatus
import com.zenneto.helper.BroadcastHelper
import com.zenneto.helper.parser.Parser
import com.zenneto.network.APIError
import com.zenneto.network.apiCall.ApiCall
import com.zenneto.network.apiCallback.BaseCallback
import com.zenneto.ui.base.TalravanActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object PushSettingsHelper {

    /**
     * Sends the token and both flags as a DEVICE_UPDATE broadcast instead of calling the API. A
     * null token is still put under PUSH_TOKEN.
     */
    fun throwDeviceBroadcast(pushToken: String?, forceUpdate : Boolean = false, isFromAccount : Boolean = false) {
        BroadcastHelper.throwBroadcast(
            "DEVICE_UPDATE",
            HashMap<String, Any?>().apply {
                put("PUSH_TOKEN", pushToken)
                put("PUSH_UPDATE", forceUpdate)
                put("PUSH_FROM_ACCOUNT", isFromAccount)
            }
        )
    }

    /**
     * Registers the token, then picks the next call from what is stored. For example, stored token
     * "a" with new token "b" leads to a refetch. Matching tokens with isUpdated true, or with
     * forceUpdate, lead to an upload.
     */
    fun postDevice(activity: TalravanActivity, pushToken: String?, forceUpdate : Boolean = false) {
        ApiCall.postDevice(pushToken, BaseCallback(activity, object : Callback<ApiReturn> {
            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                when (val status = getStatus(response)) {
                    CallbackStatus.SUCCESS -> {
                        val pushSettings = PushSettingsDao.get()
                        val pushTypeList = pushSettings?.pushTypes

                        // A refetch takes priority over an upload. Nothing stored also lands here,
                        // because a null pushSettings makes pushTypes null.
                        if (pushTypeList.isNullOrEmpty() || pushSettings?.token != pushToken) {
                            ApiCall.getPushSettings(pushToken, pushSettingsCallback(activity))
                        } else if (pushSettings?.isUpdated == true || forceUpdate) {
                            postPushSettings(activity, forceUpdate)
                        }
                    }
                    // ERROR shows the message. Any other status, SUCCESS_EMPTY included, is only
                    // logged here, though postPushSettings accepts SUCCESS_EMPTY.
                    CallbackStatus.ERROR -> APIError.showErrorMessage(response)
                    else  -> APIError.logWrongResponseParsing(status)
                }
            }

            override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
                APIError.showFailureMessage(t)
            }
        }))
    }

    /**
     * A token mismatch goes through postDevice. With a non-null token and nothing stored, that
     * counts as a mismatch. Otherwise stored changes are posted without a refetch. A null token
     * with nothing stored does nothing.
     */
    fun sendNewPushSettings(activity: TalravanActivity,  pushToken: String?) {
        val pushSettings = PushSettingsDao.get()
        if (pushSettings?.token != pushToken) {
            postDevice(activity, pushToken)
        } else if (pushSettings?.isUpdated == true) {
            postPushSettings(activity, false)
        }
    }

    /**
     * Shared by getPushSettings calls. Each call builds a new callback around the given activity.
     */
    fun pushSettingsCallback(activity: TalravanActivity) = BaseCallback(activity, object : Callback<ApiReturn> {

        override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
            when (val status = getStatus(response)) {
                CallbackStatus.SUCCESS -> {
                    // Only the first item is parsed, together with the body's included list. An
                    // empty body yields null, which is still passed to update.
                    val pushSettings = response.body()?.firstItem?.let { item -> Parser.parsePushSettings(item, response.body()?.included) }

                    PushSettingsDao.update(pushSettings)
                }
                CallbackStatus.ERROR -> APIError.showErrorMessage(response)
                else  -> APIError.logWrongResponseParsing(status)
            }
        }

        override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
            APIError.showFailureMessage(t)
        }

    })

    /**
     * Uploads the stored settings under their own stored token. If nothing is stored or the token
     * is null, no request is made.
     */
    fun postPushSettings(activity: TalravanActivity, forceUpdate: Boolean) {
        (PushSettingsDao.get())?.run {
            token?.let { pushToken ->
                ApiCall.postPushSettings(pushToken, this, BaseCallback(activity, object : Callback<ApiReturn> {
                    override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                        when (val status = getStatus(response)) {
                            // SUCCESS_EMPTY counts as success. With forceUpdate the server's copy
                            // is pulled back into storage; otherwise PushSettings.finishStorage is
                            // called.
                            CallbackStatus.SUCCESS, CallbackStatus.SUCCESS_EMPTY -> {
                                if (forceUpdate) {
                                    // this@run is the PushSettings read before the request. The
                                    // refetch therefore uses that token, not whatever is stored
                                    // when the response arrives.
                                    ApiCall.getPushSettings(this@run.token, pushSettingsCallback(activity))
                                } else {
                                    PushSettings.finishStorage()
                                }
                            }
                            CallbackStatus.ERROR -> APIError.showErrorMessage(response)
                            else  -> APIError.logWrongResponseParsing(status)
                        }
                    }

                    override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
                        APIError.showFailureMessage(t)
                    }

                }))
            }
        }
    }

    /**
     * mainBloc is shown only when stored types exist.
     */
    fun setPushSettingsView(mainBloc: LinearLayout, container: LinearLayout) {
        val pushTypeList = PushSettingsDao.get()?.pushTypes

        if (!pushTypeList.isNullOrEmpty()) {

            mainBloc.visibility = View.VISIBLE
            // Clearing first keeps repeated calls from stacking duplicate rows.
            container.removeAllViews()

            pushTypeList.forEach {
                container.addView(addPushSettingView(container, it))
            }

        } else {
            mainBloc.visibility = View.GONE
        }
    }

    /**
     * Inflated with attachToParent false. The caller must add the returned root, as
     * setPushSettingsView does.
     */
    fun addPushSettingView(parent: ViewGroup, pushType: PushType): View {
        val bloc  = AccountNotificationBlocBinding.inflate(LayoutInflater.from(AumApp.context), parent, false)

        bloc.label.text = pushType.label
        // Only actualValue 1 shows as checked; 0, 2 or any other value shows unchecked.
        bloc.checkbox.isChecked = pushType.actualValue == 1
        // The listener is attached after the initial state is set, so that setting does not fire
        // it. Each toggle writes 1 or 0.
        bloc.checkbox.setOnCheckedChangeListener { _, isChecked ->
            PushSettings.setPushTypeSetting(pushType, (if (isChecked) 1 else 0))
        }

        return bloc.root
    }

}
