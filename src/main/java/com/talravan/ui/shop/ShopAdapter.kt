package com.talravan.ui.shop

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.talravan.data.shop.inapp.InappProduct
import com.talravan.databinding.ShopItemBinding

class ShopAdapter : ListAdapter<InappProduct, BindViewHolder>(DiffCallback()) {

    private var listener: OnActionListener? = null

    fun setListener(listener: OnActionListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): BindViewHolder {
        val bind = ShopItemBinding.inflate(LayoutInflater.from(group.context), group, false)
        return BindViewHolder(bind)
    }

    override fun onBindViewHolder(holder: BindViewHolder, position: Int) {
        // Reads the bound position; the click lambda captures this product, not
        // the position.
        val product = getItem(position)
        holder.bind.setInappProduct(product)
        holder.bind.layout_2.setOnClickListener {
            product.id?.let { listener?.onProductClick(it) }
        }
        // This offer's own promo state drives the shimmer (and the countdown
        // below); the shimmer color follows the selection.
        bindPromoShimmer(holder.bind.promoShimmer, product.isInPromo(), product.selected)
        // Show the countdown only while this offer is in an active promo; each
        // tile runs its own ticker (null expireAt cancels it and hides the label
        // when not in promo).
        holder.promoCountdown.bind(product.expireAt.takeIf { product.isInPromo() })
    }

    // Resume the countdown when the holder is attached again.
    override fun onViewAttachedToWindow(holder: BindViewHolder) {
        // Restarts from the stored expiry; holders whose offer has no expiry just stay hidden.
        holder.promoCountdown.start()
    }

    // Stop the 1 Hz timer so no ticker keeps firing while off screen.
    override fun onViewDetachedFromWindow(holder: BindViewHolder) {
        holder.promoCountdown.stop()
    }

    // Recycled to a different offer: cancel the in-flight tick before rebinding.
    override fun onViewRecycled(holder: BindViewHolder) {
        // Detach may not precede recycling in every path, so the tick is cancelled here too.
        holder.promoCountdown.stop()
    }

    interface OnActionListener {
        fun onProductClick(productId: String)
    }
}
