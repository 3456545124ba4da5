/*
 * Base class for use cases that take a parameter and return a Flow: subclasses write execute, and
 * callers use invoke.
 */
package com.talravan.domain.usecase.base

import androidx.annotation.VisibleForTesting
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

abstract class BaseFlowUseCase<in P, out R>(
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    @VisibleForTesting
    abstract fun execute(params: P): Flow<R>
    /**
     * flowOn runs the upstream work on the dispatcher, IO by default, while the collector keeps
     * its own context.
     */
    operator fun invoke(params: P): Flow<R> = execute(params).flowOn(dispatcher)

}
