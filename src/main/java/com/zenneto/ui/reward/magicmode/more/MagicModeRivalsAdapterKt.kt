/*
 * Adds a RecyclerView extension that submits a shortened user list to a MagicModeRivalsAdapter,
 * which it creates and attaches if none is set.
 */
@file:JvmName("MagicModeRivalsAdapterKt")

package com.zenneto.ui.reward.magicmode.more

import androidx.recyclerview.widget.RecyclerView
import com.zenneto.data.user.User

fun RecyclerView.bindData(dataset: List<User>?) {
    val adapter = getOrCreateAdapter(this)
    // A null dataset submits nothing, so the list already shown stays.
    if (dataset != null) {
        adapter.submitList(
            dataset?.run {
                when {
                    // Sizes are cut to 4 or 2. For example, 5 or 4 users give 4, 3 give 2, and 1
                    // or 0 give an empty list.
                    this.size >= 4 -> this.subList(0, 4)
                    this.size >= 2 -> this.subList(0, 2)
                    else -> emptyList()
                }
            } ?: emptyList()
        )
    }
}

fun getOrCreateAdapter(recyclerView: RecyclerView): MagicModeRivalsAdapter {
    // An adapter of any other type is replaced by a new MagicModeRivalsAdapter.
    return (recyclerView.adapter as? MagicModeRivalsAdapter)
        ?: MagicModeRivalsAdapter().apply {
            recyclerView.adapter = this
        }
}
