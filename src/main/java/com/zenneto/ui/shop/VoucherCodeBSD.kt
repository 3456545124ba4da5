/*
 * Bottom sheet for a logged-in user to submit a voucher code, typed and confirmed with the
 * keyboard's Done action or prefilled from a deeplink and sent at once. Construction sets up the
 * sheet, builds the shared POST callback, wires the input and then shows the sheet through the
 * queue helper. Each send hides the field behind a loader until the callback restores it. The
 * callback then reports acceptance to the caller or shows an error, and records a tracking event
 * with the outcome.
 */
package com.zenneto.ui.shop

import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import com.zenneto.data.api.ApiReturn
import com.zenneto.databinding.VoucherCodeBsdBinding
import com.zenneto.extension.CallbackStatus
import com.zenneto.extension.getStatus
import com.zenneto.helper.KeyboardHelper
import com.zenneto.helper.bsd.BSDHelper
import com.zenneto.helper.bsd.BSDQueueHelper
import com.zenneto.helper.shop.VoucherHelper
import com.zenneto.helper.tracking.gtm.GTMEventHelper
import com.zenneto.network.APIError
import com.zenneto.network.apiCall.ApiCall
import com.zenneto.network.apiCallback.BaseCallback
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.base.bsd.TalravanBSD
import com.google.android.material.bottomsheet.BottomSheetBehavior
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VoucherCodeBSD(
    val activity: LoggedActivity,
    val deeplinkVoucherCode: String? = null,
    val onVoucherAccepted: (VoucherCodeBSD) -> Unit,
) : TalravanBSD(activity) {

    var bind = VoucherCodeBsdBinding.inflate(LayoutInflater.from(activity))

    lateinit var postVoucherCallback: BaseCallback<ApiReturn>

    /**
     * initCallback must run before init(), because a deeplink code makes init() call sendVoucher
     * at once, which reads the lateinit postVoucherCallback and would throw if it were still
     * unset.
     */
    init {
        BSDHelper.init(bsd = this, bind = bind, root = bind.root, behaviorState = BottomSheetBehavior.STATE_EXPANDED)
        initCallback()
        init()
        BSDQueueHelper.showAndAddToQueue(this, BSDHelper.BSD_TYPE.VOUCHER_CODE)
    }

    /**
     * While the activity is finishing, nothing happens, not even the queue check. Otherwise the
     * queue is checked after closing so a pending sheet can follow.
     */
    override fun dismiss() {
        if (!activity.isFinishing) {
            super.dismiss()
            BSDQueueHelper.checkQueue(this)
        }
    }

    fun initCallback() {
        postVoucherCallback = BaseCallback(activity, object : Callback<ApiReturn> {
            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                // Cleared before sendVoucherEvent below, so the tracked code is the field's text.
                // onFailure leaves it set, so there the helper's code, if any, is tracked instead.
                VoucherHelper.deeplinkVoucherCode = null
                animateSendingVoucher(false)

                // Any status other than the three handled is only logged, with no message, event
                // or callback, and the loader is already hidden.
                when (val status = response.getStatus()) {
                    CallbackStatus.SUCCESS, CallbackStatus.SUCCESS_EMPTY -> {
                        sendVoucherEvent(false)
                        onVoucherAccepted(this@VoucherCodeBSD)
                    }
                    CallbackStatus.ERROR -> {
                        APIError.showErrorMessage(response)
                        sendVoucherEvent(true)
                    }
                    else -> APIError.logWrongResponseParsing(status)
                }
            }

            override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
                animateSendingVoucher(false)
                APIError.showFailureMessage(t)
                sendVoucherEvent(true)
            }
        })
    }

    private fun init() = with(bind) {

        bind.voucherCodeEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                sendVoucher()
            }
            // Returning false leaves the action unconsumed, so default IME handling still runs
            // after Done.
            false
        }

        deeplinkVoucherCode?.let {
            voucherCodeEditText.setText(it)
            sendVoucher()
        }
    }

    fun sendVoucher() = with(bind) {

        KeyboardHelper.closeKeyboard(bind.voucherCodeEditText)
        animateSendingVoucher(true)
        val voucherCode = voucherCodeEditText.text.toString()
        ApiCall.postVoucher(voucherCode, postVoucherCallback)
    }

    /**
     * The field and the loader always have opposite visibility: true shows only the loader, and
     * false shows only the field.
     */
    fun animateSendingVoucher(isSending: Boolean) = with(bind) {
        voucherCodeEditText.visibility = if (isSending) View.GONE else View.VISIBLE
        loader.visibility = if (isSending) View.VISIBLE else View.GONE
    }

    fun sendVoucherEvent(isRefused: Boolean) = with(bind) {
        val voucher = VoucherHelper.deeplinkVoucherCode ?: voucherCodeEditText.text.toString()
        GTMEventHelper.sendVoucherValidationEvent(voucher, isRefused)
    }
}
