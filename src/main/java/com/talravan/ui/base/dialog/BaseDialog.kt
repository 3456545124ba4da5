/*
 * Base for the app's dialog fragments: it shows a dialog only while App.activityVisible is set,
 * and lets the host's pause handling dismiss it after a callback.
 */
package com.talravan.ui.base.dialog

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.talravan.App
import com.talravan.ui.base.BaseActivity

open class  BaseDialog: DialogFragment {

    constructor() : super()

    /**
     * Passing an activity here shows the fragment during construction, so no separate show call is
     * needed.
     */
    constructor(activity: BaseActivity) : this() {
        show(activity, this)
    }

    var mDialogListener: OnDialogListener? = null

    fun show(activity: AppCompatActivity, dialog: DialogFragment) {
        if (App.activityVisible)
            dialog.show(activity.supportFragmentManager, "")
    }

    fun dismissOnPauseActivity() {
        // The callback runs before dismissal, so a subclass can notify its own listener.
        mDialogListener?.actionOnPauseActivityDismiss()
        dismissAllowingStateLoss()
    }

    interface OnDialogListener {
        fun actionOnPauseActivityDismiss()
    }
}
