package com.zenneto.ui.shop

import androidx.recyclerview.widget.DiffUtil

import com.zenneto.data.shop.inapp.InappProduct

/**
 * Object used to determine if an inapp needs to be update in the inapp list.
 */
class DiffCallback : DiffUtil.ItemCallback<InappProduct>() {
    /**
     * Products with the same id are the same row, so a changed price keeps the row and only
     * rebinds it.
     */
    override fun areItemsTheSame(old: InappProduct, new: InappProduct): Boolean {
        return old.id == new.id
    }

    override fun areContentsTheSame(old: InappProduct, new: InappProduct): Boolean {
        // Relies on InappProduct equality to decide whether the row must be redrawn.
        return old == new
    }
}
