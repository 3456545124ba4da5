/*
 * Explains why a permission is needed, in a non-cancelable dialog. It has an OK button and, when
 * the explanation was already shown before, a button that opens this app's page in the system
 * settings. OK dismisses the dialog and notifies the listener, which is required. The settings
 * button dismisses the dialog and launches the app details screen without calling the listener.
 */
package com.talravan.ui.base.dialog

import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.Window
import com.talravan.App
import com.talravan.R
import com.talravan.databinding.PermissionExplanationDialogBinding
import com.talravan.ui.base.BaseActivity

class PermissionExplanationDialog(
    activity: BaseActivity,
    val permissionExplanation: String,
    val permissionIsAlreadyExplained: Boolean,
    var listener: OnActionListener
) : BaseDialog(activity) {

    lateinit var bind: PermissionExplanationDialogBinding

    private fun initOnClickListeners() {
        bind.permissionOk.setOnClickListener {
            dismissAllowingStateLoss()
            listener.onPermissionExplanationOK()
        }
        bind.permissionToSettings.setOnClickListener {
            dismissAllowingStateLoss()
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // The "package" scheme URI built from the app's own package name points the
            // details-settings screen at this app.
            val uri = Uri.fromParts("package", App.context.packageName, null)
            intent.data = uri
            // The intent is started only when some activity resolves it, so on a device without
            // that screen the button only closes the dialog.
            if (intent.resolveActivity(App.context.packageManager) != null) {
                startActivity(intent.addFlags(FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = PermissionExplanationDialogBinding.inflate(inflater, container, false)
        initOnClickListeners()
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawableResource(R.color.translucent)
        isCancelable = false
        bind.permissionExplanation.text = permissionExplanation
        // When the flag is true the settings button is shown; when false it is set to GONE, so it
        // takes no space in the layout.
        bind.permissionToSettings.visibility = if (permissionIsAlreadyExplained) VISIBLE else GONE
        return bind.root
    }

    interface OnActionListener {
        fun onPermissionExplanationOK()
    }
}
