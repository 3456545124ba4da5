/*
 * Parameterless counterpart of the Flow use case base: subclasses write execute, and callers use
 * invoke.
 */
package com.talravan.domain.usecase.base

import androidx.annotation.VisibleForTesting
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

abstract class BaseNoParamFlowUseCase<out R>(
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    @VisibleForTesting
    abstract fun execute(): Flow<R>
    /**
     * Only upstream work runs on the dispatcher, and collection still happens in the caller's
     * context.
     */
    operator fun invoke(): Flow<R> = execute().flowOn(dispatcher)

}
