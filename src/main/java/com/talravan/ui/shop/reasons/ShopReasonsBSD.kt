/*
 * Bottom sheet dialog of type SHOP_REASONS whose content slot renders ShopReasonsScreen.
 */
package com.talravan.ui.shop.reasons

import androidx.compose.runtime.Composable
import com.talravan.ui.base.bsd.BaseBSD
import com.talravan.ui.base.bsd.BaseBSD.Companion.BSDType

class ShopReasonsBSD : BaseBSD() {

    override var bsdType: BSDType = BSDType.SHOP_REASONS

    override val content: @Composable () -> Unit = @Composable {
        ShopReasonsScreen()
    }
}
