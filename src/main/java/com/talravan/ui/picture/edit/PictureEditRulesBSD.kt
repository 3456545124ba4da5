/*
 * Bottom sheet of type PICTURES_EDIT_RULES that shows the picture-editing notice title and info
 * text in a BsaMessageBSD, and closes itself through dismiss() when that trailing lambda runs.
 */
package com.talravan.ui.picture.edit

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.talravan.R
import com.talravan.ui.base.bsd.BaseBSD

class PictureEditRulesBSD : BaseBSD() {
    override var bsdType: BaseBSD.Companion.BSDType = BaseBSD.Companion.BSDType.PICTURES_EDIT_RULES

    override val content: @Composable () -> Unit = {
        BsaMessageBSD(
            title = stringResource(id = R.string.pictures_edit_notice_title),
            content =  stringResource(id = R.string.picture_edit_info),
        ) { dismiss() }
    }
}
