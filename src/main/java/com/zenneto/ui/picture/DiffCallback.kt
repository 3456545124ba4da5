/*
 * Tells ListAdapter that two UserPicture entries are the same item when their ids match, and that
 * nothing changed when they are fully equal.
 */
package com.zenneto.ui.picture

import androidx.recyclerview.widget.DiffUtil
import com.zenneto.data.user.picture.UserPicture

class DiffCallback : DiffUtil.ItemCallback<UserPicture>() {

    override fun areItemsTheSame(old: UserPicture, new: UserPicture): Boolean {
        return old.id == new.id
    }

    override fun areContentsTheSame(old: UserPicture, new: UserPicture): Boolean {
        return old == new
    }
}
