/*
 * Shows the contextual shop bottom sheet and keeps the in-app product data that it and its callers
 * read. setShopContextualBSD picks which sheet to show from the account's subscription state and
 * wires its buttons to ContextualShopHelper and ActionLimiterHelper. canUpdateShopUi reports
 * whether the products for a type are ready and starts a fetch when mInApp is null. Callers are
 * expected to call it again later in that case. cleanInAppProducts clears mInApp so the next check
 * fetches again.
 */
package com.zenneto.helper.shop

import android.os.Bundle
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.account.AccountDao
import com.zenneto.data.shop.inapp.Inapp
import com.zenneto.helper.ActionLimiterHelper
import com.zenneto.helper.shop.ContextualShopHelper.ContextualShopType
import com.zenneto.network.HttpsClient
import com.zenneto.network.TrackerHelper
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.base.bsd.BaseBSD
import com.zenneto.ui.base.bsd.show
import com.zenneto.ui.shop.ContextualShopBSD
import com.zenneto.ui.shop.ProductLegalTextDialog

object ContextualShopBSDHelper {

    /**
     *
     * Properties
     */
    var mInApp: Inapp? = null

    /**
     * @param contextualShopType type used for update api
     */
    fun setShopContextualBSD(activity: LoggedActivity, contextualShopType: ContextualShopType, buySourceValue: TrackerHelper.BuySourceValue, isFreemium: Boolean, onDismiss: () -> Unit) {
        // Nothing is shown when there is no cached account or when canGoShop is false.
        AccountDao.get()?.let { account ->
            if (account.canGoShop()) {
                with(account.subscription?.hasSub == true) {

                    // Subscribers asking for SUB get CHARM, and non-subscribers always get SUB.
                    // For example, a non-subscriber asking for CHARM sees SUB, and a subscriber
                    // asking for CHARM sees CHARM.
                    val ct = when {
                        this
                                && contextualShopType == ContextualShopType.SUB -> {
                            ContextualShopType.CHARM
                        }
                        !this -> {
                            ContextualShopType.SUB
                        }
                        else -> contextualShopType
                    }

                    ContextualShopBSD(
                        contextualType = ct,
                        buySourceValue = buySourceValue,
                        isFreemium = isFreemium,
                        baseListener = object : BaseBSD.BSDBaseListener {
                            override fun onDismissListener() {
                                // Both limiter keys are released on dismiss. A buy press that
                                // blocked "SHOP_CONTEXTUAL_BUY" therefore cannot be repeated until
                                // the sheet closes.
                                ActionLimiterHelper.releaseButton("SHOP_CONTEXTUAL")
                                ActionLimiterHelper.releaseButton("SHOP_CONTEXTUAL_BUY")
                                onDismiss()
                            }
                        },
                        listener = object : ContextualShopBSD.BSDListener {
                            override fun onConfirmSelection() {
                                // The purchase flow starts only when nothing is paid yet and
                                // blockButton allows it. blockButton is checked second, so a paid
                                // state never claims the key.
                                if (!ContextualShopHelper.paid
                                    && ActionLimiterHelper.blockButton("SHOP_CONTEXTUAL_BUY")) {
                                    ContextualShopHelper.launchPurchaseFlow()
                                }
                            }

                            override fun onLegalTextClick() {
                                // Nothing opens until mInApp has a selected product. Type 2
                                // products get the extra subscription legal text, and other types
                                // get an empty string.
                                mInApp?.selectedProduct?.let { product ->
                                    ProductLegalTextDialog(activity, product.legalNotices, if (product.type == 2) AumApp.getString(R.string.sub_additional_legal_text) else "", object : ProductLegalTextDialog.OnActionListener {
                                        override fun onTermsClick() {
                                            val bundle = Bundle()
                                            // The legal page URL comes from the legal_url format
                                            // filled with the API base URL and the value 2, and
                                            // the webview is asked to be translucent.
                                            bundle.putString("URL", AumApp.getString(R.string.legal_url, HttpsClient.getApiUrl(), 2))
                                            bundle.putBoolean("TRANSLUCENT", true)
                                            (activity.bsdManager?.getBSD(BaseBSD.Companion.BSDType.SHOP) as ContextualShopBSD?)?.dismiss()
                                            // The contextual sheet is dismissed first so the
                                            // webview fragment is not covered by it.
                                            activity.toMinorFrag("Minor_Webview", bundle)
                                        }
                                    })
                                }
                            }

                            override fun onVoucherButtonClick() {
                                // Opens the full shop with the same buy source. The true flag is
                                // passed as given.
                                activity.toShop(buySourceValue, true)
                            }
                        }
                    ).show(activity)
                }

            }
        }
    }

    /**
     *
     * Check for inappProducts and contextual ui
     *
     * @param contextualShopType contextual bsd type for special api usage
     */
    fun canUpdateShopUi(activity: LoggedActivity, contextualShopType: ContextualShopType, buySourceValue: TrackerHelper.BuySourceValue): Boolean {
        // Having mInApp is not enough; true comes back only when details for this specific
        // contextual type are stored.
        return if(mInApp != null) {
            if(ContextualShopHelper.isTypedProductsDetailsStored(contextualShopType)) {
                true
            } else false
        } else {

            // Only starts the fetch. false is returned right away, so the UI must be checked again
            // after the products arrive.
            ContextualShopHelper.fetchProducts(
                activity = activity,
                contextualType = contextualShopType,
                buySourceValue = buySourceValue
            )
            false
        }
    }

    fun cleanInAppProducts() {
        // Clearing this makes the next canUpdateShopUi call fetch products again, and it leaves
        // the legal-text button with no product to show.
        mInApp = null
    }
}
