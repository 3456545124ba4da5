/*
 * Loads the email notification settings into live data and keeps the screen, the local store and
 * the server in step when a setting is toggled. A toggle first changes the shown list, then saves
 * the changed entity, then schedules a delayed post of every stored setting. Repeated toggles
 * share one pending post through `debounceJob`, which is restarted each time, so only the last
 * wait reaches the server.
 */
package com.talravan.data.notification.emailSettings

import androidx.lifecycle.viewModelScope
import com.talravan.data.Result
import com.talravan.data.base.BaseDataViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EmailSettingsDataViewModel(
        private val emailSettingsRepository: EmailSettingsRepository
) : BaseDataViewModel() {

    companion object

    private var debounceJob: Job? = null

    /**
     * Each `Result` from the repository is passed through `getCleanedResult` and then handed to
     * `updateLiveData`.
     */
    fun getEmailSettings() {
        viewModelScope.launch {
            emailSettingsRepository.getEmailSettings().collect { result ->
                updateLiveData(getCleanedResult(result))
            }
        }
    }

    /**
     * The entity is saved before the post is scheduled, so the delayed job's `getAll` reads the
     * new value.
     */
    fun onEmailSettingToggled(emailSetting: EmailSettingEntity, isEnabled: Boolean) {
        viewModelScope.launch {
            //update the value on UI
            reflectEmailSettingValue(emailSetting, isEnabled)
            //update the value on DB
            val updatedEmailSetting = emailSetting.copy(isEnabled = isEnabled)
            emailSettingsRepository.update(updatedEmailSetting)
            //post the settings to the server
            scheduleSendEmailSettings()
        }
    }

    fun reflectEmailSettingValue(emailSetting: EmailSettingEntity, isEnabled: Boolean) {
        // Returns without change when no list has been loaded yet; the setting is matched by `id`,
        // not by identity.
        val currentList = dataLiveData.value as List<EmailSettingEntity>? ?: return
        dataLiveData.value = currentList.map {
            if (it.id == emailSetting.id) {
                it.copy(isEnabled = isEnabled)
            } else {
                it
            }
        }
    }

    fun scheduleSendEmailSettings() {
        // Cancelling restarts the 3000 ms wait. For example, toggles at 0 ms and 1000 ms lead to
        // one post at about 4000 ms.
        debounceJob?.cancel()
        debounceJob = viewModelScope.launch {
            delay(3000)
            val emailSettingsMap = hashMapOf<String, Int>()
            emailSettingsRepository.getAll().forEach {
                // Each setting becomes a key such as `settings[7]`, with 1 for enabled and 0 for
                // disabled.
                emailSettingsMap["settings[${it.id}]"] = if (it.isEnabled) 1 else 0
            }
            //post the settings to the server
            emailSettingsRepository.postEmailSettings(emailSettingsMap).collect { result ->
                resultStateLiveData.postValue(result)
            }
        }
    }

    /**
     * The list is replaced only when the data is non-null, but the result state is posted in every
     * case.
     */
    private fun updateLiveData(result: Result) {
        (result.data as List<EmailSettingEntity>?)?.also {
            dataLiveData.value = it
        }
        resultStateLiveData.postValue(result)
    }
}
