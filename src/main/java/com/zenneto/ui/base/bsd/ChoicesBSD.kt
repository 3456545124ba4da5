/*
 * Bottom sheet that lists one clickable row per choice under an optional title. The binding is
 * captured in provideBinding, then onViewCreated fills in the title and rows. Each row dismisses
 * the sheet before running its action, and the optional show and cancel callbacks fire from
 * onStart and onCancel.
 */
package com.zenneto.ui.base.bsd

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.zenneto.AumApp
import com.zenneto.databinding.BottomItemSheetBinding
import com.zenneto.databinding.ChoicesBsdBinding

class ChoicesBSD(
    private val title: String? = null,
    private val choices: Map<String, () -> Unit>,
    private val onShowAction: (() -> Unit)? = null,
    private val onCancelAction: (() -> Unit)? = null
) : BaseBSD() {

    override val bsdType = BSDType.CHOICES

    /**
     * Set in provideBinding, so it is only usable from onViewCreated onward.
     */
    private lateinit var bind: ChoicesBsdBinding


    override fun provideBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding = ChoicesBsdBinding.inflate(inflater, container, false).also { bind = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.title?.let {
            bind.title.visibility = View.VISIBLE
            bind.title.text = title
        }
        addChoices(choices)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so it can fire again if the sheet is started again.
        onShowAction?.invoke()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCancelAction?.invoke()
    }

    fun addChoices(choices: Map<String, () -> Unit>) {
        // Map iteration order sets the row order; the index marks the final row so that its
        // separator is hidden.
        choices.entries.forEachIndexed { index, entry ->
            addChoice(entry.key, entry.value, index == choices.size - 1)
        }
    }

    fun addChoice(title: String?, onClickAction: () -> Unit, isLast: Boolean) {
        // A null title adds no row.
        title?.let { whichBuy ->
            val inflater = LayoutInflater.from(AumApp.getContext())
            val bsdBinding = BottomItemSheetBinding.inflate(inflater)
            bsdBinding.text.text = whichBuy
            bsdBinding.text.setOnClickListener {
                dismiss()
                onClickAction.invoke()
            }
            bsdBinding.separator.visibility = if (isLast) View.GONE else View.VISIBLE
            bind.container.addView(bsdBinding.root)
        }
    }
}
