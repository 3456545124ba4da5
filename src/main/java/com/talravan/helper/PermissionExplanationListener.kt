/*
 * Once the user confirms the explanation dialog, asks the activity to request the stored
 * permissions with the stored request code.
 */
package com.talravan.helper

import com.talravan.ui.base.BaseActivity
import com.talravan.ui.base.dialog.PermissionExplanationDialog

class PermissionExplanationListener(
    private val activity: BaseActivity,
    private val requestCode: PermissionHelper.PermissionRequestCode,
    private val permissions: Array<String>
) : PermissionExplanationDialog.OnActionListener {

    override fun onPermissionExplanationOK() {
        activity.askPermissions(requestCode, permissions)
    }

}
