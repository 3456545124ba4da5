/*
 * Fills a RecyclerView grid with the contextual shop offers. An unpaired last offer gets a
 * separate centered layout, but both layouts bind the same item views. Each bind sets up a card
 * from its InappProduct: the background and Lottie playback follow the selection, and the text,
 * prices, currencies and discount block come from the product's getters. A tap passes the product
 * id to the listener and then redraws every card, so the new selection shows. Each holder owns a
 * PromoCountdownTicker, which bind arms, attach restarts, and detach or recycling stops, next to a
 * Compose shimmer shown only while the offer is in promo.
 */
package com.talravan.ui.shop

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.talravan.R
import com.talravan.data.shop.inapp.InappProduct
import com.talravan.databinding.ShopContextualItemBinding
import com.talravan.databinding.ShopContextualItemCenterBinding

// With an odd number of offers that can't pair up, the last one is shown
// centered.
fun isLastItemCentered(count: Int, index: Int): Boolean {
    // With 5 offers, 5 % 2 is 1 and 4 is the last index, so only position 4 is centered; with 4
    // offers no position is; a lone offer at index 0 is centered.
    return count % 2 != 0 && index == count - 1
}

/**
 * Grid of the contextual shop offers; the selected offer gets the filled card, and a tap selects
 * another one through the listener.
 */
class ContextualShopAdapter(
    private val recyclerView: RecyclerView,
    private val products: List<InappProduct>,
    private val listener: OnActionListener
) : RecyclerView.Adapter<ContextualShopAdapter.ViewHolder>() {

    /**
     * The adapter reads selection from the same products list it was given, so a change made there
     * appears on the redraw that follows this call.
     */
    interface OnActionListener {
        fun onProductClick(productId: String)
    }

    /**
     * The centered layout wraps the same item, so both view types bind the same views.
     */
    class ViewHolder(val bind: ShopContextualItemBinding, root: View) : RecyclerView.ViewHolder(root) {
        val promoCountdown = PromoCountdownTicker(itemView, bind.offerTimer)
    }

    /**
     * Only the last position of an odd-sized list maps to CENTERED_ITEM; every other position uses
     * ITEM.
     */
    override fun getItemViewType(position: Int): Int =
        if (isLastItemCentered(products.size, position)) CENTERED_ITEM else ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // For the centered layout, the inner contextualShopItem binding becomes the item binding
        // while the outer root becomes itemView, so onBindViewHolder never needs to know which
        // layout it got.
        return if (viewType == CENTERED_ITEM) {
            val centerBind = ShopContextualItemCenterBinding.inflate(inflater, parent, false)
            ViewHolder(centerBind.contextualShopItem, centerBind.root)
        } else {
            val bind = ShopContextualItemBinding.inflate(inflater, parent, false)
            ViewHolder(bind, bind.root)
        }
    }

    override fun getItemCount(): Int = products.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val product = products[position]
        // Title and price share one color, which the product derives from the RecyclerView's
        // context.
        val textColor = product.getTextColor(recyclerView.context)
        with(holder.bind) {
            card.setBackgroundResource(
                if (product.selected) R.drawable.round_rect_solid_shape_contextual_shop_gray
                else R.drawable.round_rect_shape_contextual_shop_gray
            )
            // The animation is set only when the product has a Lottie file, and only the selected
            // card plays it, without haptic feedback.
            product.lottieFile?.let { animation.setAnimation(it) }
            if (product.selected) animation.playLottieAnimation(needHapticFeedback = false)

            // The badge text is set even when the badge is hidden.
            badge.isVisible = product.needDiscount()
            badge.text = product.getDiscountStringSmall()

            title.text = product.getProductTitleText()
            title.setTextColor(textColor)
            subDescCharm.text = product.getCharmDesc()
            // A charm or boost line shows when the product reports that value visible; otherwise
            // the product chooses which hidden visibility to apply.
            subDescCharm.visibility = if (product.isProductVisible(product.charms)) View.VISIBLE else product.getCharmOrBoostDescNonVisible()
            subDescBoost.text = product.getBoostDesc()
            subDescBoost.visibility = if (product.isProductVisible(product.boosts)) View.VISIBLE else product.getCharmOrBoostDescNonVisible()

            price.text = product.getPriceText()
            price.setTextColor(textColor)
            // Currency text fills both the normal and the RTL slot, each shown by its own product
            // check; the discount block below repeats this pairing.
            currency.isVisible = product.isCurrencyVisible()
            currency.text = product.getCurrencyText(false)
            currencyRtl.isVisible = product.isCurrencyRtlVisible()
            currencyRtl.text = product.getCurrencyText(true)
            unit.text = product.getPriceUnitText()
            unit.isVisible = unit.text.isNotEmpty()

            discountPriceBloc.isVisible = product.isDiscountReferenceCostVisible()
            discountPrice.text = product.getDiscountPriceText()
            discountCurrency.isVisible = product.isCurrencyVisible()
            discountCurrency.text = product.getCurrencyText(false)
            discountCurrencyRtl.isVisible = product.isCurrencyRtlVisible()
            discountCurrencyRtl.text = product.getCurrencyText(true)
            discountExplanation.text = product.getDiscountExplanation()
            discountExplanation.isVisible = discountExplanation.text.isNotEmpty()

            // The whole card is the tap target; a product with a null id ignores the tap and
            // triggers no redraw.
            contextualShopItem.setOnClickListener {
                product.id?.let { productId ->
                    listener.onProductClick(productId)
                    // The listener changed the selection; every card is redrawn with it.
                    notifyDataSetChanged()
                }
            }
        }
        // No corner radius is passed, so the shimmer is not clipped.
        bindPromoShimmer(holder.bind.promoShimmer, product.isInPromo(), product.selected)
        // The ticker gets the expiry only while the product is in promo; null hides the timer and
        // cancels any pending tick.
        holder.promoCountdown.bind(product.expireAt.takeIf { product.isInPromo() })
    }

    /**
     * Resumes ticks that a detach cancelled; start stops any pending tick first, so attaching
     * right after a bind does not double the loop.
     */
    override fun onViewAttachedToWindow(holder: ViewHolder) {
        holder.promoCountdown.start()
    }

    /**
     * Detach and recycling both cancel the pending tick, so no callback keeps updating a view that
     * is off screen or about to show another offer.
     */
    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        holder.promoCountdown.stop()
    }

    override fun onViewRecycled(holder: ViewHolder) {
        holder.promoCountdown.stop()
    }

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    companion object {
        private const val ITEM = 0
        private const val CENTERED_ITEM = 1
    }
}
