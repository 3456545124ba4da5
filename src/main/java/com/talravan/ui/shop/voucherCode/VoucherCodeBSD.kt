/*
 * A bottom sheet where the user enters a voucher code, which is sent upper-cased through a view
 * model shared with the activity, while the sheet mirrors that view model's loading and error
 * states. Compose state fields hold the text, the sending flag and the focus request; the
 * composable content reads them and writes edits back. On view creation a saved or deep-linked
 * code fills the field, and a deep-linked code is sent at once.
 */
package com.talravan.ui.shop.voucherCode

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.talravan.helper.KeyboardHelper
import com.talravan.helper.notification.NotificationHelper
import com.talravan.helper.shop.VoucherHelper
import com.talravan.ui.base.bsd.BaseBSD
import com.talravan.ui.base.bsd.BaseBSD.Companion.BSDType
import com.talravan.ui.compose.UiState
import kotlinx.coroutines.launch

class VoucherCodeBSD : BaseBSD() {

    /**
     * Scoped to the activity, so its state outlives this sheet; onDismiss resets it so a later
     * sheet starts fresh.
     */
    private val voucherCodeScreenViewModel by activityViewModels<VoucherCodeScreenViewModel>()

    val code = mutableStateOf(TextFieldValue())
    val isSending = mutableStateOf(false)
    val shouldFocus = mutableStateOf(false)

    companion object {
        private const val SAVEINSTANCE_CODE = "SAVEINSTANCE_CODE"
    }

    override val bsdType: BSDType
        get() = BSDType.VOUCHER_CODE

    override val liftsAboveKeyboard: Boolean
        get() = true

    override val content: @Composable () -> Unit = {
        VoucherCodeScreen(
            value = code.value,
            isLoading = isSending.value,
            shouldFocus = shouldFocus.value,
            onValueChange = { code.value = it },
            onDone = this::sendVoucherCode
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cursor goes to the end of the restored text, e.g. "AB12" gets TextRange(4).
        savedInstanceState?.getString(SAVEINSTANCE_CODE)
            ?.let { code.value = TextFieldValue(it, TextRange(it.length)) }

        // Runs after the restore, so a deep-linked code replaces any saved text.
        VoucherHelper.deeplinkVoucherCode?.let { voucherCode ->
            val upperCaseCode = voucherCode.uppercase()
            code.value = TextFieldValue(upperCaseCode, TextRange(upperCaseCode.length))
            // Cleared before sending so the code is consumed once and not sent again if the view
            // is recreated.
            VoucherHelper.deeplinkVoucherCode = null
            sendVoucherCode()
        } ?: run {
            // Focus is requested only when no code is sent automatically.
            shouldFocus.value = true
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(SAVEINSTANCE_CODE, code.value.text)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        voucherCodeScreenViewModel.resetState()
    }

    override fun initObservers() {
        super.initObservers()

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and resumes on return, so each new emission is
            // handled only while the sheet is visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                voucherCodeScreenViewModel.state.collect { voucherCodeScreenDataState ->
                    if (voucherCodeScreenDataState.uiState.state.type == UiState.Type.ERROR) {
                        isSending.value = false
                        NotificationHelper.displayNotification(voucherCodeScreenDataState.uiState.errorMessage)
                    } else if (voucherCodeScreenDataState.uiState.state == UiState.State.LOADING) {
                        isSending.value = true
                    }
                }
            }
        }
    }

    fun sendVoucherCode() {
        view?.let { KeyboardHelper.closeKeyboard(it) }
        shouldFocus.value = false // Unfocus TextField
        voucherCodeScreenViewModel.voucherCodeDataViewModel.sendVoucherCode(code.value.text.uppercase())
    }
}
