/*
 * Wraps a lambda as a LiveData Observer that passes each value straight to it, and takes its
 * equality and hash code from that lambda, so two wrappers around the same lambda count as one
 * observer.
 */
package com.zenneto.ui.profile.edit

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class ProfileEditBsdObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    override fun onChanged(t: T) {
        function(t)
    }
    override fun equals(other: Any?): Boolean {
        val thisFun = getFunctionDelegate()
        // Another observer compares by its own delegate only if it is also a FunctionAdapter;
        // anything else is unequal.
        if (other is Observer<*> && other is FunctionAdapter) {
            return thisFun == other.getFunctionDelegate()
        }
        return false
    }
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
