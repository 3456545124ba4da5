package com.talravan.domain.usecase.base

import androidx.annotation.VisibleForTesting
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class BaseNoParamUseCase(
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    @VisibleForTesting
    abstract suspend fun execute(): Any?
    suspend operator fun invoke(): Any? = withContext(dispatcher) { execute() }

}
