/*
 * Base class for suspending use cases that take a parameter: subclasses write execute, and callers
 * use invoke.
 */
package com.talravan.domain.usecase.base

import androidx.annotation.VisibleForTesting
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class BaseUseCase<in P, out R>(
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    @VisibleForTesting
    abstract suspend fun execute(params: P): R
    /**
     * Switches to the dispatcher for execute and returns its result in the caller's context, and
     * exceptions propagate to the caller.
     */
    suspend operator fun invoke(params: P): R = withContext(dispatcher) { execute(params) }

}
