/*
 * Explains why a permission is needed and, when permissionIsAlreadyExplained is set, also offers a
 * shortcut to this app's system settings page. The OK button dismisses and then calls
 * onPermissionExplanationOK. The settings button dismisses and opens the settings screen without
 * calling the listener. Back presses and outside taps cannot cancel it, so the user leaves through
 * one of those buttons.
 */
package com.zenneto.ui.base.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.databinding.PermissionExplanationDialogBinding
import com.zenneto.ui.base.BaseActivity

class PermissionExplanationDialog(
    activity: BaseActivity,
    private val permissionExplanation: String,
    private val permissionIsAlreadyExplained: Boolean,
    var listener: OnActionListener
) : BaseDialog(activity) {

    interface OnActionListener {
        fun onPermissionExplanationOK()
    }

    lateinit var bind: PermissionExplanationDialogBinding

    private fun initOnClickListeners() {
        bind.permissionOk.setOnClickListener {
            dismissAllowingStateLoss()
            listener.onPermissionExplanationOK()
        }
        bind.permissionToSettings.setOnClickListener {
            dismissAllowingStateLoss()
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // Builds a package URI from this app's own package name, which tells the
            // details-settings screen which app to show.
            val uri = Uri.fromParts("package", AumApp.context.packageName, null)
            intent.data = uri
            // The screen is started only if some activity can handle the intent, so on a device
            // without one the dialog just closes instead of throwing ActivityNotFoundException.
            if (intent.resolveActivity(AumApp.context.packageManager) != null) {
                // NEW_TASK lets the settings screen start as its own task.
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bind = PermissionExplanationDialogBinding.inflate(inflater, container, false)
        initOnClickListeners()

        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawableResource(R.color.translucent)
        isCancelable = false

        bind.permissionExplanation.setText(permissionExplanation)
        // When false, the settings button is gone and OK is the only way out.
        bind.permissionToSettings.visibility =
            if (permissionIsAlreadyExplained) View.VISIBLE else View.GONE

        return bind.root
    }

}
