package com.talravan.data.search.magicSearch

import javax.inject.Inject
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.search.MagicSearchGeneratorProfileCriteriaDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class MagicSearchGeneratorRepository @Inject constructor(
    private val magicSearchGeneratorProfileCriteriaDao: MagicSearchGeneratorProfileCriteriaDao
) {

    /**
     * Get a criteria from the database.
     */
    suspend fun get(
        criteriaId: String
    ) = magicSearchGeneratorProfileCriteriaDao.get(criteriaId)

    /**
     * Insert or update a criteria entry in the database
     */
    suspend fun insert(
        criteria: MagicSearchGeneratorProfileCriteriaEntity
    ) = magicSearchGeneratorProfileCriteriaDao.upsert(criteria)

    /**
     * Delete a criteria entry from the database
     */
    suspend fun delete(
        criteriaId: String
    ) = magicSearchGeneratorProfileCriteriaDao.delete(criteriaId)

    /**
     * Delete all criteria from the database.
     */
    suspend fun deleteAll() = magicSearchGeneratorProfileCriteriaDao.deleteAll()

    /**
     * Return the list of magic-search-generator criteria stored in the database,
     * wrapped in a successful Result, on the IO dispatcher.
     * @param action The action info of this operation.
     */
    fun getMagicSearchGeneratorProfileCriteria(
        action: ResultState.Action
    ): Flow<Result> {
        // The query runs when the flow is collected, not when this method is called. Each
        // collection reads the table again.
        return flow {
            val criteria = magicSearchGeneratorProfileCriteriaDao.getAll()

            // This always emits exactly one success; a DAO exception propagates to the collector
            // instead of becoming a failure Result.
            emit(
                Result.success(
                    data = criteria,
                    action = action
                )
            )
        }.flowOn(Dispatchers.IO)
    }
}
