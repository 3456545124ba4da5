/*
 * Keeps push settings in step with a repository. It fetches settings for a new token, loads the
 * stored copy and posts changes back. Each operation launches in viewModelScope and collects a
 * repository flow into one of two collector classes. One collector feeds updateLiveData and the
 * other feeds resultStateLiveData. A toggle updates dataLiveData first, then stores the value,
 * then schedules a delayed post through debounceJob.
 */
package com.talravan.data.notification.pushSettings

import androidx.lifecycle.viewModelScope
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.base.BaseDataViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PushSettingsDataViewModel(private val pushSettingsRepository: PushSettingsRepository) :
    BaseDataViewModel() {

    companion object

    /**
     * Holds the pending delayed post, which is replaced on each toggle so that any earlier pending
     * post is cancelled.
     */
    private var debounceJob: Job? = null


    fun handlePostDevice(pushToken: String?, forceUpdate: Boolean?) {
        viewModelScope.launch {
            val entity = pushSettingsRepository.get()
            // A fetch runs when a token is given and the stored settings are missing, have no push
            // types, or hold a different token.
            if (pushToken != null && (entity == null || entity.pushTypes.isNullOrEmpty() || entity.token != pushToken))
                getPushSettings(pushToken)
            else if (forceUpdate == true && (entity == null || !entity.isSyncWithAccount))
                postPushSettings(true)

        }
    }

    fun getPushSettings(pushToken: String) {
        viewModelScope.launch {
            pushSettingsRepository.getPushSettings(pushToken).collect(
                GetPushSettingsCollector(
                    this@PushSettingsDataViewModel
                )
            )
        }
    }

    fun loadPushSettings() {
        viewModelScope.launch {
            pushSettingsRepository.get()?.let {
                updateLiveData(Result.success(it, action = ResultState.Action.GET_PUSH_SETTINGS))
            }
        }
    }

    fun postPushSettings(forceUpdate: Boolean = false) {
        viewModelScope.launch {
            pushSettingsRepository.get()?.let {
                pushSettingsRepository.postPushSettings(
                    ResultState.Action.POST_PUSH_SETTINGS,
                    it, forceUpdate
                ).collect(
                    PostPushSettingsCollector(
                        this@PushSettingsDataViewModel
                    )
                )
            }
        }
    }

    fun onPushTypeToggled(pushType: PushType, newValue: Int) {
        viewModelScope.launch {
            reflectPushTypeValue(pushType, newValue)
            pushSettingsRepository.updatePushType(pushType, newValue)
            scheduleSendPushSettings()
        }
    }

    /**
     * Changes only an entity already held in dataLiveData, and push types with a different id keep
     * their value.
     */
    fun reflectPushTypeValue(pushType: PushType, newValue: Int) {
        (dataLiveData.value as PushSettingsEntity?)?.let { pushSettingsEntity ->
            val pushTypes = pushSettingsEntity.pushTypes.map {
                if (it.id == pushType.id)
                    it.copy(actualValue = newValue)
                else it
            }
            // Assigning value needs the main thread, unlike postValue.
            dataLiveData.value = pushSettingsEntity.copy(pushTypes = pushTypes)
        }
    }

    // Debounces sending: only the last toggle within 3 seconds triggers a post.
    fun scheduleSendPushSettings() {
        debounceJob?.cancel()
        debounceJob = viewModelScope.launch {
            delay(3000)
            postPushSettings()
        }
    }


    internal fun updateLiveData(result: Result) {
        // A result without entity data still reaches resultStateLiveData and leaves the shown
        // entity unchanged.
        val data = result.data as PushSettingsEntity?
        if (data != null) {
            dataLiveData.value = data
        }
        resultStateLiveData.postValue(result)
    }
}
