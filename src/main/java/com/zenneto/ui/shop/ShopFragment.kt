package com.zenneto.ui.shop

import android.os.Build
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
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.account.Account
import com.zenneto.data.account.AccountDao
import com.zenneto.data.api.ApiReturn
import com.zenneto.data.api.ApiReturnObject
import com.zenneto.data.config.application.ApplicationDao
import com.zenneto.data.notification.localNotification.LocalPushNotificationDao
import com.zenneto.data.shop.inapp.Inapp
import com.zenneto.data.shop.inapp.InappProduct
import com.zenneto.databinding.ShopFragmentBinding
import com.zenneto.extension.CallbackStatus
import com.zenneto.extension.ResourceExtension
import com.zenneto.extension.getStatus
import com.zenneto.helper.animation.AnimationHelper
import com.zenneto.helper.error.ErrorHelper
import com.zenneto.helper.notification.push.ShopLocalPushNotificationHelper
import com.zenneto.helper.parser.Parser
import com.zenneto.helper.parser.ParserAccountUser
import com.zenneto.helper.shop.ClaimPurchaseHelper
import com.zenneto.helper.shop.ShopHelper
import com.zenneto.helper.shop.VoucherHelper
import com.zenneto.helper.tracking.gtm.GTMEventHelper
import com.zenneto.network.APIError
import com.zenneto.network.HttpsClient
import com.zenneto.network.TrackerHelper
import com.zenneto.network.TrackerHelper.BuySourceType
import com.zenneto.network.TrackerHelper.BuySourceValue
import com.zenneto.network.apiCall.ApiCall
import com.zenneto.network.apiCallback.BaseCallback
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.base.BaseFragment
import com.zenneto.ui.base.bsd.show
import com.zenneto.ui.base.dialog.ProgressDialog
import com.zenneto.ui.compose.UiState
import com.zenneto.ui.shop.voucherCode.VoucherCodeBSD
import com.zenneto.ui.shop.voucherCode.VoucherCodeScreenViewModel
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ShopFragment : BaseFragment(), ErrorHelper.OnErrorActionListener {

    lateinit var mActivity: LoggedActivity

    lateinit var bind: ShopFragmentBinding

    var mInApp: Inapp? = null

    var mForceVoucherFocus: Boolean = false

    var mInventoryInapps: ArrayList<ProductDetails>? = null

    var mInventorySubs: ArrayList<ProductDetails>? = null

    override var fragmentTag = "Shop"

    var paid: Boolean = false

    override val mBuySourceType = BuySourceType.SHOP

    override var mBuySourceValue = BuySourceValue.CLICK

    val voucherCodeScreenViewModel: VoucherCodeScreenViewModel by activityViewModels()

    lateinit var accountCallback: BaseCallback<ApiReturn>

    lateinit var shopCallback: BaseCallback<ApiReturnObject>

    var mAccount: Account? = null

    var isDisplayedPushNotification: Boolean = false

    var voucherCodeBSD: VoucherCodeBSD? = null

    var restoreDialogProgress: ProgressDialog? = null

    var shouldExecuteOnResume = false

    companion object {

        /**
         * Returns null when the payment module is disabled, so callers must handle a missing shop
         * screen.
         */
        fun newInstance(b: Bundle?): ShopFragment? {
            val fragment = ShopFragment()
            val isPaymentEnable = ApplicationDao.isModulePaymentEnable()

            if (!isPaymentEnable) {
                return null
            }

            b?.let { bundle ->
                if (Build.VERSION.SDK_INT >= 33) {
                    bundle.getSerializable("BUY_SOURCE_VALUE", TrackerHelper.BuySourceValue::class.java)
                } else {
                    bundle.getSerializable("BUY_SOURCE_VALUE") as? TrackerHelper.BuySourceValue
                }
            }?.let { value -> fragment.mBuySourceValue = value }

            b?.let { bundle ->
                if (Build.VERSION.SDK_INT >= 33) {
                    // The boxed Boolean class is needed because a serialized Boolean is stored as
                    // java.lang.Boolean.
                    bundle.getSerializable("FORCE_VOUCHER_FOCUS", Boolean::class.javaObjectType)
                } else {
                    bundle.getSerializable("FORCE_VOUCHER_FOCUS") as? Boolean
                }
            }?.let { value ->
                fragment.mForceVoucherFocus = value
            }

            return fragment
        }
    }

    override fun setLayoutConfiguration() {
        setLayoutConfiguration(drawerEnabled = true, darkStatusBar = true)
    }

    override fun initCallbacks() {
        accountCallback = BaseCallback(mActivity, callback = object : Callback<ApiReturn> {
            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                // The account is written with forceUpdateAccount before the status is checked, so
                // even a non-success response updates the stored account, possibly to null.
                AccountDao.update(
                    account = response.body()?.firstItem?.let { data ->
                        ParserAccountUser.parseAccount(
                            data,
                            response.body()?.included
                        )
                    },
                    forceUpdateAccount = true
                )
                when (response.getStatus()) {
                    // On success the whole screen is rebuilt as if the view had just been created:
                    // loader, student message and a new shop load.
                    CallbackStatus.SUCCESS -> initUi(true)
                    else -> APIError.logWrongResponseParsing(response.getStatus())
                }
            }

            override fun onFailure(call: Call<ApiReturn>, t: Throwable) {}
        })

        shopCallback = BaseCallback(mActivity, callback = object : Callback<ApiReturnObject> {
            override fun onResponse(
                call: Call<ApiReturnObject>,
                response: Response<ApiReturnObject>
            ) {
                // Both inventories are cleared on every response so canUpdateUi() queries "inapp"
                // and then "subs" again for the newly parsed shop instead of reusing product
                // details from a previous load.
                mInventoryInapps = null
                mInventorySubs = null
                when (response.getStatus()) {
                    CallbackStatus.SUCCESS -> {
                        mInApp = response.body()?.data?.let { dataInApp ->
                            Parser.parseInApp(dataInApp)
                        }

                        // A null or empty product list is shown as an error, so the billing client
                        // is never started for a shop with nothing to sell.
                        if (mInApp?.inapp == null || mInApp?.inapp?.isEmpty() == true) {
                            setErrorWithId(R.string.shop_error)
                        } else {
                            mInApp?.let { inApp ->
                                inApp.inapp?.also { inapp ->
                                    inapp[0]?.setSelected(true)
                                }
                            }

                            // Billing setup only runs after a non-empty shop is parsed; product
                            // queries then go through canUpdateUi().
                            ShopHelper.initBillingClient(mActivity, this@ShopFragment)
                        }
                    }
                    CallbackStatus.ERROR -> {
                        setErrorWithString("${AumApp.getString(R.string.shop_error)}\n${APIError.getErrorMessage(response)}")
                    }
                    else -> APIError.logWrongResponseParsing(response.getStatus())
                }
            }

            override fun onFailure(call: Call<ApiReturnObject>, t: Throwable) {
                setErrorWithString("${AumApp.getString(R.string.shop_error)}\n${APIError.getFailureMessage(t)}")
            }
        })
    }

    override fun initOnClickListeners() {
        bind.shopBuy.setOnClickListener {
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
        // mActivity must be set before super.onViewCreated, which may call the init hooks that use
        // it.
        mActivity = activity as LoggedActivity
        super.onViewCreated(view, savedInstanceState)
        isHidden
    }

    override fun onResume() {
        super.onResume()
        // The first resume after creation is skipped, because initUi already loads the shop. Later
        // resumes refresh the account only for student accounts (isStudent == 1).
        if (shouldExecuteOnResume) {
            if (mAccount != null && mAccount!!.isStudent == 1) {
                ApiCall.getAccountOld(
                    accountCallback,
                    deManagerAutoConnection = false,
                    deManagerLocked = false,
                    deSecurity = false,
                    force = false
                )
            }
        } else {
            shouldExecuteOnResume = true
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            isDisplayedPushNotification = false
        }
    }

    override fun setToolbar() {
        super.setToolbar()
        mActivity.setSupportActionBar(bind.toolbar)
        bind.toolbar.title = null
        // The back arrow is omitted when the shop is opened from the menu.
        if (mBuySourceValue != BuySourceValue.CLICK_MENU) {
            bind.toolbar.setNavigationIcon(ResourceExtension.getVectorDrawable(R.drawable.ic_arrow_toolbar))
            bind.toolbar.setNavigationOnClickListener {
                mActivity.onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    fun setShopView(state: Boolean) {
        if (state) {
            bind.shopRestore.isVisible = true
            bind.shopBuy.isVisible = true
            bind.shopBuy.isEnabled = true
            // The voucher link is shown only when vouchers are enabled and the shop has at least
            // one product of type 1 or 2.
            bind.voucherLink.isVisible =
                ApplicationDao.isModuleVouchersEnable() && mInApp?.getFilteredTypeInapp(
                    arrayListOf(
                        1,
                        2
                    )
                )
                    .isNullOrEmpty()
                    .not()

            // A pending deeplink voucher code opens the voucher sheet as soon as the shop is
            // displayed.
            if (ApplicationDao.isModuleVouchersEnable() && VoucherHelper.deeplinkVoucherCode != null) {
                openVoucherCodeBSD()
            }
            bind.legalText.isVisible = true
            bind.legalText.text = mInApp?.selectedProduct?.getLegalButtonText()
            launchPurchaseFlowFromNotification()
            // The purchase-intent event is sent only for these buy sources, each time the shop
            // view is shown.
            if (mBuySourceValue == BuySourceValue.CLICK || mBuySourceValue == BuySourceValue.CLICK_MENU || mBuySourceValue == BuySourceValue.PUSH_NOTIFICATION_REMIND_SUB || mBuySourceValue == BuySourceValue.PUSH_NOTIFICATION_BASKET_LEFT_SUB)
                GTMEventHelper.sendPurchaseIntentEvent(inApp = mInApp)
        } else {
            bind.shopRestore.isVisible = false
            // The buy button uses isInvisible rather than isVisible so it keeps its layout space
            // while hidden.
            bind.shopBuy.isInvisible = true
            bind.voucherLink.isVisible = false
            bind.legalText.isVisible = false
        }
    }

    fun updateUi() {
        if (canUpdateUi()) {
            setLoader(false)
            mInApp?.let { shop ->
                if (shop.getCleanedInAppProducts(
                        mInventoryInapps,
                        mInventorySubs
                    )?.inapp?.isEmpty() == true
                ) {
                    setErrorWithId(R.string.shop_error)
                    return
                } else {
                    bind.list.adapter = ShopAdapter().apply {
                        // The adapter gets copies, so a later selection change produces new items
                        // to diff against instead of mutating the ones already shown.
                        submitList(getProductsCopy())
                        setListener(object : ShopAdapter.OnActionListener {
                            override fun onProductClick(inappProductId: String) {
                                shop.setSelected(inappProductId)
                                bind.legalText.text =
                                    shop.selectedProduct?.getLegalButtonText()
                                (bind.list.adapter as? ShopAdapter)?.also { adapter -> adapter.submitList(getProductsCopy()) }
                                GTMEventHelper.sendPurchaseIntentEvent(inApp = mInApp)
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
            // Collection stops below STARTED, so a success state is not handled while the fragment
            // is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                voucherCodeScreenViewModel.state.collect {
                    when (it.uiState.state) {
                        UiState.State.SUCCESS -> {
                            // A successful voucher redemption closes the sheet and reloads the
                            // shop, because the offer may have changed.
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

        if (fromViewCreated) {
            setLoader(true)
            setShopMessage()

            // When a subscription check is pending, the shop is not loaded here and the loader
            // stays visible.
            if (!ClaimPurchaseHelper.needCheckSubscription(mActivity)) {
                reloadShop()
            }

            if (mForceVoucherFocus) {
                openVoucherCodeBSD()
            }
        }
    }

    fun reloadShop() {
        // The account is reread on each reload so the student message and the reasons button use
        // current data.
        mAccount = AccountDao.get()
        setLoader(true)
        ApiCall.getInapp(shopCallback)
    }

    /**
     * Drives a staged load: each call starts at most one fetch and returns false until the shop,
     * the "inapp" inventory and the "subs" inventory are all non-null. With no shop it reloads it;
     * otherwise it queries whichever inventory is still null, "inapp" first.
     */
    fun canUpdateUi(): Boolean {
        mInApp?.let { shop ->
            if (mInventoryInapps == null) {
                ShopHelper.getProducts(this, shop, "inapp", mBuySourceValue)
                return false
            } else if (mInventorySubs == null) {
                ShopHelper.getProducts(this, shop, "subs", mBuySourceValue)
                return false
            }
        } ?: run {
            reloadShop()
            return false
        }
        return true
    }

    fun getProductsCopy(): ArrayList<InappProduct?> {
        val products = arrayListOf<InappProduct?>()
        mInApp?.inapp?.forEach { product ->
            products.add(product.copy())
        }

        return products
    }

    fun restorePurchase() {
        restoreDialogProgress = ProgressDialog(mActivity, AumApp.getString(R.string.restoring))
        ShopHelper.checkPurchaseRestoration(this)
    }

    /**
     * With state true the content fades out and the loader fades in, over 100 ms. The error view
     * is always hidden.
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

    fun setShopMessage() {
        if (mAccount?.isStudent == 1) {
            bind.shopMessage.isVisible = true
            bind.shopMessage.setText(R.string.shop_student_offer_error)
        } else {
            bind.shopMessage.isVisible = false
        }
    }

    fun setErrorWithId(@StringRes errorTextId: Int) {
        setErrorWithString(AumApp.getString(errorTextId))
    }

    fun setErrorWithString(errorText: String) {
        // The error view fills the container. Earlier error views are removed first so retries
        // never stack them.
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        )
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
     * Every error type retries by reloading the whole shop.
     */
    override fun onError(errorType: ErrorHelper.ErrorType) {
        reloadShop()
    }

    fun showProductLegalText() {
        mInApp?.selectedProduct?.let { selectedProduct ->
            val legalNotices = selectedProduct.getLegalNotices()
            // Subscriptions come with an additional legal text
            val terms = mInApp?.selectedProduct?.let { product ->
                if (product.type == 2) {
                    AumApp.getString(R.string.sub_additional_legal_text)
                } else {
                    ""
                }
            } ?: ""
            ProductLegalTextDialog(
                mActivity, legalNotices, terms,
                object : ProductLegalTextDialog.OnActionListener {
                    override fun onTermsClick() {
                        val bundle = Bundle()
                        bundle.putString(
                            "URL",
                            AumApp.getString(R.string.legal_url, HttpsClient.getApiUrl(), 2)
                        )
                        bundle.putBoolean("TRANSLUCENT", true)
                        mActivity.toMinorFrag("Minor_Webview", bundle)
                    }
                }
            )
        }
    }

    fun launchPurchaseFlowFromNotification() {
        // Guards against launching the purchase flow twice while the fragment stays visible.
        // onHiddenChanged clears the flag when the fragment is hidden.
        if (isDisplayedPushNotification) {
            return
        }
        // Only the basket-left reminder reopens a purchase. It selects the product stored in the
        // local notification, launches the flow, then removes the shop local notifications.
        if (mBuySourceValue == BuySourceValue.PUSH_NOTIFICATION_BASKET_LEFT_SUB) {
            LocalPushNotificationDao.get("SHOP_BASKET_LEFT_SUB")
                ?.let { notification ->
                    notification.productId?.let { productId ->
                        isDisplayedPushNotification = true
                        mInApp?.setSelected(productId)
                        (bind.list.adapter as? ShopAdapter)?.apply {
                            submitList(getProductsCopy())
                        }
                        ShopHelper.launchPurchaseFlow(
                            this,
                            mInApp?.selectedProduct
                        )
                        ShopLocalPushNotificationHelper.removeShopLocalPushNotifications()
                    }
                }
        }
    }

    fun openVoucherCodeBSD() {
        voucherCodeBSD = VoucherCodeBSD()
        voucherCodeBSD?.show(mActivity)
    }
}
