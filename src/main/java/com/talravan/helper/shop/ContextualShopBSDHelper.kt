/*
 * Shows the contextual shop bottom sheet for a logged-in account, choosing its type from the
 * subscription status and wiring its callbacks: dismissal frees the action-limiter keys,
 * confirmation starts ContextualShopHelper's purchase flow, and the legal link reads the selected
 * product from mInApp. mInApp is the shared state here. canUpdateShopUi starts a product fetch
 * when it is null, and cleanInAppProducts clears it so the next check fetches again.
 */
package com.talravan.helper.shop

import android.os.Bundle
import com.talravan.App
import com.talravan.R
import com.talravan.data.account.AccountCache
import com.talravan.data.shop.inapp.Inapp
import com.talravan.helper.ActionLimiterHelper
import com.talravan.helper.shop.ContextualShopHelper.ContextualShopType
import com.talravan.helper.tracking.bi.BiTrackerHelper
import com.talravan.network.HttpsClient
import com.talravan.ui.LoggedActivity
import com.talravan.ui.base.bsd.BaseBSD
import com.talravan.ui.base.bsd.show
import com.talravan.ui.shop.ContextualShopBSD
import com.talravan.ui.shop.ProductLegalTextDialog

object ContextualShopBSDHelper {

    /**
     * Loaded shop products, where null means nothing is loaded. The legal link and canUpdateShopUi
     * read it.
     */
    var mInApp: Inapp? = null

    fun setShopContextualBSD(activity: LoggedActivity, type: ContextualShopType, value: BiTrackerHelper.BaseSourceValue, isSoftShop: Boolean, dismissFunc: () -> Unit) {
        var shopType: ContextualShopType = type
        val account = AccountCache.get()
        // Nothing is shown without a cached account or when canGoShop is false.
        if (account == null || !account.canGoShop()) return
        val hasSubscription = account.subscription?.hasSub == true
        // Without a subscription the type is always SUB. With one, a SUB request becomes CHARM and
        // any other type stays unchanged. For example, a subscriber asking for SUB gets CHARM.
        if (hasSubscription && type == ContextualShopType.SUB) shopType = ContextualShopType.CHARM
        else if (!hasSubscription) shopType = ContextualShopType.SUB
        ContextualShopBSD(shopType, value, isSoftShop, object : BaseBSD.BSDBaseListener {
            override fun onDismissListener() {
                // Both keys are released so the shop and buy actions blocked during this sheet
                // work again next time.
                ActionLimiterHelper.releaseButton("SHOP_CONTEXTUAL")
                ActionLimiterHelper.releaseButton("SHOP_CONTEXTUAL_BUY")
                dismissFunc.invoke()
            }
        }, object : ContextualShopBSD.BSDListener {

            override fun onConfirmSelection() {
                // The purchase flow starts only when nothing is paid yet and blockButton accepts
                // the buy key, which stays held until dismissal.
                if (!ContextualShopHelper.paid && ActionLimiterHelper.blockButton("SHOP_CONTEXTUAL_BUY")) {
                    ContextualShopHelper.launchPurchaseFlow()
                }
            }

            override fun onVoucherButtonClick() {
                activity.toShop(value, true)
            }

            override fun onLegalTextClick() {
                if (mInApp?.selectedProduct != null) {
                    val selectedProduct = mInApp!!.selectedProduct!!
                    // The extra subscription legal text is added only for products of type 2;
                    // other products get an empty string.
                    ProductLegalTextDialog(activity, selectedProduct.legalNotices, if (selectedProduct?.type == 2) App.getString(R.string.sub_additional_legal_text) else "", object : ProductLegalTextDialog.OnActionListener {
                        override fun onTermsClick() {
                            val data = Bundle().apply {
                                putString("URL", App.getString(R.string.legal_url, HttpsClient.getApiUrl(), 8))
                                putBoolean("TRANSLUCENT", true)
                            }
                            (activity.bsdManager?.getBSD(BaseBSD.Companion.BSDType.SHOP) as ContextualShopBSD?)?.dismiss()
                            activity.toMinorFrag("Minor_Webview", data)
                        }
                    })
                }
            }
        }).show(activity)
    }

    fun canUpdateShopUi(activity: LoggedActivity, type: ContextualShopType, value: BiTrackerHelper.BaseSourceValue): Boolean {
        // Returns true only when mInApp is loaded and products of this type are stored. When
        // mInApp is null, a fetch is started and false is returned.
        return if (mInApp != null) {
            ContextualShopHelper.isTypedProductsDetailsStored(type)
        } else {
            ContextualShopHelper.fetchProducts(activity, type, value)
            false
        }
    }

    fun cleanInAppProducts() {
        // Makes the next canUpdateShopUi call fetch products again.
        mInApp = null
    }

}
