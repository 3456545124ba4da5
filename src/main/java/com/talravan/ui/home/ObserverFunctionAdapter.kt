package com.talravan.ui.home

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer wrapping a function; two adapters are equal when they wrap the same function.
 */
class ObserverFunctionAdapter<A>(val function: (A?) -> Unit) : Observer<A>, FunctionAdapter {
    override fun onChanged(value: A) {
        function.invoke(value)
    }

    /**
     * Equality and hashCode both depend only on the wrapped function. Two adapters around the same
     * lambda therefore count as the same observer.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            this.getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode() = getFunctionDelegate().hashCode()
    override fun getFunctionDelegate(): Function<*> = function
}
