package com.talravan.ui.shop

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.content.edit
import androidx.lifecycle.ViewModelProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talravan.App
import com.talravan.Constants.Preference
import com.talravan.R
import com.talravan.helper.FragmentHelper
import com.talravan.helper.preferences.PreferencesCredentialsHelper
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.talravan.helper.shop.ContextualShopBSDHelper
import com.talravan.helper.shop.ContextualShopHelper
import com.talravan.helper.shop.ShopHelper
import com.talravan.helper.tracking.bi.BiTrackerHelper
import com.talravan.testing.startAndroidEnvironment
import com.talravan.ui.LaunchActivity
import com.talravan.ui.LoggedActivity
import com.talravan.ui.base.bsd.show
import com.talravan.ui.compose.UiState
import com.talravan.ui.base.webview.WebViewFragment
import com.talravan.ui.home.HomeFragment
import com.talravan.ui.launch.CredentialsScreenViewModel
import com.talravan.ui.launch.LaunchFragment
import com.talravan.ui.picture.edit.PictureEditRulesBSD
import com.talravan.ui.shop.voucherCode.VoucherCodeBSD
import com.talravan.ui.shop.voucherCode.VoucherCodeScreenViewModel
import java.time.Duration
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper

/** The shop from the bottom tab, against the backend stand-in and the Play Billing stand-in. */
@RunWith(RobolectricTestRunner::class)
class ShopTest {
    private var server = stubs.backend.start(8080, seed = 2)
    private val member = server.store.accounts.values.first { it.email == "member2@example.invalid" }
    private lateinit var controller: ActivityController<LoggedActivity>

    @After
    fun stop() = server.stop()

    /** member2 (the shop is offered to sex 0) signs in from the launch screen, then taps the Shop tab. */
    private fun openShop(): Pair<LoggedActivity, ShopFragment> {
        startAndroidEnvironment()
        // Frames only as the clock moves: the app's endless animations would otherwise never let the looper idle.
        ShadowChoreographer.setPaused(true)
        SharedPreferencesHelper.get().edit { putBoolean(Preference.APP_ALREADY_LAUNCH.key, true) }
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val fragment = launch.supportFragmentManager.findFragmentByTag("Launch") as LaunchFragment
        val viewModel = ViewModelProvider(fragment)[CredentialsScreenViewModel::class.java]
        viewModel.onEmailChanged("member2@example.invalid")
        viewModel.onPasswordChanged("secret123")
        fragment.trySignIn()
        waitFor { shadowOf(launch).peekNextStartedActivity() != null }
        val logged = Robolectric.buildActivity(LoggedActivity::class.java, shadowOf(launch).nextStartedActivity).setup().visible().also { controller = it }.get()
        // Home's start (its account, the store's check for unclaimed subscriptions) is over first.
        waitFor { (logged.supportFragmentManager.findFragmentByTag("Home") as HomeFragment?)?.homeScreenViewModel?.data?.account?.data?.value != null }
        logged.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.bottom_navigation_shop
        // Listed with the store's details (the check for unclaimed subscriptions reloads the shop once).
        waitFor { (logged.supportFragmentManager.findFragmentByTag("Shop") as ShopFragment?)?.let { it.bind.list.adapter != null && it.mInApp?.selectedProduct?.productDetails != null } == true }
        val shop = logged.supportFragmentManager.findFragmentByTag("Shop") as ShopFragment
        // On screen once the loader has faded out: the rows laid out.
        waitFor { shop.bind.loader.visibility == View.GONE && shop.row(0)?.root?.run { isShown && height > 0 } == true }
        return logged to shop
    }

    /** The shop's row at [position], as bound on the screen. */
    private fun ShopFragment.row(position: Int) = (bind.list.findViewHolderForAdapterPosition(position) as BindViewHolder?)?.bind

    private fun waitFor(done: () -> Boolean) {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
    }

    /** The messages the app gave its snackbar (the DISPLAY_NOTIFICATION broadcast the logged area shows). */
    private fun messages(): List<String> = shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents
        .filter { it.action == App.context.packageName + "DISPLAY_NOTIFICATION" }.mapNotNull { it.getStringExtra("MESSAGE") }

    @Test
    fun shopListsTheServersProductsWithStorePrices() {
        val (_, shop) = openShop()

        val products = (shop.bind.list.adapter as ShopAdapter).currentList
        // Packs, passes, subscriptions, boosts: the ids GET inapp gave, priced by the store.
        assertEquals(listOf("charms_10", "charms_30", "pass_1_week", "sub_1_month", "sub_3_months", "boost_1", "boost_5"), products.map { it.id })
        assertEquals("€9.90", products.first().cleanProductDetails?.price)
        // Each row shown with its title and price, the buy button under them.
        products.forEachIndexed { i, product ->
            val row = shop.row(i)!!
            assertTrue(row.root.isShown && row.root.height > 0)
            assertEquals(product.name, row.itemShopNameType.text.toString())
            assertEquals(product.cleanProductDetails?.applicablePriceToDisplay, row.itemShopPrice.text.toString())
        }
        assertTrue(shop.bind.shopBuy.isShown)
    }

