/*
 * Lets DiffUtil match rival users by id and redraw a row when User equality reports a change.
 */
package com.zenneto.ui.reward.magicmode.more

import androidx.recyclerview.widget.DiffUtil
import com.zenneto.data.user.User

class RivalsDiffCallback: DiffUtil.ItemCallback<User>() {
    override fun areItemsTheSame(old: User, new: User): Boolean
            = old.id == new.id

    override fun areContentsTheSame(old: User, new: User): Boolean
            = old == new
}
