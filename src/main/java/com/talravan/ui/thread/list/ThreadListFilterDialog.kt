/*
 * A dialog that lets the user pick one of four thread-list filters: all, NEW (shown as the unread
 * row), read or replied. Each row's click first dismisses the dialog and then passes the chosen
 * filter to the listener. The filter given to the constructor is shown by checking the matching
 * row when the view is created.
 */
package com.talravan.ui.thread.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.talravan.R
import com.talravan.data.thread.ThreadEntity.Companion.ThreadListFilter
import com.talravan.databinding.ThreadListFilterDialogBinding
import com.talravan.ui.LoggedActivity
import com.talravan.ui.base.dialog.BaseDialog

class ThreadListFilterDialog(private val activity: LoggedActivity, private val listener: OnActionListener, private val filter: ThreadListFilter?): BaseDialog(activity) {

    interface OnActionListener {
        fun changeThreadListFilter(filter: ThreadListFilter)
    }

    lateinit var bind: ThreadListFilterDialogBinding

    /**
     * dismissAllowingStateLoss still closes the dialog when a click arrives after the host has
     * saved its state, where a plain dismiss would throw.
     */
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


    /**
     * bind is lateinit and first set here, so it must be inflated before the listeners and checks
     * below touch it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        bind = ThreadListFilterDialogBinding.inflate(inflater, container, false)

        initOnClickListeners()

        // Dropping the title and using a translucent background leaves only the inflated layout
        // visible.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawableResource(R.color.translucent)

        // A null filter, ALL or any other value falls to else and checks the All row; for example,
        // a null filter marks threadListFilterAllCheck.
        when (filter) {
            ThreadListFilter.NEW -> {
                bind.threadListFilterUnreadCheck.isChecked = true
            }
            ThreadListFilter.READ -> {
                bind.threadListFilterReadCheck.isChecked = true
            }
            ThreadListFilter.REPLIED -> {
                bind.threadListFilterRepliedCheck.isChecked = true
            }
            else -> {
                bind.threadListFilterAllCheck.isChecked = true
            }
        }

        return bind.root

    }
}
