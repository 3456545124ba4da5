/*
 * Lets a ListAdapter match offers by id and redraw one only when the old and new InappProduct are
 * not equal.
 */
package com.talravan.ui.shop

import androidx.recyclerview.widget.DiffUtil
import com.talravan.data.shop.inapp.InappProduct

class DiffCallback : DiffUtil.ItemCallback<InappProduct>() {

    override fun areItemsTheSame(oldItem: InappProduct, newItem: InappProduct): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: InappProduct, newItem: InappProduct): Boolean {
        return oldItem == newItem
    }
}
