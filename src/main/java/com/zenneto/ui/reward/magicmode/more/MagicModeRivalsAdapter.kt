/*
 * Turns a list of users into rounded card items. ListAdapter diffs each submitted list with
 * RivalsDiffCallback and binds every visible holder to its user.
 */
package com.zenneto.ui.reward.magicmode.more

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.zenneto.data.user.User
import com.zenneto.databinding.UserRoundedCardItemBinding

class MagicModeRivalsAdapter : ListAdapter<User, RivalViewHolder>(RivalsDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RivalViewHolder {
        val bind = UserRoundedCardItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return RivalViewHolder(bind)
    }

    override fun onBindViewHolder(holder: RivalViewHolder, position: Int) {
        // The item is read at holder.layoutPosition, not at the passed position.
        holder.bind.user = getItem(holder.layoutPosition)
    }
}
