/*
 * Shows the in-app shop: it fetches the product catalog from the API, then has ShopHelper gather
 * the store's in-app and subscription product lists before any product is shown. A load runs
 * reloadShop, then shopCallback, then ShopHelper.initBillingClient, and later updateUi, which acts
 * only once canUpdateUi finds mInApp, mInventoryInapps and mInventorySubs all set. The screen
 * switches between three states: the loader, the product list with buy, restore, voucher and legal
 * controls, and an error view whose retry calls reloadShop again. The voucher sheet, a pending
 * voucher deeplink and a basket-left local notification can each open a voucher or purchase flow
 * once products are displayed.
 */
package com.talravan.ui.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.android.billingclient.api.ProductDetails
import com.talravan.R
import com.talravan.App
import com.talravan.data.account.AccountEntity
import com.talravan.data.account.AccountCache
import com.talravan.data.api.ApiReturnObjectDto
import com.talravan.data.config.application.ApplicationCache
import com.talravan.data.shop.inapp.Inapp
import com.talravan.data.shop.inapp.InappProduct
import com.talravan.databinding.ShopFragmentBinding
import com.talravan.extension.BundleExtension.getSerializableCompat
import com.talravan.extension.CallbackStatus
import com.talravan.extension.ResourceExtension.getVectorDrawable
import com.talravan.extension.getStatus
import com.talravan.helper.animation.AnimationHelper
import com.talravan.helper.error.ErrorHelper
import com.talravan.helper.notification.push.crm.ShopLocalPushNotificationHelper
import com.talravan.helper.parser.Parser
import com.talravan.helper.shop.ClaimPurchaseHelper
import com.talravan.helper.shop.ShopHelper
import com.talravan.helper.shop.VoucherHelper
import com.talravan.helper.tracking.bi.BiTrackerHelper
import com.talravan.helper.tracking.bi.BiTrackerHelper.BuySourceType
import com.talravan.helper.tracking.bi.BiTrackerHelper.BuySourceValue
import com.talravan.helper.tracking.gtm.GTMEventHelper
import com.talravan.network.APIError
import com.talravan.network.HttpsClient
import com.talravan.network.apiCall.ApiCall
import com.talravan.network.apiCallback.BaseCallback
import com.talravan.ui.LoggedActivity
import com.talravan.ui.base.BaseFragment
import com.talravan.ui.base.bsd.show
import com.talravan.ui.base.dialog.ProgressDialog
import com.talravan.ui.compose.UiState
import com.talravan.ui.shop.reasons.ShopReasonsBSD
import com.talravan.ui.shop.voucherCode.VoucherCodeBSD
import com.talravan.ui.shop.voucherCode.VoucherCodeScreenViewModel
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ShopFragment : BaseFragment(), ErrorHelper.OnErrorActionListener {

    lateinit var mActivity: LoggedActivity

    lateinit var bind: ShopFragmentBinding

    /**
     * Parsed catalog from the last successful getInapp call; null until then, which makes
     * canUpdateUi start a reload.
     */
    var mInApp: Inapp? = null

    /**
     * Read from the "FORCE_VOUCHER_FOCUS" argument; when true, initUi opens the voucher sheet on
     * the first view setup.
     */
    var mForceVoucherFocus: Boolean = false

    /**
     * Null means the in-app product list has not been fetched for the current catalog; canUpdateUi
     * requests it in that case.
     */
    var mInventoryInapps: List<ProductDetails>? = null

    var mInventorySubs: List<ProductDetails>? = null

    override var fragmentTag: String = "Shop"

    var paid: Boolean = false

    val mSourceType: BiTrackerHelper.BaseSourceType = BuySourceType.SHOP

    /**
     * Defaults to CLICK and is replaced by the "SOURCE_VALUE" argument; it controls the toolbar
     * back arrow, which sources send a purchase intent event, and the notification purchase flow.
     */
    var mSourceValue: BiTrackerHelper.BaseSourceValue = BuySourceValue.CLICK

    val voucherCodeScreenViewModel: VoucherCodeScreenViewModel by activityViewModels()

    lateinit var shopCallback: BaseCallback

    var mAccount: AccountEntity? = null

    /**
     * Guards launchPurchaseFlowFromNotification so the notification purchase runs once while the
     * fragment is shown; onHiddenChanged clears it when the fragment is hidden.
     */
    var isDisplayedPushNotification: Boolean = false

    var voucherCodeBSD: VoucherCodeBSD? = null

    var restoreDialogProgress: ProgressDialog? = null

    companion object {

        /**
         * Returns null, not a fragment, when the payment module is disabled, so callers must
         * handle a missing shop.
         */
        fun newInstance(b: Bundle?): ShopFragment? {
            val fragment = ShopFragment()
            val isPaymentEnable = ApplicationCache.isModulePaymentEnabled()

            if (!isPaymentEnable) {
                return null
            }

            b?.getSerializableCompat<BiTrackerHelper.BaseSourceValue>("SOURCE_VALUE")
                ?.let { value -> fragment.mSourceValue = value }

            // The flag is put as a serializable Boolean by LoggedActivity.toShop.
            b?.getSerializableCompat<Boolean>("FORCE_VOUCHER_FOCUS")
                ?.let { value ->
                fragment.mForceVoucherFocus = value
            }

            return fragment
        }
    }

    override fun setLayoutConfiguration() {
        setLayoutConfiguration(needToolbar = true, needBottomNavigation = true)
    }

    override fun initCallbacks() {
        shopCallback = BaseCallback(mActivity, callback = object : Callback<Any?> {
            override fun onResponse(
                call: Call<Any?>,
                response: Response<Any?>
            ) {
                // Both store lists are cleared on every response, so canUpdateUi fetches them
                // again for the new catalog.
                mInventoryInapps = null
                mInventorySubs = null
                when (response.getStatus()) {
                    CallbackStatus.SUCCESS -> {
                        mInApp = (response.body() as ApiReturnObjectDto?)?.data?.let { dataInApp ->
                            Parser.parseInApp(dataInApp)
                        }

                        // A null or empty product list counts as a failure and shows the generic
                        // shop error.
                        if (mInApp?.inapp == null || mInApp?.inapp?.isEmpty() == true) {
                            setErrorWithId(R.string.shop_error)
                        } else {
                            // The first product is preselected so the buy button and legal text
                            // have a target before the user picks one.
                            mInApp?.let { inApp ->
                                inApp.inapp.also { inapp ->
                                    inapp[0].selected = true
                                }
                            }

                            ShopHelper.initBillingClient(mActivity, this@ShopFragment)
                        }
                    }
                    CallbackStatus.ERROR -> {
                        // The error text is the generic shop message, a line break, then the API's
                        // own message for the response.
                        setErrorWithString("${App.getString(R.string.shop_error)}\n${APIError.getErrorMessage(response)}")
                    }
                    else -> APIError.logWrongResponseParsing(response.getStatus())
                }
            }

            override fun onFailure(call: Call<Any?>, t: Throwable) {
                // Transport failures use the same layout, with the throwable's message on the
                // second line.
                setErrorWithString("${App.getString(R.string.shop_error)}\n${APIError.getFailureMessage(t)}")
            }
        })
    }

    override fun initOnClickListeners() {
        bind.shopBuy.setOnClickListener {
            // Buys whatever is selected at click time; selectedProduct can be null if no catalog
            // has loaded.
            ShopHelper.launchPurchaseFlow(
                this,
                mInApp?.selectedProduct
            )
        }
        bind.shopReason.setOnClickListener {
            ShopReasonsBSD().show(mActivity)
        }
        bind.shopRestore.setOnClickListener {
            restorePurchase()
        }
        bind.legalText.setOnClickListener {
            showProductLegalText()
        }
        bind.voucherLink.setOnClickListener {
            openVoucherCodeBSD()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bind = ShopFragmentBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast throws if the host activity is not a LoggedActivity; it is assigned ahead of
        // super.onViewCreated.
        mActivity = activity as LoggedActivity
        super.onViewCreated(view, savedInstanceState)
        isHidden
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            // Clearing the flag lets a later display run the notification purchase flow again.
            isDisplayedPushNotification = false
        }
    }

    override fun setToolbar() {
        super.setToolbar()
        mActivity.setSupportActionBar(bind.toolbar)
        bind.toolbar.title = null
        // Screens opened from the menu get no back arrow; every other source gets one that
        // triggers the activity's back dispatcher.
        if (mSourceValue != BuySourceValue.CLICK_MENU) {
            bind.toolbar.setNavigationIcon(R.drawable.ic_arrow_toolbar.getVectorDrawable())
            bind.toolbar.setNavigationOnClickListener {
                mActivity.onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    /**
     * true reveals the shop controls and runs the voucher, notification and tracking side effects;
     * false hides them, with shopBuy made invisible instead of gone so it keeps its layout space.
     */
    fun setShopView(state: Boolean) {
        if (state) {
            bind.shopRestore.isVisible = true
            bind.shopBuy.isVisible = true
            bind.shopBuy.isEnabled = true
            // The voucher link needs both the vouchers module and at least one product returned by
            // getFilteredTypeInapp for types 1 and 2.
            bind.voucherLink.isVisible =
                ApplicationCache.isModuleVouchersEnabled && mInApp?.getFilteredTypeInapp(
                    arrayListOf(
                        1,
                        2
                    )
                )
                    .isNullOrEmpty()
                    .not()

            // A pending deeplink voucher code opens the voucher sheet each time the shop view is
            // shown.
            if (ApplicationCache.isModuleVouchersEnabled && VoucherHelper.deeplinkVoucherCode != null) {
                openVoucherCodeBSD()
            }
            bind.legalText.isVisible = true
            bind.legalText.text = mInApp?.selectedProduct?.legalButtonText
            launchPurchaseFlowFromNotification()
            // Only these four sources send a purchase intent event when the shop view is shown.
            if (mSourceValue == BuySourceValue.CLICK || mSourceValue == BuySourceValue.CLICK_MENU || mSourceValue == BuySourceValue.PUSH_NOTIFICATION_REMIND_SUB || mSourceValue == BuySourceValue.PUSH_NOTIFICATION_BASKET_LEFT_SUB)
                mInApp?.let { GTMEventHelper.sendPurchaseIntentEvent(inApp = it) }
        } else {
            bind.shopRestore.isVisible = false
            bind.shopBuy.isInvisible = true
            bind.voucherLink.isVisible = false
            bind.legalText.isVisible = false
        }
    }

    /**
     * Renders the catalog only when canUpdateUi returns true; if ShopHelper's cleaned product list
     * comes back empty, it shows the shop error and returns before the reasons button is updated.
     */
    fun updateUi() {
        if (canUpdateUi()) {
            setLoader(false)
            mInApp?.let { shop ->
                if (shop.getCleanedInAppProducts(
                        mInventoryInapps,
                        mInventorySubs
                    ).inapp.isEmpty()
                ) {
                    setErrorWithId(R.string.shop_error)
                    return
                } else {
                    // A new adapter is built on each render and fed copies of the products, not
                    // the live objects in mInApp.
                    bind.list.adapter = ShopAdapter().apply {
                        submitList(getProductsCopy())
                        setListener(object : ShopAdapter.OnActionListener {
                            override fun onProductClick(inappProductId: String) {
                                // A click changes the selection in mInApp, updates the legal text,
                                // resubmits fresh copies so the adapter sees the new selected
                                // flags, and sends a purchase intent event.
                                shop.setSelected(inappProductId)
                                bind.legalText.text =
                                    shop.selectedProduct?.legalButtonText
                                (bind.list.adapter as? ShopAdapter)?.also { adapter -> adapter.submitList(getProductsCopy()) }
                                GTMEventHelper.sendPurchaseIntentEvent(inApp = shop)
                            }
                        })
                    }
                    setShopView(true)
                }
            }
            // Hide the reasons button when the user already has a subscription
            bind.shopReason.isVisible =
                !(mAccount?.subscription != null && mAccount?.subscription?.hasSub == true)
        }
    }

    override fun initObservers() {
        super.initObservers()
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // When the voucher screen reports SUCCESS, the sheet closes and the catalog is
                // requested again through getInapp, without reloadShop's loader or account reread.
                voucherCodeScreenViewModel.state.collect {
                    when (it.uiState.state) {
                        UiState.State.SUCCESS -> {
                            voucherCodeBSD?.dismiss()
                            ApiCall.getInapp(shopCallback)
                        }

                        else -> Unit
                    }
                }
            }
        }
    }

    override fun initUi(fromViewCreated: Boolean) {
        super.initUi(fromViewCreated)

        // Loading starts only on the first setup from onViewCreated; later initUi calls leave the
        // current state alone.
        if (fromViewCreated) {
            setLoader(true)

            // If ClaimPurchaseHelper says the subscription needs checking, no catalog request is
            // made here and the loader stays up.
            if (!ClaimPurchaseHelper.needCheckSubscription(mActivity)) {
                reloadShop()
            }

            if (mForceVoucherFocus) {
                openVoucherCodeBSD()
            }
        }
    }

    fun reloadShop() {
        // The account is reread on each reload so the reasons button uses current data.
        mAccount = AccountCache.get()
        setLoader(true)
        ApiCall.getInapp(shopCallback)
    }

    /**
     * Fetches missing data one step per call, in-app first: with both lists null, the first call
     * requests "inapp" and returns false, a call after mInventoryInapps is set requests "subs" and
     * returns false, and only a call with both set returns true. With no catalog it calls
     * reloadShop and returns false.
     */
    fun canUpdateUi(): Boolean {
        mInApp?.let { shop ->
            if (mInventoryInapps == null) {
                ShopHelper.getProducts(this, shop, "inapp", mSourceValue)
                return false
            } else if (mInventorySubs == null) {
                ShopHelper.getProducts(this, shop, "subs", mSourceValue)
                return false
            }
        } ?: run {
            reloadShop()
            return false
        }
        return true
    }

    /**
     * Returns new product objects each time, so the adapter never holds the instances that
     * setSelected changes.
     */
    fun getProductsCopy(): ArrayList<InappProduct> {
        val products = arrayListOf<InappProduct>()
        mInApp?.inapp?.forEach { product ->
            products.add(product.copy())
        }

        return products
    }

    fun restorePurchase() {
        // The progress dialog is kept in restoreDialogProgress while
        // ShopHelper.checkPurchaseRestoration runs with this fragment.
        restoreDialogProgress = ProgressDialog(mActivity, App.getString(R.string.restoring))
        ShopHelper.checkPurchaseRestoration(this)
    }

    /**
     * true gives the content GONE and the loader VISIBLE; false makes takeIf return null, so the
     * content becomes VISIBLE and the loader GONE. Either way the error view is hidden.
     */
    fun setLoader(state: Boolean) {
        AnimationHelper.toggleAlphaAnimation(
            100,
            View.GONE.takeIf { state } ?: View.VISIBLE,
            bind.container,
            bind.legalText,
            bind.shopBuy,
        )

        AnimationHelper.toggleAlphaAnimation(
            100,
            View.VISIBLE.takeIf { state } ?: View.GONE,
            bind.loader
        )
        bind.errorContainer.isVisible = false
    }

    fun setErrorWithId(@StringRes errorTextId: Int) {
        setErrorWithString(App.getString(errorTextId))
    }

    fun setErrorWithString(errorText: String) {
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        )
        // Old error views are removed first so repeated errors don't stack in the container.
        bind.errorContainer.removeAllViews()
        bind.errorContainer.addView(
            ErrorHelper.getErrorView(
                errorText,
                ErrorHelper.ErrorType.ERROR_TYPE_RETRY,
                listener = this
            ), params
        )
        setError()
    }

    fun setError() {
        bind.errorContainer.isVisible = true
        bind.container.isVisible = false
        bind.loader.isVisible = false
        bind.legalText.isVisible = false
    }

    /**
     * The error view's retry action reloads the whole shop.
     */
    override fun onError(errorType: ErrorHelper.ErrorType) {
        reloadShop()
    }

    /**
     * Does nothing when no product is selected; otherwise it passes the selected product's legal
     * notices and any extra terms to ProductLegalTextDialog.
     */
    fun showProductLegalText() {
        mInApp?.selectedProduct?.let { selectedProduct ->
            val legalNotices = selectedProduct.legalNotices
            // Subscriptions come with an additional legal text
            val terms = mInApp?.selectedProduct?.let { product ->
                if (product.type == 2) {
                    App.getString(R.string.sub_additional_legal_text)
                } else {
                    ""
                }
            } ?: ""
            ProductLegalTextDialog(
                mActivity, legalNotices, terms,
                object : ProductLegalTextDialog.OnActionListener {
                    override fun onTermsClick() {
                        // The terms link opens the "Minor_Webview" screen with the legal URL built
                        // from the API base URL and a translucent flag.
                        val bundle = Bundle()
                        bundle.putString(
                            "URL",
                            App.getString(R.string.legal_url, HttpsClient.getApiUrl(), 2)
                        )
                        bundle.putBoolean("TRANSLUCENT", true)
                        mActivity.toMinorFrag("Minor_Webview", bundle)
                    }
                }
            )
        }
    }

    fun launchPurchaseFlowFromNotification() {
        if (isDisplayedPushNotification) {
            return
        }
        // Only the basket-left notification source triggers this, and the work runs in the view's
        // lifecycle scope.
        if (mSourceValue == BuySourceValue.PUSH_NOTIFICATION_BASKET_LEFT_SUB) viewLifecycleOwner.lifecycleScope.launch {
            ShopLocalPushNotificationHelper.getShopBasketLeftLocalNotification(mSourceValue)
                ?.let { notification ->
                    notification.productId?.let { productId ->
                        isDisplayedPushNotification = true
                        mInApp?.setSelected(productId)
                        (bind.list.adapter as? ShopAdapter)?.apply {
                            submitList(getProductsCopy())
                        }
                        ShopHelper.launchPurchaseFlow(
                            this@ShopFragment,
                            mInApp?.selectedProduct
                        )
                        // Pending shop local notifications are removed after the purchase flow is
                        // launched.
                        ShopLocalPushNotificationHelper.removeShopLocalPushNotifications()
                    }
                }
        }
    }

    fun openVoucherCodeBSD() {
        // Each call creates a new sheet and keeps it in voucherCodeBSD so the voucher observer can
        // dismiss it.
        voucherCodeBSD = VoucherCodeBSD()
        voucherCodeBSD?.show(mActivity)
    }
}
