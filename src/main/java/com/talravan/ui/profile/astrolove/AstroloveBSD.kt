/*
 * Wraps a possibly null user as an ASTRO-typed BaseBSD whose content renders AstroloveScreen with
 * that user's astro title and text.
 */
package com.talravan.ui.profile.astrolove

import androidx.compose.runtime.Composable
import com.talravan.data.user.UserEntity
import com.talravan.ui.base.bsd.BaseBSD
import com.talravan.ui.base.bsd.BaseBSD.Companion.BSDType
import com.talravan.ui.profile.astrolove.composable.AstroloveScreen

class AstroloveBSD(
    private val user: UserEntity?
) : BaseBSD() {

    override val bsdType: BSDType = BSDType.ASTRO

    /**
     * Any null link in either chain yields an empty string rather than failing.
     */
    override val content: @Composable () -> Unit = {
        AstroloveScreen(
            title = user?.profile?.getAstroTitle().orEmpty(),
            text = user?.fields?.astroText.orEmpty()
        )
    }
}
