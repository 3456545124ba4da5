/*
 * Shop reasons sheet body, shown inside BSDContainer under a localized title.
 */
package com.talravan.ui.shop.reasons

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.talravan.R
import com.talravan.ui.base.bsd.BSDContainer
import com.talravan.ui.compose.theme.TalravanTheme

@Composable
fun ShopReasonsScreen() {
    BSDContainer(
        title = stringResource(R.string.shop_reason_title),
        contentPadding = PaddingValues(
            start = TalravanTheme.dimen.x4Big,
            end = TalravanTheme.dimen.x4Big,
            bottom = TalravanTheme.dimen.x4Big
        )
    ) {

    }
}
