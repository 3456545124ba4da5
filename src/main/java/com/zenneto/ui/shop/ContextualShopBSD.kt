/*
 * Bottom sheet dialog that shows purchasable products in a grid and lets the user pick one before
 * confirming. onViewCreated sizes the sheet, sets the title and description (freemium text wins
 * over the shop type's text) and makes the first updateShopUi call. updateShopUi may be called
 * again later and does nothing until ContextualShopBSDHelper.canUpdateShopUi allows it. Once
 * allowed, it filters the products against ContextualShopHelper's inventories, builds the grid,
 * selects a default product and, for a basket-left push source, may go straight to the purchase
 * flow. Selection lives in the shared ContextualShopBSDHelper.mInApp object, and button taps are
 * forwarded to BSDListener.
 */
package com.zenneto.ui.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding

import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.config.application.ApplicationDao
import com.zenneto.data.shop.inapp.Inapp
import com.zenneto.databinding.ShopContextualBsdBinding
import com.zenneto.extension.StringExtension
import com.zenneto.helper.animation.AnimationHelper
import com.zenneto.helper.notification.NotificationHelper
import com.zenneto.helper.notification.push.ShopLocalPushNotificationHelper
import com.zenneto.helper.shop.ContextualShopBSDHelper
import com.zenneto.helper.shop.ContextualShopHelper
import com.zenneto.helper.tracking.gtm.GTMEventHelper
import com.zenneto.network.TrackerHelper
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.base.bsd.BaseBSD

/**
 * BSD containing product to buy in the shop.
 * A product can be In APP or subscription.
 */