    @Test
    fun anotherRowChosenThenPurchaseEndsUnpaidAndTheShopSaysSo() {
        val (_, shop) = openShop()
        val label = shop.bind.legalText.text.toString()

        // A tap on the second pack's row (discounted) selects it; the label under the buy button follows.
        shop.row(1)!!.layout_2.performClick()
        waitFor { shop.row(1)?.mInappProduct?.selected == true }
        assertEquals("charms_30", shop.mInApp?.selectedProduct?.id)
        assertTrue(shop.row(1)!!.mInappProduct!!.selected && !shop.row(0)!!.mInappProduct!!.selected)
        assertEquals(shop.mInApp?.selectedProduct?.legalButtonText, shop.bind.legalText.text.toString())
        assertNotEquals(label, shop.bind.legalText.text.toString())

        shop.bind.shopBuy.performClick()
        val error = App.getString(R.string.error)
        waitFor { error in messages() }

        assertTrue(error in messages())
        assertTrue(shop.bind.shopBuy.isEnabled)
        assertFalse(synchronized(server.store) { server.store.requests.any { it.startsWith("PUT") && it.endsWith("googleplay") } })
        assertNull(member.sub)
    }

    @Test
    fun purchaseSentToTheServerIsRefusedAndGrantsNothing() {
        val (_, shop) = openShop()
        val charms = member.charmsStock
        fun requests() = synchronized(server.store) { server.store.requests.toList() }
        val before = requests().size

        // A purchase as Play hands it to the shop's listener: the app sends it to PUT googleplay.
        val purchase = Purchase("""{"orderId":"GPA.1","packageName":"com.talravan","productId":"charms_10","purchaseTime":1,"purchaseState":0,"purchaseToken":"token-1"}""", "sig")
        ShopHelper.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), mutableListOf(purchase))
        // Refused, the app quits to a reload of the shop (GET inapp after the PUT).
        fun afterPut() = requests().drop(before).dropWhile { !(it.startsWith("PUT") && it.endsWith("googleplay")) }
        waitFor { afterPut().any { it.startsWith("GET") && it.endsWith("inapp") } }

        assertTrue(afterPut().any { it.startsWith("GET") && it.endsWith("inapp") })
        assertNull(member.sub)
        assertEquals(charms, member.charmsStock)
    }

    @Test
    fun knownVoucherIsAcceptedUnknownRefused() {
        val (logged, shop) = openShop()
        val model = ViewModelProvider(logged)[VoucherCodeScreenViewModel::class.java]

        shop.bind.voucherLink.performClick()
        waitFor { shop.voucherCodeBSD?.isResumed == true }
        shop.voucherCodeBSD!!.apply { code.value = TextFieldValue("NOSUCHCODE") }.sendVoucherCode()
        waitFor { "This code is not valid" in messages() }
        assertEquals(UiState.State.COMMON_ERROR, model.state.value.uiState.state)
        assertTrue("This code is not valid" in messages())

        val sheet: VoucherCodeBSD = shop.voucherCodeBSD!!
        val charms = member.charmsStock.toInt()
        sheet.apply { code.value = TextFieldValue("welcome10") }.sendVoucherCode()
        waitFor { !sheet.isAdded }
        assertFalse(sheet.isAdded)
        assertEquals(setOf("WELCOME10"), member.usedVouchers)
        assertEquals(charms + 10, member.charmsStock.toInt())
    }

    @Test
    fun termsLinkOfTheLegalTextOpensTheTermsOfSale() {
        val (logged, shop) = openShop()

        shop.bind.legalText.performClick()
        val legal = { logged.supportFragmentManager.fragments.filterIsInstance<ProductLegalTextDialog>().firstOrNull() }
        waitFor { legal()?.view != null }
        // What the dialog's "terms of use" link calls.
        legal()!!.listener.onTermsClick()
        val page = { FragmentHelper.findFragment(logged, "Minor_Webview") as WebViewFragment? }
        waitFor { page()?.webView?.url != null }

        val url = URL(page()!!.webView!!.url)
        assertEquals("/api/legal/2", url.path)
        assertEquals(200, (url.openConnection() as HttpURLConnection).responseCode)
    }

    @Test
    fun refusedRefreshOfTheShopsRequestSignsTheMemberOut() {
        val (logged, shop) = openShop()
        // The stand-in starts again: it knows neither the access token nor the refresh token any more.
        server.stop()
        server = stubs.backend.start(8080, seed = 2)
        fun refreshes() = synchronized(server.store) { server.store.requests.count { it == "POST authtokens" } }

        // GET inapp goes through the shop's BaseCallback alone: 401, one refresh refused with 401, then the sign-out.
        shop.reloadShop()
        waitFor { shadowOf(logged).peekNextStartedActivity() != null }

        assertEquals(LaunchActivity::class.java.name, shadowOf(logged).nextStartedActivity?.component?.className)
        assertNull(PreferencesCredentialsHelper.accessToken)
        assertEquals(1, refreshes())
    }

    @Test
    fun contextualShopWaitingBehindAnotherSheetClosesAfterARestore() {
        val (logged, _) = openShop()
        PictureEditRulesBSD().show(logged)
        waitFor { logged.supportFragmentManager.fragments.any { it is PictureEditRulesBSD && it.view != null } }
        ContextualShopBSDHelper.setShopContextualBSD(logged, ContextualShopHelper.ContextualShopType.CHARM, BiTrackerHelper.BuySourceValue.CLICK, false) {}

        // Leaving the screen closes the rules sheet, which shows the waiting shop sheet before the state is saved.
        val state = Bundle()
        controller.pause().stop().saveInstanceState(state).destroy()
        val again = Robolectric.buildActivity(LoggedActivity::class.java, controller.intent).setup(state).get()
        waitFor { again.supportFragmentManager.findFragmentByTag("Shop") != null }

        // Without its buttons' listener the sheet closes instead of showing buttons that do nothing.
        assertTrue(again.supportFragmentManager.fragments.none { it is ContextualShopBSD })
    }
}
