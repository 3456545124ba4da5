/*
 * Wraps a lambda as a LiveData Observer whose equality and hash come from that lambda.
 */
package com.zenneto.data.account

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val function: (T?) -> Unit) : Observer<T>, FunctionAdapter  {

    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Two wrappers around the same function compare equal, which keeps lookups by observer
     * consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) {
            this.getFunctionDelegate() == other.getFunctionDelegate()
        } else
            false

    override fun hashCode() =
        getFunctionDelegate().hashCode()
}
