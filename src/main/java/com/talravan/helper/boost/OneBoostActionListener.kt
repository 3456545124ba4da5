/*
 * Adapts a cancelable dialog to two lambdas: accepting sends the boost, while cancelling or
 * dismissing both run cancel.
 */
package com.talravan.helper.boost

import com.talravan.ui.base.dialog.CancelableDialog

class OneBoostActionListener(
		private val sendBoost: () -> Unit,
		private val cancel: () -> Unit
) : CancelableDialog.OnActionListener {

	override fun onAccepted() = sendBoost()

	override fun onCancel() = cancel()

	override fun onDismiss() = cancel()
}
