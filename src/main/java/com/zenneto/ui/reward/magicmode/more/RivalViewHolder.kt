/*
 * Wraps a user rounded-card binding as a RecyclerView row, keeping it public as bind.
 */
package com.zenneto.ui.reward.magicmode.more

import androidx.recyclerview.widget.RecyclerView
import com.zenneto.databinding.UserRoundedCardItemBinding

class RivalViewHolder(
    val bind: UserRoundedCardItemBinding
): RecyclerView.ViewHolder(bind.root) {
}
