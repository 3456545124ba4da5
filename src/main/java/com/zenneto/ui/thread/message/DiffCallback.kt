/*
 * Tells DiffUtil that two messages occupy the same row when their ids match, and are unchanged
 * only when equal.
 */
package com.zenneto.ui.thread.message

import androidx.recyclerview.widget.DiffUtil

import com.zenneto.data.thread.messages.ThreadMessage

class DiffCallback: DiffUtil.ItemCallback<ThreadMessage>() {

    override fun areItemsTheSame(old: ThreadMessage, new: ThreadMessage): Boolean {
        return old.id == new.id
    }

    override fun areContentsTheSame(old: ThreadMessage, new: ThreadMessage): Boolean {
        return old == new
    }
}
