package com.talravan.ui.base.bsd

import com.talravan.ui.base.BaseActivity

fun BaseBSD.show(activity: BaseActivity) {
    // Does nothing when the activity has no bsdManager, so the sheet is never shown.
    activity.bsdManager?.showOrAddToQueue(this)
}
