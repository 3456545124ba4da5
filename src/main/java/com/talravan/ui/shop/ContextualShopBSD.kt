/*
 * A bottom sheet that shows a grid of in-app products for one contextual shop type and passes
 * confirm, legal-text and voucher taps to a listener. onViewCreated sizes the container, sets the
 * title and description, resets the helper's product state and calls updateShopUi. updateShopUi
 * filters ContextualShopBSDHelper.mInApp against the inapp and subscription inventories, picks a
 * selection and builds the adapter. It runs again whenever a promo product expires. The selection
 * lives on the shared Inapp object and sets the legal and buy button texts. When opened from a
 * basket-left push, the sheet selects that push's product and starts the purchase flow.
 */
package com.talravan.ui.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import com.talravan.App
import com.talravan.R
import com.talravan.data.boost.BoostDataViewModel
import com.talravan.data.config.application.ApplicationCache
import com.talravan.data.shop.inapp.Inapp
import com.talravan.data.shop.inapp.InappProduct
import com.talravan.databinding.ShopContextualBsdBinding
import com.talravan.helper.animation.AnimationHelper
import com.talravan.helper.notification.NotificationHelper
import com.talravan.helper.notification.push.crm.ShopLocalPushNotificationHelper
import com.talravan.helper.shop.ContextualShopBSDHelper
import com.talravan.helper.shop.ContextualShopHelper
import com.talravan.helper.shop.InappPromoHelper
import com.talravan.helper.tracking.bi.BiTrackerHelper
import com.talravan.helper.tracking.gtm.GTMEventHelper
import com.talravan.ui.LoggedActivity
import com.talravan.ui.base.bsd.BaseBSD
import com.talravan.ui.home.HomeScreenViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * isFreemium swaps the type's title and description for the freemium strings. sourceValue decides
 * when purchase-intent events are sent and whether the basket-left push flow runs.
 */
