/*
 * Fills the account notifications block with one checkbox row per stored email setting.
 * setEmailSettingsView decides whether the block is shown and rebuilds its rows, and
 * addEmailSettingView inflates each row and writes every checkbox change back through
 * EmailSettingsDao.
 */
package com.zenneto.helper.notification.push

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.zenneto.AumApp
import com.zenneto.data.notification.emailSettings.EmailSetting
import com.zenneto.data.notification.emailSettings.EmailSettingsDao
import com.zenneto.databinding.AccountNotificationBlocBinding

object EmailSettingsHelper {
    fun setEmailSettingsView(mainBloc: LinearLayout, container: LinearLayout, onMissingEmailSettings: () -> Unit){

        // A null result calls onMissingEmailSettings and leaves the block as it is; an empty list
        // hides it.
        val emailSettings = EmailSettingsDao.getAll() ?: return onMissingEmailSettings()

        if(emailSettings.isNotEmpty()) {
            mainBloc.visibility = View.VISIBLE
        }else{
            mainBloc.visibility = View.GONE
            return
        }

        // Old rows are removed first, so calling again replaces rows instead of adding duplicates.
        container.removeAllViews()

        for (emailSetting in emailSettings) {
            container.addView(addEmailSettingView(container, emailSetting))
        }
    }

    fun addEmailSettingView(parent: ViewGroup?, emailSetting: EmailSetting): View {
        // The row is not attached here; the caller adds it to the container.
        val binding = AccountNotificationBlocBinding.inflate(LayoutInflater.from(AumApp.context), parent, false)

        binding.label.text = emailSetting.label?.lowercase()
        binding.checkbox.isChecked = emailSetting.isEnabled

        // The listener is set after isChecked, so filling in the stored state does not trigger an
        // update; each later toggle changes the shared EmailSetting, marks it updated and saves it
        // at once.
        binding.checkbox.setOnCheckedChangeListener { _, isChecked ->
            emailSetting.isEnabled = isChecked
            emailSetting.updated = true

            EmailSettingsDao.update(emailSetting)
        }

        return binding.root
    }
}
