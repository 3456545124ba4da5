/*
 * Shows a BaseBSD through the activity's bsdManager; does nothing when that manager is null.
 */
@file:JvmName("BaseBSDKt")

package com.zenneto.ui.base.bsd

import com.zenneto.ui.base.BaseActivity

fun BaseBSD.show(activity: BaseActivity) {
    activity.bsdManager?.showOrAddToQueue(this)
}
