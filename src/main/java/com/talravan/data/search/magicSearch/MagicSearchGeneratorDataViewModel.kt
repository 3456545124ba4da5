package com.talravan.data.search.magicSearch

import androidx.lifecycle.viewModelScope
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.base.BaseDataViewModel
import com.talravan.data.config.application.ApplicationCache
import kotlinx.coroutines.launch

/**
 * Essentially, everything here is about managing values in the local database of criteria:
 * - Load all criteria
 * - Create or update a criterion
 * - Delete a criterion
 * - Delete all criteria
 * The post to live data method obtains a Result and updates the data live data
 * with the set of criteria results (if available).
 */
class MagicSearchGeneratorDataViewModel(
    val magicSearchGeneratorRepository: MagicSearchGeneratorRepository
) : BaseDataViewModel() {

    /**
     * Data starts as an empty holder, so postToLiveData and reset can mutate dataLiveData.value in
     * place instead of skipping on null.
     */
    init {
        dataLiveData.value = Data()
    }

    fun getMagicSearchGeneratorProfileCriteria() {
        // When the loop module is disabled nothing is loaded, and data keeps criteria as null.
        if (ApplicationCache.isModuleLoopEnabled) {
            viewModelScope.launch {
                magicSearchGeneratorRepository.getMagicSearchGeneratorProfileCriteria(
                    action = ResultState.Action.GET_MAGIC_SEARCH_GENERATOR_PROFILE_CRITERIA
                ).collect {
                    postToLiveData(it)
                }
            }
        }
    }

    suspend fun getCriteria(id: String): MagicSearchGeneratorProfileCriteriaEntity? {
        return magicSearchGeneratorRepository.get(id)
    }

    fun updateMagicSearchGeneratorProfileCriteria(
        criteriaId: String,
        criteria: MagicSearchGeneratorProfileCriteriaEntity?,
        onCriteriaSaved: () -> Unit,
    ) {
        // A null criteria means delete by criteriaId, not insert. The callback runs only after the
        // database call returns, inside the same coroutine.
        viewModelScope.launch {
            if (criteria != null) {
                magicSearchGeneratorRepository.insert(criteria)
            } else {
                magicSearchGeneratorRepository.delete(criteriaId)
            }
            onCriteriaSaved()
        }
    }

    /**
     * @param personalWish La demande en langage naturel de l'utilisateur.
     * Si la chaîne est vide ou ne contient que des espaces, supprime la demande sauvegardée.
     */
    fun savePersonalWish(personalWish: String) {
        // A blank wish deletes the stored row. Otherwise the loaded entity is copied with the
        // trimmed text, so any of its other fields are kept; with none loaded, a new TEXT
        // criterion is built.
        val criteria = if (personalWish.isBlank()) null else {
            ((data.value as? Data)?.criteria?.firstOrNull { it.id == "magic_search_personal_wish" }
                ?: MagicSearchGeneratorProfileCriteriaEntity(
                    id = "magic_search_personal_wish",
                    type = MagicSearchGeneratorProfileCriteriaEntity.SearchProfileCriteriaType.TEXT
                )).copy(value = personalWish.trim())
        }

        updateMagicSearchGeneratorProfileCriteria(
            criteriaId = "magic_search_personal_wish",
            criteria = criteria,
            onCriteriaSaved = {
                // Rien à faire de spécial après la sauvegarde.
            }
        )
    }

    fun resetMagicSearchGeneratorProfileCriteria() {
        viewModelScope.launch {
            magicSearchGeneratorRepository.deleteAll()
            // The cached list is cleared after the database, so observers never see criteria that
            // are still stored.
            (dataLiveData.value as? Data)?.criteria = null
            dataLiveData.postValue(dataLiveData.value)
        }
    }

    fun postToLiveData(result: Result) {
        // A result with no list data leaves the cached criteria untouched, but the result state is
        // still posted.
        (result.data as? List<MagicSearchGeneratorProfileCriteriaEntity>)?.let {
            (dataLiveData.value as? Data)?.criteria = it
            // The same Data instance is posted again after mutation, so observers are notified
            // even though the reference is unchanged.
            dataLiveData.postValue(dataLiveData.value)
        }

        resultStateLiveData.postValue(result)
    }

    /**
     * Holds the criteria currently loaded from the local database.
     */
    inner class Data {
        var criteria: List<MagicSearchGeneratorProfileCriteriaEntity>? = null
    }
}