class ContextualShopBSD(
    val contextualShopType: ContextualShopHelper.ContextualShopType,
    val buySourceValue: TrackerHelper.BuySourceValue,
    val isFreemium: Boolean,
    private var baseListener: BaseBSD.BSDBaseListener?,
    private val listener: BSDListener,
) : BaseBSD() {

    ///////////////////////////////////////////////////////////////////////////
    // Data mangement
    ///////////////////////////////////////////////////////////////////////////

    override fun getBaseListener(): BaseBSD.BSDBaseListener? {
        return baseListener
    }

    override fun getBsdType(): BaseBSD.Companion.BSDType {
        return BaseBSD.Companion.BSDType.SHOP
    }

    /**
     * Set in provideBinding; reading it before the view is inflated throws because it is lateinit.
     */
    lateinit var bind: ShopContextualBsdBinding
    /**
     * Set in onViewCreated; updateShopUi and everything it calls read it, so they need
     * onViewCreated to have run first.
     */
    lateinit var mActivity: LoggedActivity

    override fun provideBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        bind = ShopContextualBsdBinding.inflate(inflater, container, false)
        return bind
    }

    /**
     * Receives the sheet's button taps; the voucher tap also dismisses the sheet right after
     * notifying.
     */
    interface BSDListener {
        fun onConfirmSelection()
        fun onLegalTextClick()
        fun onVoucherButtonClick()
    }

    ///////////////////////////////////////////////////////////////////////////
    // Lifecycle
    ///////////////////////////////////////////////////////////////////////////
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigned before bind() runs, because bind() calls updateShopUi, which passes mActivity
        // to the helper.
        mActivity = activity as LoggedActivity
        super.onViewCreated(view, savedInstanceState)

        // Height
        val height = mActivity.bind.root.height * 0.55
        // The sheet takes 55% of the activity's root height, e.g. a root of 2000 px gives a
        // container of 1100 px.
        bind.shopContainer.layoutParams?.height = height.toInt()

        bind()
        initOnClickListeners()
    }

    private fun bind() {
        // In freemium mode both the title and the description come from the freemium strings,
        // whatever the shop type is.
        val titleId = if (isFreemium) R.string.freemium_title_bsd else contextualShopType.titleResId
        val description =
            if (isFreemium) AumApp.getString(R.string.freemium_desc_bsd) else contextualShopType.description

        bind.title.setText(titleId)
        bind.description.setText(description)

        // Manage shop datas
        ContextualShopBSDHelper.cleanInAppProducts()
        updateShopUi()
    }

    private fun initOnClickListeners() {
        bind.confirmSelection.setOnClickListener { listener.onConfirmSelection() }
        bind.legalText.setOnClickListener { listener.onLegalTextClick() }
        bind.voucher.setOnClickListener {
            listener.onVoucherButtonClick()
            dismiss()
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Public API
    ///////////////////////////////////////////////////////////////////////////
    /**
     * Public function to dynamically update shop.
     */
    fun updateShopUi() {
        // Check purchases are init and shop inflate
        if (ContextualShopBSDHelper.canUpdateShopUi(mActivity, contextualShopType, buySourceValue)) {
            // The loader is hidden and the list shown as soon as the helper allows an update, even
            // if the method then returns early.
            setLoader(false)

            // Without a shared Inapp there is nothing to show, so the sheet stays as it is.
            val mInApp = ContextualShopBSDHelper.mInApp ?: return
            val cleaned = mInApp.getCleanedInAppProducts(
                ContextualShopHelper.mInventoryInapps,
                ContextualShopHelper.mInventorySubs
            )
            // If no product survives the filtering, the sheet closes and a shop error notification
            // is shown instead of an empty grid.
            if (cleaned.inapp.isEmpty()) {
                dismiss()
                NotificationHelper.displayNotification(R.string.shop_error)
                return
            }

            val inappProducts = cleaned.inapp
            val cols = bind.recyclerview.layoutManager as GridLayoutManager
            // With an odd product count the last item gets span 2, e.g. 3 products: positions 0
            // and 1 get 1, position 2 gets 2.
            cols.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The centered last item takes the whole row
                    return if (isLastItemCentered(
                            cleaned.inapp.size,
                            position
                        )
                    ) 2 else 1
                }
            }
            bind.recyclerview.layoutManager = cols
            bind.recyclerview.adapter =
                ContextualShopAdapter(bind.recyclerview, inappProducts, mActivity, object : ContextualShopAdapter.OnActionListener {
                    // The id may be null; the button texts change only when a selected product
                    // results, but the purchase intent event is sent on every tap.
                    override fun onProductClick(inappProductId: String?) {
                        mInApp.setSelected(inappProductId)
                        val selectedProduct = mInApp.selectedProduct
                        if (selectedProduct != null) {
                            bind.legalText.text = selectedProduct.legalButtonText
                            bind.confirmSelection.text = selectedProduct.buyButtonString
                        }
                        GTMEventHelper.sendPurchaseIntentEvent(mInApp)
                    }
                })

            // The default selection is the first product of mInApp.inapp, or none if that list is
            // empty.
            val defaultProduct = mInApp.inapp.firstOrNull()
            mInApp.setSelected(defaultProduct?.id)
            // With no selection the legal text is hidden and the buttons keep their current text.
            bind.legalText.visibility =
                if (mInApp.selectedProduct == null) View.GONE else {
                    bind.legalText.text = mInApp.selectedProduct!!.legalButtonText
                    bind.confirmSelection.text = mInApp.selectedProduct!!.buyButtonString

                    View.VISIBLE
                }
            bind.voucher.visibility =
                if (ApplicationDao.isModuleVouchersEnable && contextualShopType == ContextualShopHelper.ContextualShopType.SUB) {
                    bind.voucher.text =
                        StringExtension.underlineString(AumApp.getString(R.string.shop_voucher_title))
                    View.VISIBLE
                } else {
                    View.GONE
                }

            // Runs after the default selection, so a product named by the notification replaces
            // it.
            launchPurchaseFlowFromNotification(mInApp)

            // Send purchase intent
            if (buySourceValue == TrackerHelper.BuySourceValue.CLICK || TrackerHelper.isBuySourceFromRemindPush(buySourceValue) || TrackerHelper.isBuySourceFromBasketLeftPush(
                    buySourceValue
                )
            ) {
                // Only click, remind-push and basket-left-push sources send an intent when the
                // sheet opens.
                GTMEventHelper.sendPurchaseIntentEvent(mInApp)
            }
        }
    }

    fun setLoader(load: Boolean) {
        // Cross-fades over 100 ms: true shows the loader and hides the list, false does the
        // reverse.
        AnimationHelper.toggleAlphaAnimation(100L, if (load) View.VISIBLE else View.GONE, bind.loader)
        AnimationHelper.toggleAlphaAnimation(100L, if (!load) View.VISIBLE else View.GONE, bind.recyclerview)
    }

    fun launchPurchaseFlowFromNotification(mInApp: Inapp) {
        // Only basket-left push sources go through here; local shop notifications are removed even
        // when no matching product is found.
        if (TrackerHelper.isBuySourceFromBasketLeftPush(buySourceValue)) {
            val notif =
                ShopLocalPushNotificationHelper.getShopBasketLeftLocalNotification(buySourceValue)
            if (notif != null) {
                val productId = notif.productId
                // The purchase flow starts only if the notification names a product that exists in
                // the current Inapp.
                if (productId != null && mInApp.getInappProduct(productId) != null) {
                    mInApp.setSelected(productId)
                    ContextualShopHelper.launchPurchaseFlow()
                }
            }
            ShopLocalPushNotificationHelper.removeShopLocalPushNotifications()
        }
    }

    companion object
}
