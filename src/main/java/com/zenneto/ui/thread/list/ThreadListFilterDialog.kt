/*
 * Shows a dialog for picking one of four thread-list filters. When the view is created, the
 * binding is inflated and a click handler is attached to each option. The window title is then
 * removed, the background is made translucent, and the check box of the current filter is ticked.
 * Tapping an option dismisses the dialog and then passes the chosen filter to the listener given
 * at construction.
 */
package com.zenneto.ui.thread.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.adopteunmec.androidbr.R
import com.zenneto.data.thread.Thread.Companion.ThreadListFilter
import com.zenneto.databinding.ThreadListFilterDialogBinding
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.base.dialog.BaseDialog

class ThreadListFilterDialog(
    private val activity: LoggedActivity,
    private val listener: OnActionListener,
    private val filter: ThreadListFilter?
) : BaseDialog(activity) {
    interface OnActionListener {
        fun changeThreadListFilter(filter: ThreadListFilter)
    }

    /**
     * Assigned in onCreateView, and initOnClickListeners reads it, so the listeners can only be
     * attached after the inflate call.
     */
    private lateinit var bind: ThreadListFilterDialogBinding

    private fun initOnClickListeners() {
        bind.threadListFilterAll.setOnClickListener {
            dismissAllowingStateLoss()
            listener.changeThreadListFilter(ThreadListFilter.ALL)
        }

        bind.threadListFilterUnread.setOnClickListener {
            dismissAllowingStateLoss()
            listener.changeThreadListFilter(ThreadListFilter.NEW)
        }

        bind.threadListFilterRead.setOnClickListener {
            dismissAllowingStateLoss()
            listener.changeThreadListFilter(ThreadListFilter.READ)
        }

        bind.threadListFilterReplied.setOnClickListener {
            dismissAllowingStateLoss()
            listener.changeThreadListFilter(ThreadListFilter.REPLIED)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = ThreadListFilterDialogBinding.inflate(inflater, container, false)
        initOnClickListeners()

        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawableResource(R.color.translucent)

        // A null filter is handled the same as ALL, so when no filter is passed in, the All option
        // is shown as checked.
        when (filter) {
            null,
            ThreadListFilter.ALL -> bind.threadListFilterAllCheck.isChecked = true

            ThreadListFilter.NEW -> bind.threadListFilterUnreadCheck.isChecked = true
            ThreadListFilter.READ -> bind.threadListFilterReadCheck.isChecked = true
            ThreadListFilter.REPLIED -> bind.threadListFilterRepliedCheck.isChecked = true
        }

        return bind.root
    }
}
