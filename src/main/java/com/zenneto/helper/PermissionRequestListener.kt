/*
 * Once the explanation dialog's OK action fires, asks the activity for the stored permissions
 * under the stored request code.
 */
package com.zenneto.helper

import com.zenneto.ui.base.BaseActivity
import com.zenneto.ui.base.dialog.PermissionExplanationDialog

class PermissionRequestListener(private val activity: BaseActivity, private val requestCode: PermissionHelper.PermissionRequestCode, private val permissions: Array<String>)
    : PermissionExplanationDialog.OnActionListener {

    override fun onPermissionExplanationOK() {
        activity.askPermissions(requestCode, permissions)
    }
}
