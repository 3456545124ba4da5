/*
 * Shows labeled choices in a bottom sheet; tapping one runs its action and then dismisses the
 * sheet.
 */
package com.talravan.ui.base.bsd

import android.content.DialogInterface
import androidx.compose.runtime.Composable

class ChoicesBSD(
    private val title: String? = null,
    private val choices: Map<String?, () -> Unit>,
    private val onShowAction: (() -> Unit)? = null,
    private val onCancelAction: (() -> Unit)? = null
) : BaseBSD() {
    override val bsdType = BaseBSD.Companion.BSDType.CHOICES

    // Choices without a label are not shown
    private val visibleChoices = choices.mapNotNull { (key, value) -> key?.let { it to value } }

    /**
     * The clicked index points into visibleChoices, the same list the labels came from, so label
     * and action stay paired.
     */
    override val content: @Composable () -> Unit = {
        ChoicesScreen(
            title = title,
            list = visibleChoices.map { it.first },
            onItemClick = {
                visibleChoices[it].second.invoke()
                dismiss()
            }
        )
    }

    override fun onStart() {
        super.onStart()
        // onStart can run more than once, for example after the app returns to the foreground, so
        // this action may repeat.
        onShowAction?.invoke()
    }

    override fun onCancel(di: DialogInterface) {
        super.onCancel(di)
        // Only back or outside-tap cancellation reaches here; dismiss() after a choice does not.
        onCancelAction?.invoke()
    }
}
