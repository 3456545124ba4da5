/*
 * Adapts a plain function into a LiveData observer that also exposes that function as its
 * delegate, so observers built around the same function compare equal and hash alike.
 */
package com.zenneto.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LoggedObserver(private val function: (value: Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function(value)
    }

    // Two adapters are equal when they wrap the same function
    override fun equals(other: Any?) =
        other is Observer<*> && other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode() = getFunctionDelegate().hashCode()
}
