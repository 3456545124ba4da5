/*
 * Holds magic-search profile criteria in a Data object kept in dataLiveData. That object is
 * created in init so that later writes to its criteria field have a target. Fetched lists are
 * collected in viewModelScope and copied into that object, then each result is posted to
 * resultStateLiveData. Edits go to MagicSearchGeneratorProfileCriteriaDao: a non-null criteria is
 * updated, a null one is deleted by id, and a reset deletes everything and clears the held list.
 */
package com.zenneto.data.search.magicSearch

import androidx.lifecycle.viewModelScope
import com.zenneto.data.Result
import com.zenneto.data.ResultState
import com.zenneto.data.base.BaseDataViewModel
import com.zenneto.data.config.application.ApplicationDao
import com.zenneto.data.search.MagicSearchGeneratorProfileCriteriaDao
import kotlinx.coroutines.launch

class MagicSearchGeneratorDataViewModel(val magicSearchGeneratorRepository: MagicSearchGeneratorRepository) :
    BaseDataViewModel<MagicSearchGeneratorDataViewModel.Data>() {
    init {
        dataLiveData.value = Data()
    }

    fun getMagicSearchGeneratorProfileCriteria() {
        // The fetch is launched only when isModuleLoopEnable() is true; otherwise nothing runs and
        // the held data stays as it was.
        if (ApplicationDao.isModuleLoopEnable()) viewModelScope.launch {
            magicSearchGeneratorRepository
                .getMagicSearchGeneratorProfileCriteria(action = ResultState.Action.GET_MAGIC_SEARCH_GENERATOR_PROFILE_CRITERIA)
                .collect { postToLiveData(it) }
        }
    }

    fun updateMagicSearchGeneratorProfileCriteria(
        criteriaId: String?,
        criteria: MagicSearchGeneratorProfileCriteria?,
        onCriteriaSaved: () -> Unit
    ) {
        // onCriteriaSaved runs from the DAO's completion lambda, not when this method returns.
        criteria?.let {
            MagicSearchGeneratorProfileCriteriaDao.update(it) { onCriteriaSaved() }
        } ?: kotlin.run {
            MagicSearchGeneratorProfileCriteriaDao.delete(criteriaId) { onCriteriaSaved() }
        }
    }

    fun savePersonalWish(personalWish: String) {
        // A blank wish leaves the criteria null, which deletes the stored one
        var personalWishCriteria: MagicSearchGeneratorProfileCriteria? = null
        if (!personalWish.isBlank()) {
            // If a criteria with this fixed id is already held, that same instance is reused and
            // mutated below, so the held list sees the new value before the save; otherwise a new
            // TEXT criteria is built.
            personalWishCriteria = data.value?.criteria?.find { it.id == "magic_search_personal_wish" }
                ?: MagicSearchGeneratorProfileCriteria(
                    "magic_search_personal_wish",
                    MagicSearchGeneratorProfileCriteria.SearchProfileCriteriaType.TEXT)
        }
        personalWishCriteria?.value = personalWish.trim()
        // The callback is empty, so nothing refreshes the held list after saving or deleting.
        updateMagicSearchGeneratorProfileCriteria(
            "magic_search_personal_wish",
            personalWishCriteria) {
        }
    }

    fun resetMagicSearchGeneratorProfileCriteria() {
        MagicSearchGeneratorProfileCriteriaDao.deleteAll {
            // The Data object is changed in place and the same instance is posted again so that
            // observers are notified.
            dataLiveData.value?.criteria = null
            dataLiveData.postValue(dataLiveData.value)
        }
    }

    private fun postToLiveData(result: Result<List<MagicSearchGeneratorProfileCriteria>>) {
        // A result with null data leaves the held criteria untouched, but the result itself is
        // still posted below.
        result.data?.let {
            dataLiveData.value?.criteria = it
            dataLiveData.postValue(dataLiveData.value)
        }
        resultStateLiveData.postValue(result)
    }

    class Data {
        var criteria: List<MagicSearchGeneratorProfileCriteria>? = null
    }
}
