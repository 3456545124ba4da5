/*
 * Extension that shows a BaseDialog under an empty tag, doing nothing when App.activityVisible is
 * false.
 */
@file:JvmName("BaseDialogKt")

package com.talravan.ui.base.dialog

import com.talravan.App
import com.talravan.ui.base.BaseActivity

fun BaseDialog.show(activity: BaseActivity) {
    if (!App.activityVisible)
        return
    this.show(activity.supportFragmentManager, "")
}
