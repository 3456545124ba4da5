/*
 * Serves as the base class for the app's dialog fragments: it shows itself on construction and can
 * be closed with a hook when the activity pauses.
 */
package com.zenneto.ui.base.dialog

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.zenneto.AumApp
import com.zenneto.ui.base.BaseActivity

open class BaseDialog : DialogFragment {

    constructor() : super()

    /**
     * Subclasses that pass an activity show themselves as soon as they are constructed, with no
     * separate show call.
     */
    constructor(activity: BaseActivity): this() {
        show(activity, this)
    }

    interface OnDialogListener {
        fun actionOnPauseActivityDismiss()
    }

    var mDialogListener: OnDialogListener? = null

    fun show(activity: AppCompatActivity, dialog: DialogFragment) {
        // When the app is not visible, nothing is shown and the dialog object just stays unused.
        if (AumApp.activityVisible)
            dialog.show(activity.supportFragmentManager, "")
    }

    fun dismissOnPauseActivity() {
        // The listener runs first, so subclasses can react before the dialog goes away.
        mDialogListener?.actionOnPauseActivityDismiss()
        dismissAllowingStateLoss()
    }
}
