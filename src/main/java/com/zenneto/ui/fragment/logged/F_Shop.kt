/*
 * Runs the shop screen: loads the product catalogue from the server, matches it with Play Billing
 * details, shows it in a pager and forwards each purchase to the server before consuming or
 * acknowledging it. After the server reply opens the billing connection, each asynchronous billing
 * callback re-enters updateUi, and canUpdateUi starts whichever query is still missing, so the
 * pager is built only once in-app details, subscription details and the intro-pricing check are
 * in. Purchase results go to sendPurchaseInfo, then acknowledgePurchase, whose callbacks rerun
 * hasPayedPurchases to send the next owned purchase or, when none is left, leave or reload the
 * shop.
 */
package com.zenneto.ui.fragment.logged

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager

import com.adopteunmec.androidbr.R
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.zenneto.AumApp
import com.zenneto.data.model.api.ApiReturn
import com.zenneto.data.model.api.ApiReturnObject
import com.zenneto.data.model.inapp.Inapp
import com.zenneto.data.model.inapp.InappProduct
import com.zenneto.data.parser.Parser
import com.zenneto.data.realmAum.Application
import com.zenneto.data.realmAum.account.Account
import com.zenneto.helper.LogHelper
import com.zenneto.helper.event.EventsHelper
import com.zenneto.helper.event.LoggerFirebaseHelper
import com.zenneto.network.APIError
import com.zenneto.network.HttpsClient
import com.zenneto.network.callback.base.BaseCallback
import com.zenneto.network.service.S_Shop
import com.zenneto.ui.activity.main.Ac_Logged
import com.zenneto.ui.adapter.Ad_Shop
import com.zenneto.ui.customView.ViewPagerWrapHeight
import com.zenneto.ui.fragment.base.F_Base
import com.zenneto.util.Utils
import com.zenneto.util.realm.RealmUtils
import com.zenneto.util.shop.PaymentUtils
import com.zenneto.util.ui.UIUtils
import com.crashlytics.android.Crashlytics

import io.realm.Realm

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as its own listener for purchase updates, consumes and acknowledgements, and as the pager
 * adapter's click listener, so every Play Billing result lands in the methods below. Instances
 * come from newInstance, which sets mFrom402 before the fragment is attached.
 */
class F_Shop : F_Base(), AcknowledgePurchaseResponseListener, ConsumeResponseListener, PurchasesUpdatedListener, Ad_Shop.OnActionListener {

    /**
     * Set in onActivityCreated, so every later use assumes the fragment is attached to an
     * Ac_Logged.
     */
    lateinit var mActivity: Ac_Logged
    /**
     * Local Account row read from Realm; hasPayedPurchases reloads it and sendPurchaseInfo writes
     * updated subscription data back through it.
     */
    var mAccount: Account? = null
    /**
     * Restore dialog created by restorePurchase; cancelled either by hasPayedPurchases or by the
     * server callback in sendPurchaseInfo, whichever finishes the work.
     */
    var mProgress: AlertDialog? = null

    private lateinit var layoutView: View

    private var mShopAdapter: Ad_Shop? = null
    /**
     * Set after the server accepts a purchase; the next hasPayedPurchases run that finds no more
     * owned purchases clears it and then leaves or reloads the shop.
     */
    var payed = false
    /**
     * True when newInstance received EXTRA_FROM_402; then a finished purchase pops the screen with
     * onBackPressed instead of reloading it, and the flag is passed on to the why screen.
     */
    private var mFrom402 = false
    /**
     * Becomes true once the purchase-history query returns, whatever its result; reset on every
     * catalogue reply so the check runs again.
     */
    private var introPricingChecked = false
    private var initUi = false

    /**
     * Built fresh by initBillingClient on each successful catalogue load; every later billing call
     * assumes it is initialised and connected.
     */
    private lateinit var billingClient: BillingClient

    /**
     * inapp products returned by the API
     */
    private var mInApp: Inapp? = null

    /**
     * Play Store details of the non-subscription products
     */
    private var mInventoryInapps: ArrayList<SkuDetails>? = null

    /**
     * Play Store details of the subscription products
     */
    private var mInventorySubs: ArrayList<SkuDetails>? = null

    /**
     * Handles the catalogue request that init enqueues, so initCallbacks must have run before init
     * is called.
     */
    private lateinit var shopCallback: BaseCallback<ApiReturnObject>


