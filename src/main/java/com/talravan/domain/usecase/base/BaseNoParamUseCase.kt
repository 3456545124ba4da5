/*
 * Base class for parameterless suspending use cases, whose execute runs through invoke on a chosen
 * dispatcher.
 */
package com.talravan.domain.usecase.base

import androidx.annotation.VisibleForTesting
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class BaseNoParamUseCase<out R>(
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    @VisibleForTesting
    abstract suspend fun execute(): R
    /**
     * withContext suspends the caller until execute finishes on the dispatcher, which is IO unless
     * overridden.
     */
    suspend operator fun invoke(): R = withContext(dispatcher) { execute() }

}
