package com.talravan.domain.usecase.base

import androidx.annotation.VisibleForTesting
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class BaseUseCase(
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    @VisibleForTesting
    abstract suspend fun execute(params: Any?): Any?
    suspend operator fun invoke(params: Any?): Any? = withContext(dispatcher) { execute(params) }

}
