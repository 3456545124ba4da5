/*
 * Exposes the result of the DAO's getAll as a cold Flow that emits one success Result carrying the
 * caller's action.
 */
package com.zenneto.data.search.magicSearch

import com.zenneto.data.Result
import com.zenneto.data.ResultState
import com.zenneto.data.search.MagicSearchGeneratorProfileCriteriaDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class MagicSearchGeneratorRepository {


    suspend fun getMagicSearchGeneratorProfileCriteria(action: ResultState.Action): Flow<Result<List<MagicSearchGeneratorProfileCriteria>>> {
        // Nothing runs until the flow is collected; flowOn moves the DAO read onto the IO
        // dispatcher.
        return flow {
            val result = MagicSearchGeneratorProfileCriteriaDao.getAll()
            val results = Result.success(result, action = action)
            emit(results)
        }.flowOn(Dispatchers.IO)
    }

}
