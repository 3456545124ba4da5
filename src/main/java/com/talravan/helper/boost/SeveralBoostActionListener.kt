/*
 * Adapts a multiple-choice dialog to two lambdas: the first button passes 2 to sendBoost, the
 * second passes 1, and dismissing runs cancel.
 */
package com.talravan.helper.boost

import com.talravan.ui.base.dialog.MultipleChoiceDialog

class SeveralBoostActionListener(
		private val sendBoost: (Int) -> Unit,
		private val cancel: () -> Unit
) : MultipleChoiceDialog.OnActionListener {

	override fun onFirstButtonClick() {
		sendBoost(2)
	}

	override fun onSecondButtonClick() {
		sendBoost(1)
	}

	override fun onDismiss() {
		cancel()
	}
}
