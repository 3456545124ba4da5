/*
 * Drives boost activation from a user action to a posted boost, the shop, or a dialog request sent
 * through events. activateBoost stores the caller's source value and single-boost flag. If no
 * durations are cached, it starts a fetch, and the flow continues only when onDurationsReady is
 * called. decideBoostActivationFlow then checks the cached subscription and the number of
 * durations to choose the next step. Repository results are written into the shared BoostData
 * object and also posted as result states.
 */
package com.talravan.data.boost

import androidx.lifecycle.viewModelScope
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.account.AccountCache
import com.talravan.data.base.BaseDataViewModel
import com.talravan.helper.tracking.bi.BiTrackerHelper.BaseSourceValue
import com.talravan.util.event.Event
import com.talravan.util.event.Events
import kotlinx.coroutines.launch

class BoostDataViewModel(private val boostRepository: BoostRepository): BaseDataViewModel() {

    init {
        // The update methods change this object in place, so it has to exist before any result
        // arrives; if it were null, their safe calls would drop every result.
        dataLiveData.value = BoostData()
    }

    /**
     * This pending state outlives the asynchronous durations fetch, so decideBoostActivationFlow
     * can still read it after onDurationsReady.
     */
    private var pendingForceSingleBoost = false
    private var pendingSourceValue: BaseSourceValue? = null

    fun activateBoost(sourceValue: BaseSourceValue, forceSingleBoost: Boolean) {
        pendingSourceValue = sourceValue
        pendingForceSingleBoost = forceSingleBoost

        val durations = (data.value as BoostData?)?.durations
        if (durations.isNullOrEmpty()) {
            getBoostDurations()
        } else {
            decideBoostActivationFlow()
        }
    }

    fun onDurationsReady() {
        val durations = (data.value as BoostData?)?.durations
        // Activation continues only if a single-boost duration is available
        if (durations.isNullOrEmpty() || durations.firstOrNull { it.count == 1 } == null) {
            // For example, durations with counts 3 and 5 have no count of 1, so the action is
            // released even though durations were loaded.
            eventsLiveData.postValue(Event(Events.BoostReleaseAction()))
        } else {
            decideBoostActivationFlow()
        }
    }

    fun confirmBoostActivation(count: Int) {
        val subscription = AccountCache.get()?.subscription
        // A missing cached subscription counts as not having enough boost. The shop opens only if
        // a source value was recorded; otherwise nothing is emitted.
        if (subscription == null || !subscription.hasEnoughBoost(count)) {
            pendingSourceValue?.let {
                eventsLiveData.postValue(Event(Events.BoostOpenShop(it)))
            }
        } else {
            postBoost(count)
        }
    }

    fun cancelBoostActivation() {
        eventsLiveData.postValue(Event(Events.BoostReleaseAction()))
    }

    fun postBoost(count: Int) {
        viewModelScope.launch {
            // Every emitted result is cleaned and passed to updateLiveData, which stores the
            // entity and posts the result state.
            boostRepository.postBoost(ResultState.Action.POST_BOOST, count).collect {
                updateLiveData(getCleanedResult(it))
            }
        }
    }

    fun getBoost() {
        viewModelScope.launch {
            boostRepository.getBoost().collect {
                updateLiveData(getCleanedResult(it))
            }
        }
    }

    fun getBoostDurations() {
        viewModelScope.launch {
            boostRepository.getBoostDurations().collect {
                updateLiveDataWithBoostDurations(getCleanedResult(it))
            }
        }
    }

    fun decideBoostActivationFlow() {
        // With no prior activateBoost call there is nothing to resume, so the method returns
        // without emitting anything.
        val sourceValue = pendingSourceValue ?: return

        val subscription = AccountCache.get()?.subscription
        if (subscription == null || !subscription.canBoost()) {
            eventsLiveData.postValue(Event(Events.BoostOpenShop(sourceValue)))
        } else if (pendingForceSingleBoost) {
            postBoost(1)
        } else {
            val durations = (data.value as BoostData?)?.durations
            val durationsSize = durations?.size ?: 0
            // For example, two durations request the multiple-choice dialog, while zero or one
            // request the confirm dialog.
            if (durationsSize > 1) {
                eventsLiveData.postValue(Event(Events.BoostShowMultipleChoiceDialog()))
            } else {
                eventsLiveData.postValue(Event(Events.BoostShowConfirmDialog()))
            }
        }
    }

    fun updateLiveData(result: Result) {
        (result.data as BoostEntity?)?.let {
            (dataLiveData.value as BoostData?)?.boost = it
        }

        resultStateLiveData.postValue(result)
    }

    @Suppress("UNCHECKED_CAST")
    fun updateLiveDataWithBoostDurations(result: Result) {
        (result.data as List<BoostDurationEntity>?)?.let {
            (dataLiveData.value as BoostData?)?.durations = it
        }

        resultStateLiveData.postValue(result)
    }

    /**
     * Mutable holder shared by the update methods; both fields stay null until their results
     * arrive.
     */
    class BoostData {
        var durations: List<BoostDurationEntity>? = null
        var boost: BoostEntity? = null
    }
}
