/*
 * Bottom sheet where the user enters a voucher code and submits it through the data view model
 * held by the activity-scoped screen view model. Submission starts from the keyboard's Done
 * action, or right away when a deeplink code is waiting. The sheet collects the screen state while
 * started: the loader replaces the input during loading, and errors restore the input and show a
 * notification. Because the view model outlives the sheet, dismissal resets its state.
 */
package com.zenneto.ui.shop.voucherCode

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import com.zenneto.databinding.VoucherCodeBsdBinding
import com.zenneto.helper.KeyboardHelper
import com.zenneto.helper.notification.NotificationHelper
import com.zenneto.helper.shop.VoucherHelper
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.base.bsd.BaseBSD
import com.zenneto.ui.base.bsd.BaseBSD.Companion.BSDType
import com.zenneto.ui.compose.UiState
import kotlinx.coroutines.launch

class VoucherCodeBSD : BaseBSD() {

    private val voucherCodeScreenViewModel by activityViewModels<VoucherCodeScreenViewModel>()

    /* Override Variables */
    override val bsdType = BSDType.VOUCHER_CODE

    /* Main Variables */
    private lateinit var mActivity: LoggedActivity

    private lateinit var bind: VoucherCodeBsdBinding

    override fun provideBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        // The binding is kept because every later method reads it, so this must run before initUi
        // or the observers.
        bind = VoucherCodeBsdBinding.inflate(inflater, container, false)
        return bind
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // initUi passes mActivity to the keyboard helper, so it must be set before initUi runs.
        mActivity = activity as LoggedActivity
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The view model is scoped to the activity, so without this reset a reopened sheet would
        // collect the old state.
        voucherCodeScreenViewModel.resetState()
    }

    /* Override Functions */
    override fun initObservers() {
        super.initObservers()

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                voucherCodeScreenViewModel.state.collect {
                    it.uiState.apply {
                        // Errors are matched by the state's type, not by a single value, and the
                        // check comes first. Any state other than an error or LOADING leaves the
                        // views as they are.
                        when {
                            state.type == UiState.Type.ERROR -> {
                                animateSendingVoucher(false)
                                NotificationHelper.displayNotification(errorMessage)
                            }

                            state == UiState.State.LOADING -> animateSendingVoucher(true)
                        }
                    }
                }
            }
        }
    }

    override fun initUi() {
        super.initUi()
        bind.voucherCodeEditText.setOnEditorActionListener(TextView.OnEditorActionListener { _, id, _ ->
            if(id == EditorInfo.IME_ACTION_DONE) sendVoucherCode()
            // Returning false leaves the action unconsumed, so the default IME handling still runs
            // after sending.
            return@OnEditorActionListener false
        })

        VoucherHelper.deeplinkVoucherCode?.let {
            bind.voucherCodeEditText.setText(it)
            // The deeplink code is cleared before sending, so it is submitted only once. The
            // return skips opening the keyboard, which sendVoucherCode closes.
            VoucherHelper.deeplinkVoucherCode = null
            return sendVoucherCode()
        }

        KeyboardHelper.openKeyboard(mActivity, bind.voucherCodeEditText)
    }

    /* Voucher Code */
    fun sendVoucherCode() {
        KeyboardHelper.closeKeyboard(bind.voucherCodeEditText)
        // The raw text is sent as is, with no trimming, and an empty field is sent too.
        voucherCodeScreenViewModel.voucherCodeDataViewModel.sendVoucherCode(bind.voucherCodeEditText.text.toString())
    }

    fun animateSendingVoucher(isSending: Boolean) {
        // The input and the loader are always shown one at a time: sending hides the field and
        // shows the loader.
        bind.voucherCodeEditText.visibility = when {
            !isSending -> View.VISIBLE
            else -> View.GONE
        }
        bind.loader.visibility = when {
            isSending -> View.VISIBLE
            else -> View.GONE
        }
    }
}
