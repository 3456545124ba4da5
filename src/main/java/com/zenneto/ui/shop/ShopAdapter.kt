package com.zenneto.ui.shop

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.zenneto.data.shop.inapp.InappProduct
import com.zenneto.databinding.ShopItemBinding

class ShopAdapter : ListAdapter<InappProduct, BindViewHolder>(DiffCallback()) {
    private var listener: OnActionListener? = null

    interface OnActionListener {
        fun onProductClick(inappProductId: String)
    }

    /**
     * Only one listener is kept; a later call replaces it.
     */
    fun setListener(listener: OnActionListener) {
        this.listener = listener
    }

    /**
     * Create the ViewHolder instance
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ShopItemBinding.inflate(inflater, parent, false)
        return BindViewHolder(binding)
    }

    /**
     * Bind the data when it appears on view
     */
    override fun onBindViewHolder(viewHolder: BindViewHolder, position: Int) {
        // The item is read at the position passed in, not the holder's layout position.
        val data = getItem(position)

        viewHolder.bind.inappProduct = data

        // on click
        viewHolder.bind.layout.setOnClickListener {
            // The listener is read at click time, so one set after binding still gets clicks; with
            // none set the click is ignored.
            listener?.onProductClick(data.id)
        }
    }
}