    /**
     * Clears both inventories and the intro-pricing flag on every reply so canUpdateUi queries
     * Play Billing again against the newly parsed catalogue; a failed call, an empty body or empty
     * data shows the error block with the server message appended.
     */
    override fun initCallbacks() {
        shopCallback = BaseCallback(mActivity, object :Callback<ApiReturnObject> {
            override fun onResponse(call: Call<ApiReturnObject>, response: Response<ApiReturnObject?>) {
                mInventoryInapps = null
                mInventorySubs = null
                introPricingChecked = false

                if (!response.isSuccessful || response.body() == null || response.body()?.data == null) {
                    setError(AumApp.getString(R.string.shop_error) + "\n\n" + APIError.getErrorMessage(response))
                    return
                }

                // A null parse result is treated the same as an empty response.
                mInApp = Parser.parseInApp(response.body()?.data)

                if (mInApp != null) {
                    initBillingClient()
                }
                else {
                    setError(R.string.shop_error)
                }
            }

            override fun onFailure(call: Call<ApiReturnObject>, t: Throwable) {
                setError(AumApp.getString(R.string.shop_error) + "\n\n" + APIError.getFailureMessage(t))
            }
        })
    }

    override fun initOnClickListeners() {
        layoutView.findViewById<TextView>(R.id.shop_restore).setOnClickListener { restorePurchase() }
        // Retry simply re-sends the catalogue request.
        layoutView.findViewById<TextView>(R.id.retry).setOnClickListener { init() }
        layoutView.findViewById<TextView>(R.id.shop_why).setOnClickListener { toShopWhyFragment() }

        layoutView.findViewById<TextView>(R.id.shop_terms).setOnClickListener {
            val bundle = Bundle()
            // The terms address comes from a resource template filled with the host domain and
            // opens in the in-app web view.
            bundle.putString("EXTRA_URL", getString(R.string.terms_url, getString(R.string.host_domain_text)))
            bundle.putBoolean("EXTRA_TRANSLUCENT", true)
            mActivity.toMinorFrag("Minor_Webview", bundle)
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        layoutView = inflater.inflate(R.layout.f_shop, container, false)
        return layoutView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        mActivity = activity as Ac_Logged
        super.onActivityCreated(savedInstanceState)

        mAccount  = mActivity.getRealm().where(Account::class.java).findFirst()

        // The bottom bar stays hidden while the shop is shown and comes back in onHiddenChanged.
        mActivity.setBottomNavigationVisibility(false)

        initView()
    }

    private fun setToolbar() {
        mActivity.setSupportActionBar(layoutView.findViewById(R.id.toolbar))
        layoutView.findViewById<Toolbar>(R.id.toolbar).title = null
        layoutView.findViewById<Toolbar>(R.id.toolbar).navigationIcon = Utils.getVectorDrawable(R.drawable.ic_arrow_left)
        layoutView.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { mActivity.onBackPressed() }
    }

    /**
     * Only the hidden transition is handled: the bottom navigation returns and the activity's shop
     * flag is cleared.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            mActivity.setBottomNavigationVisibility(true)
            mActivity.setToShop(false)
        }
    }

    override fun onPause() {
        super.onPause()
        mActivity.setToShop(false)
    }

    private fun initView() {
        setLoader(true)
        setToolbar()

        // From API 24 the overload with flags is used; older versions only offer the one-argument
        // form.
        layoutView.findViewById<TextView>(R.id.shop_terms).text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            Html.fromHtml(AumApp.getString(R.string.shop_terms), Html.FROM_HTML_MODE_LEGACY)
        else
            Html.fromHtml(AumApp.getString(R.string.shop_terms))

        // On the first visit the why screen is opened instead and the catalogue is not requested
        // here.
        if (isFirstTime()) return

        // If PaymentUtils.checkRenewSub returns true the catalogue is not requested either.
        if (PaymentUtils.checkRenewSub(mActivity)) {
            return
        }
        init()
    }

    /**
     * Entry point for loading and reloading, used by initView, the retry button, canUpdateUi when
     * the catalogue is missing and hasPayedPurchases after a purchase; all further work follows
     * from shopCallback.
     */
    fun init() {
        setLoader(true)
        HttpsClient.getInstance().createApiService<S_Shop>(S_Shop::class.java).inapp.enqueue(shopCallback)
    }

    /**
     * Connects with pending purchases enabled and this fragment as the purchase listener. On a
     * good connection any owned in-app purchase is sent first; only when none is found does
     * updateUi start the product queries and the restore link appear. A failed setup or a later
     * disconnection hides the restore link and shows the generic error.
     */
    private fun initBillingClient() {
        billingClient = BillingClient.newBuilder(AumApp.context)
                .setListener(this)
                .enablePendingPurchases()
                .build()

        billingClient.startConnection(object :BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode ==  BillingClient.BillingResponseCode.OK) {
                    if (!hasPayedPurchases()) {
                        updateUi()
                        layoutView.findViewById<TextView>(R.id.shop_restore).visibility = View.VISIBLE
                    }
                } else {
                    layoutView.findViewById<TextView>(R.id.shop_restore).visibility = View.INVISIBLE
                    setError(R.string.error)
                }
            }

            override fun onBillingServiceDisconnected() {
                layoutView.findViewById<TextView>(R.id.shop_restore).visibility = View.INVISIBLE
                setError(R.string.error)
            }
        })
    }

    /**
     * Collects the ids of every catalogue product whose type is not 2, the subscription type, and
     * asks Play Billing for their INAPP details; the result is stored through
     * addSkuDetailtsToList.
     */
    private fun getInappProducts() {
        val ids = mutableListOf<String>()
        for (inappProduct in mInApp!!.inapp) {
            if (inappProduct.type != 2) ids.add(inappProduct.id.toString())
        }

        billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(ids).setType(BillingClient.SkuType.INAPP).build()) { skDetailsBillingResult, skuDetailsList ->
            mInventoryInapps = addSkuDetailtsToList(skDetailsBillingResult.responseCode, skuDetailsList)
        }
    }

    /**
     * Same query for the type 2 products, as SUBS.
     */
    private fun getSubProducts() {
        val ids = mutableListOf<String>()
        for (inappProduct in mInApp!!.inapp) {
            if (inappProduct.type == 2) ids.add(inappProduct.id.toString())
        }

        billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(ids).setType(BillingClient.SkuType.SUBS).build()) { skDetailsBillingResult, skuDetailsList ->
            mInventorySubs = addSkuDetailtsToList(skDetailsBillingResult.responseCode, skuDetailsList)
        }
    }

    /**
     * Reads the subscription purchase history and flags catalogue products as eligible for
     * introductory pricing. The loop walks the catalogue in order and stops at the first product
     * whose id is in the history, so with products A, B, C and only B in the history, only A is
     * flagged. A failed query flags nothing, yet the check still counts as done and updateUi runs.
     */
    private fun setInappEligibleByIntroPricing() {
        billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.SUBS) { billingResult, purchaseHistory ->

            if (billingResult.responseCode ==  BillingClient.BillingResponseCode.OK) {
                // A null history or null entries become an empty list or empty sku strings, so the
                // lookups below do not throw.
                val subPurchaseList = purchaseHistory?.map { it?.sku ?: "" } ?: emptyList<String>()

                for (inappProduct in mInApp!!.inapp) {
                    if (subPurchaseList.contains(inappProduct.id)) break

                    inappProduct.introPricingEligible = true
                }
            }
            introPricingChecked = true
            updateUi()
        }
    }

    /**
     * Returns the details on OK, or an empty list after logging the response code to Crashlytics
     * and showing the error block. The result is never null, so once assigned canUpdateUi does not
     * query that type again.
     */
    private fun addSkuDetailtsToList(i: Int, list: List<SkuDetails>?): ArrayList<SkuDetails> {
        val inventory = ArrayList<SkuDetails>()
        if (i == BillingClient.BillingResponseCode.OK && list != null) {
            inventory.addAll(list)
            updateUi()
        } else {
            Crashlytics.logException(Exception("F_Shop addSkuDetailtsToList: $i"))
            setError(R.string.error)
        }
        return inventory
    }

    // Sends the first pending inapp purchase to the server; returns true if one was found
    private fun hasPayedPurchases(): Boolean {
        // Reloaded from Realm so the write below starts from the stored row; the toShop marker is
        // reset to 0 on every run.
        mAccount = mActivity.getRealm().where(Account::class.java).findFirst()
        mActivity.getRealm().executeTransaction {
            if (mAccount?.user?.more != null) mAccount?.user?.more?.toShop = 0
            RealmUtils.copyToRealmOrUpdate(it, mAccount)
        }

        // queryPurchases reads the cached owned purchases synchronously. The loop returns on its
        // first element, so one purchase is sent per call; the next is picked up when the consume
        // or acknowledge callback calls this method again.
        billingClient.queryPurchases(BillingClient.SkuType.INAPP).purchasesList?.let { purchasesList ->
            for (purchase in purchasesList) {
                sendPurchaseInfo(purchase)
                return true
            }
        }

        // Reached only when no owned in-app purchase remains. After a successful send, a shop
        // opened from a 402 closes and otherwise the catalogue reloads; without one, only an open
        // restore dialog is dismissed.
        if (payed) {
            payed = false
            if (mFrom402) {
                mActivity.onBackPressed()
            } else {
                init()
            }
        } else if (mProgress != null && mProgress!!.isShowing) mProgress!!.cancel()

        return false
    }
    
    /**
     * Chooses the next step: it starts at most one missing step, in the order catalogue, in-app
     * details, subscription details, intro-pricing check, and returns false so the caller waits
     * for that step's callback to call updateUi again. It returns true only when all four are
     * present.
     */
    private fun canUpdateUi(): Boolean {
        when {
            mInApp != null -> {
                when {
                    mInventoryInapps == null -> getInappProducts()
                    mInventorySubs == null -> getSubProducts()
                    !introPricingChecked -> setInappEligibleByIntroPricing()
                    else -> return true
                }
            }
            else -> init()
        }
        return false
    }

    private fun updateUi() {
        if (!canUpdateUi()) return

        setLoader(false)

        if (mInApp == null) return

        // updateInappProducts keeps only products that Play Billing knows, so the count can drop
        // to zero even with a non-empty catalogue.
        val cleanInApp = updateInappProducts()

        if (cleanInApp.inapp.size == 0) {
            setError(R.string.shop_error)
            return
        }

        mShopAdapter = Ad_Shop(cleanInApp.inapp)
        mShopAdapter?.setListener(this)

        // The page limit equals the product count, e.g. 3 products keep all 3 pages alive, so none
        // is rebuilt while swiping.
        layoutView.findViewById<ViewPagerWrapHeight>(R.id.shop_pager).offscreenPageLimit = cleanInApp.inapp.size
        layoutView.findViewById<ViewPagerWrapHeight>(R.id.shop_pager).adapter = mShopAdapter
        // The legal notice follows the selected page, starting with the first product.
        layoutView.findViewById<TextView>(R.id.shop_legal_notice).text = cleanInApp.inapp[0].legalNotices
        // Each listener reads the cleanInApp list captured by its own updateUi call.
        layoutView.findViewById<ViewPagerWrapHeight>(R.id.shop_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(i: Int) {
                layoutView.findViewById<TextView>(R.id.shop_legal_notice).text = cleanInApp.inapp[i].legalNotices
            }

            override fun onPageScrollStateChanged(i: Int) {}
        })
        initUi = true
    }

    /**
     * Merges both inventories and returns a new Inapp holding each catalogue product with a
     * matching sku, with skuDetails and the app's own SkuDetails wrapper set on it. If both
     * inventories are empty, the whole catalogue is returned without details, and those products
     * then carry no Play Billing data.
     */
    private fun updateInappProducts() :Inapp {
        val inventories = arrayListOf<SkuDetails>()
        mInventoryInapps?.let {
            inventories.addAll(it)
        }
        mInventorySubs?.let {
            inventories.addAll(it)
        }

        val inappWithSkuDetalis = Inapp()
        for (inappProduct in mInApp!!.inapp) {
            if (inventories.size > 0) {
                for (skDetails in inventories) {
                    if (inappProduct.id == skDetails.sku) {
                        inappProduct.skuDetails = skDetails
                        inappProduct.mySkuDetails = com.zenneto.util.shop.inapp.SkuDetails(skDetails)
                        inappWithSkuDetalis.inapp.add(inappProduct)
                    }
                }
            } else {
                inappWithSkuDetalis.inapp.add(inappProduct)
            }
        }
       return inappWithSkuDetalis
    }

    /**
     * Shows a non-cancellable progress dialog, then runs hasPayedPurchases, which sends the first
     * owned purchase or, when none exists and nothing was paid, dismisses the dialog. The second
     * query only decides whether to broadcast the no-purchase message.
     */
    private fun restorePurchase() {
        val premiumProgressDialog = mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val premiumProgressDialogView = premiumProgressDialog.inflate(R.layout.d_progress, null)
        premiumProgressDialogView.findViewById<TextView>(R.id.label).text = getString(R.string.restoring)

        mProgress = AlertDialog.Builder(mActivity)
                .setView(premiumProgressDialogView)
                .setCancelable(false)
                .show()

        hasPayedPurchases()

        val purchaseResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP)

        if (purchaseResult.purchasesList == null || purchaseResult.purchasesList.isEmpty()) {
            UIUtils.broadcastMessage(R.string.no_purchase)
        }
    }

    /**
     * Products without Play Billing details are ignored on click.
     */
    override fun onClick(inappProduct: InappProduct) {
        inappProduct.skuDetails?.let { launchPurchaseFlow(it) }
    }

    /**
     * The account id passed to Play Billing is the email's hashCode as a string, so the address
     * itself is not sent with the flow.
     */
    private fun launchPurchaseFlow(skuDetails: SkuDetails) {
        val flowParams = BillingFlowParams.newBuilder()
                .setAccountId(mAccount?.email?.hashCode().toString())
                .setSkuDetails(skuDetails)
                .build()
        billingClient.launchBillingFlow(activity, flowParams)
        LoggerFirebaseHelper.logEvent("purchase_flow_launch")
    }

    /**
     * On OK each returned purchase is reported to the events helper and sent to the server. Types
     * 2, 1 and 0 map to sub, pass and pack, and the price is micros over one million, e.g. 4990000
     * micros gives 4.99 in the listed currency. A cancel only logs an event; ITEM_ALREADY_OWNED
     * points the user to restore; any other code, OK without purchases, or a null result is logged
     * and shown as a generic error.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult?, purchases: MutableList<Purchase>?) {
        if (billingResult != null && billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            LoggerFirebaseHelper.logEvent("purchase_flow_success")

            for (purchase in purchases) {
                // The analytics event is skipped for purchases whose sku has no details in the
                // catalogue, but the purchase is still sent.
                mInApp?.getInappSkuDetails(purchase.sku)?.let { skuDetails ->
                    val productType = mInApp?.getInappProduct(purchase.sku)
                    EventsHelper.sendPurchaseEvent(when (productType) {
                        2 -> "sub"
                        1 -> "pass"
                        0 -> "pack"
                        else -> null
                    }, purchase.sku + "_" + purchase.orderId, skuDetails.priceAmountMicros.toDouble() / 1000000, skuDetails.priceCurrencyCode)
                }
                sendPurchaseInfo(purchase)
            }
        } else when (billingResult?.responseCode) {
            BillingClient.BillingResponseCode.USER_CANCELED -> LoggerFirebaseHelper.logEvent("purchase_flow_cancel")
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                LoggerFirebaseHelper.sendPurchaseFlowError(billingResult?.responseCode)

                UIUtils.broadcastMessage(getString(R.string.item_already_owned, getString(R.string.restore_purchase)))
            }
            else -> {
                LoggerFirebaseHelper.sendPurchaseFlowError(billingResult?.responseCode)

                Crashlytics.logException(Exception("F_Shop onPurchasesUpdated: ${billingResult?.responseCode}"))

                UIUtils.broadcastMessage(getString(R.string.error))
            }
        }
    }

    /**
     * Posts the purchase's original JSON and signature to the server and dismisses the restore
     * dialog on any outcome. On success, subscription data from meta is saved to the account,
     * payed is set and the purchase is consumed or acknowledged; the server's toast is shown one
     * second later through a Handler.
     */
    private fun sendPurchaseInfo(purchase: Purchase) {
        val data = HashMap<String, String>()
        data["purchaseData"] = purchase.originalJson
        data["signature"] = purchase.signature

        HttpsClient.getInstance().createApiService<S_Shop>(S_Shop::class.java).sendPurchase(data).enqueue(BaseCallback(mActivity,  object: Callback<ApiReturn> {
            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn?>) {
                if (mProgress != null && mProgress!!.isShowing) {
                    mProgress!!.cancel()
                }

                if (!response.isSuccessful || response.body() == null) {
                    // A rejected purchase is consumed or acknowledged only when the
                    // X-Aum-Error-Reason header says it was already processed or used by another
                    // account; other reasons leave it owned, so it is sent again the next time
                    // hasPayedPurchases runs.
                    response.headers()["X-Aum-Error-Reason"]?.let { reason ->
                        LogHelper.i(reason)

                        Crashlytics.logException(Exception("F_Shop sendPurchaseInfo: $reason"))

                        if (reason == "item_already_processed" || reason == "purchase_use_by_other") {
                            acknowledgePurchase(purchase)
                        }
                    }
                    APIError.showErrorMessage(response)
                    return
                }


                if (mAccount != null && response.body()!!.meta != null) {
                    mActivity.getRealm().executeTransaction {
                        mAccount?.updateSubscription(response.body()?.meta?.subscription)
                        RealmUtils.copyToRealmOrUpdate(it, mAccount)
                    }
                }

                payed = true
                acknowledgePurchase(purchase)

                Handler().postDelayed({ response.body()?.toastMessage() }, 1000)
            }

            override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
                if (mProgress != null && mProgress!!.isShowing) {
                    mProgress!!.cancel()
                }
                UIUtils.broadcastMessage(getString(R.string.error_purchase, getString(R.string.restore_purchase)))
            }
        }))
    }

    /**
     * Does nothing for purchases not in the PURCHASED state, such as pending ones, or for skus
     * whose type is not 0, 1 or 2. Both callbacks come back to this fragment.
     */
    fun acknowledgePurchase(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            val productType = mInApp?.getInappProduct(purchase.sku)

            // passes and packs are consumed, subscriptions are acknowledged
            if (productType == 1 || productType == 0) {
                billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build(), this)
            } else if (productType == 2) {
                billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build(), this)
            }
        }
    }

    /**
     * The result code is not checked: consume and acknowledge both lead back to hasPayedPurchases,
     * which continues with the next owned purchase or finishes the flow.
     */
    override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {
        hasPayedPurchases()
    }

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        hasPayedPurchases()
    }

    /**
     * Always hides the error block; loading swaps the content container for the loader.
     */
    private fun setLoader(loading: Boolean) {
        layoutView.findViewById<LinearLayout>(R.id.container).visibility = if (loading) View.GONE else View.VISIBLE
        layoutView.findViewById<RelativeLayout>(R.id.loader).visibility = if (loading) View.VISIBLE else View.GONE
        layoutView.findViewById<LinearLayout>(R.id.error_bloc).visibility = View.GONE
    }

    /**
     * Returns true only on the first call, after storing Pref_Tuto_Shop and opening the why
     * screen; the flag is written before navigating, so a later visit loads the shop.
     */
    private fun isFirstTime(): Boolean {
        if (getSharedPref().getBoolean("Pref_Tuto_Shop", false)) return false
        getSharedPref().edit().putBoolean("Pref_Tuto_Shop", true).apply()

        toShopWhyFragment()
        return true
    }

    private fun toShopWhyFragment() {
        val bundle = Bundle()
        if (mFrom402) bundle.putBoolean("EXTRA_FROM_402", true)

        mActivity.toMinorFrag("Minor_ShopWhy", bundle)
    }

    private fun setError(stringId: Int) {
        setError(AumApp.getString(stringId))
    }

    /**
     * Leaves only the error block visible, hiding both the content and the loader.
     */
    private fun setError(errorMsg: String) {
        layoutView.findViewById<TextView>(R.id.error_text).text = errorMsg

        layoutView.findViewById<LinearLayout>(R.id.error_bloc).visibility = View.VISIBLE
        layoutView.findViewById<LinearLayout>(R.id.container).visibility = View.GONE
        layoutView.findViewById<RelativeLayout>(R.id.loader).visibility = View.GONE
    }

    companion object {

        /**
         * Returns null unless the stored Application row has modulePayment true, so callers must
         * handle a missing shop. The Realm instance is closed by use after the read, and a null
         * bundle leaves mFrom402 false.
         */
        fun newInstance(bundle: Bundle?): F_Shop? {
            val fragment = F_Shop()
            if (bundle != null) {
                fragment.mFrom402 = bundle.getBoolean("EXTRA_FROM_402")
            }
            val modulePayment = Realm.getDefaultInstance().use { realmInstance ->
                realmInstance.where(Application::class.java).findFirst()?.modulePayment
            }
            return if (modulePayment == true) fragment else null
        }
    }

}