@AndroidEntryPoint(BaseBSD::class)
class ContextualShopBSD(
    private val contextualShopType: ContextualShopHelper.ContextualShopType,
    private val sourceValue: BiTrackerHelper.BaseSourceValue,
    private val isFreemium: Boolean,
    override val baseListener: BaseBSD.BSDBaseListener?,
    private val listener: BSDListener?
) : Hilt_ContextualShopBSD() {

    // The system recreates a shown sheet through this constructor; it then has no listener to buy
    // through and closes itself in onCreate.
    constructor() : this(ContextualShopHelper.ContextualShopType.SUB, BiTrackerHelper.BuySourceValue.AUTO, false, null, null)

    override val bsdType = BaseBSD.Companion.BSDType.SHOP

    /**
     * The sheet dismisses itself only after the voucher callback; confirm and legal taps leave it
     * open.
     */
    interface BSDListener {
        fun onConfirmSelection()
        fun onLegalTextClick()
        fun onVoucherButtonClick()
    }

    private lateinit var bind: ShopContextualBsdBinding
    private lateinit var mActivity: LoggedActivity
    /**
     * Scoped to the host activity, so the boost data read for the description is the activity's
     * shared state.
     */
    private val homeScreenViewModel by activityViewModels<HomeScreenViewModel>()

    // ui-level: wait for timer to expire
    private var promoExpiryJob: Job? = null

    /**
     * Every other method reads bind, so none of them may run before the base class calls this.
     */
    override fun provideBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        bind = ShopContextualBsdBinding.inflate(inflater, container, false)

        return bind
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (listener == null) dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast throws if the host is not a LoggedActivity.
        mActivity = (activity as LoggedActivity)
        super.onViewCreated(view, savedInstanceState)

        // For example, a 2000 px activity root gives a 1100 px container. If the root has not been
        // laid out yet, its height is 0 and so is the container's.
        val parentActivityHeight = 0.55 * mActivity.bind.root.height.toDouble()
        bind.shopContainer.layoutParams?.height = parentActivityHeight.toInt()

        bind()
        initOnClickListeners()
    }

    private fun bind() {
        val titleRes = if (isFreemium) R.string.freemium_title_bsd else contextualShopType.titleResId
        val description = if (isFreemium) {
            App.getString(R.string.freemium_desc_bsd)
        } else {
            // If the boost data is missing or not BoostData, the type's description receives null
            // durations.
            contextualShopType.getDescription((homeScreenViewModel.homeDataViewModel.boostDataViewModel.data.value as BoostDataViewModel.BoostData?)?.durations)
        }

        bind.title.setText(titleRes)
        bind.description.setText(description)

        // The same reset-then-update pair runs on promo expiry, so both the first fill and every
        // reload start from a cleaned state.
        ContextualShopBSDHelper.cleanInAppProducts()
        updateShopUi()
    }

    private fun initOnClickListeners() {
        bind.confirmSelection.setOnClickListener { listener?.onConfirmSelection() }
        bind.legalText.setOnClickListener { listener?.onLegalTextClick() }
        bind.voucher.setOnClickListener {
            listener?.onVoucherButtonClick()
            dismiss()
        }
    }

    fun updateShopUi() {
        // Returns when the view is gone, so a late call from the expiry watcher or from outside
        // does nothing.
        val owner = viewLifecycleOwnerLiveData.value ?: return
        if (!ContextualShopBSDHelper.canUpdateShopUi(mActivity, contextualShopType, sourceValue)) return

        // The loader is hidden before the mInApp check, so a null mInApp leaves the list showing
        // as it was.
        setLoader(false)

        val inApp = ContextualShopBSDHelper.mInApp ?: return
        val cleanedInApp = inApp.getCleanedInAppProducts(
            ContextualShopHelper.mInventoryInapps,
            ContextualShopHelper.mInventorySubs
        )

        // If no product is left after inventory filtering, the sheet closes and shows a shop error
        // instead of an empty grid.
        if (cleanedInApp.inapp.isEmpty()) {
            dismiss()
            NotificationHelper.displayNotification(R.string.shop_error)
            return
        }

        // Assumes the layout inflates the recycler with a GridLayoutManager; any other manager
        // makes this cast throw.
        bind.recyclerview.layoutManager = (bind.recyclerview.layoutManager as GridLayoutManager).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    if (isLastItemCentered(cleanedInApp.inapp.size, position)) {
                        return 2 // if last item row only has one product, center and span the row
                    }

                    return 1
                }
            }
        }

        // The selection is set before the adapter is built, so the adapter and the button texts
        // below see the same product.
        inApp.setSelected(inApp.getProductIdToSelect(cleanedInApp))
        bind.recyclerview.adapter = ContextualShopAdapter(bind.recyclerview, cleanedInApp.inapp, object : ContextualShopAdapter.OnActionListener {
            override fun onProductClick(productId: String) {
                inApp.setSelected(productId)

                inApp.selectedProduct?.let {
                    bind.legalText.setText(it.legalButtonText)
                    bind.confirmSelection.setText(it.buyButtonString)
                }

                // A purchase-intent event is sent on every product tap, not only the first.
                GTMEventHelper.sendPurchaseIntentEvent(inApp)
            }
        })

        // on promo product expiry -> reload products
        schedulePromoExpiryReload(owner, cleanedInApp.inapp)

        // With no selection the legal text is hidden, but the confirm button keeps its previous
        // text.
        bind.legalText.visibility = inApp.selectedProduct?.let {
            bind.legalText.text = it.legalButtonText
            bind.confirmSelection.text = it.buyButtonString
            View.VISIBLE
        } ?: View.GONE

        bind.voucher.visibility = when {
            ApplicationCache.isModuleVouchersEnabled && contextualShopType == ContextualShopHelper.ContextualShopType.SUB -> {
                bind.voucher.text = App.getString(R.string.shop_voucher_title)
                View.VISIBLE
            }
            else -> View.GONE
        }

        launchPurchaseFlowFromNotification(owner, inApp)

        // Because this runs on every updateShopUi call, a promo-expiry reload sends the event
        // again for these sources.
        if (sourceValue == BiTrackerHelper.BuySourceValue.CLICK || sourceValue.isSourceFromRemindPush() || sourceValue.isSourceFromBasketLeftPush()) {
            GTMEventHelper.sendPurchaseIntentEvent(inApp)
        }
    }

    // selection priority: user-selected product -> promo product -> first in list
    fun Inapp.getProductIdToSelect(otherInapp: Inapp): String? {
        // For example, if the earlier selection "a" is no longer in the cleaned list, the first
        // promo id is used, then the first product's id. An empty list gives null, but
        // updateShopUi has already dismissed by then.
        return selectedProduct?.id
            ?.takeIf { otherInapp.getInappProduct(it) != null }
            ?: otherInapp.getFirstPromoProductId()
            ?: otherInapp.inapp.firstOrNull()?.id
    }

    private fun schedulePromoExpiryReload(owner: LifecycleOwner, products: List<InappProduct>) {
        // Cancelling first keeps only one watcher alive across reloads. The view lifecycle scope
        // also ends the watcher when the view is destroyed.
        promoExpiryJob?.cancel()

        promoExpiryJob = InappPromoHelper.launchPromoExpiryWatcher(owner.lifecycleScope, products) {
            ContextualShopBSDHelper.cleanInAppProducts()
            updateShopUi()
        }
    }

    /**
     * The loader and the list always fade in opposite directions over 100 ms.
     */
    fun setLoader(show: Boolean) {
        AnimationHelper.toggleAlphaAnimation(100L, if (show) View.VISIBLE else View.GONE, bind.loader)
        AnimationHelper.toggleAlphaAnimation(100L, if (show) View.GONE else View.VISIBLE, bind.recyclerview)
    }

    fun launchPurchaseFlowFromNotification(owner: LifecycleOwner, inApp: Inapp) {
        if (sourceValue.isSourceFromBasketLeftPush().not()) return

        owner.lifecycleScope.launch {
            // The purchase starts only if the push's product is still offered. The stored shop
            // notifications are removed whether or not it is.
            ShopLocalPushNotificationHelper.getShopBasketLeftLocalNotification(sourceValue)?.let { shopBasketLocalPushNotificationEntity ->
                shopBasketLocalPushNotificationEntity.productId?.let { productId ->
                    if (inApp.getInappProduct(productId) != null) {
                        inApp.setSelected(productId)
                        ContextualShopHelper.launchPurchaseFlow()
                    }
                }
            }

            ShopLocalPushNotificationHelper.removeShopLocalPushNotifications()
        }
    }

}
