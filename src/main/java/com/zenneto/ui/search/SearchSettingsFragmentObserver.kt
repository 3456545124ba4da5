package com.zenneto.ui.search

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a Kotlin function to [Observer]; equality and hash code follow the wrapped function.
 */
class SearchSettingsFragmentObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

  override fun onChanged(t: T) {
    function(t)
  }

  override fun getFunctionDelegate(): Function<*> = function

  /**
   * Two adapters wrapping the same function compare equal, so removing an observer works with a
   * fresh wrapper of that function.
   */
  override fun equals(other: Any?): Boolean {
    if (other is Observer<*> && other is FunctionAdapter) {
      return getFunctionDelegate() == other.getFunctionDelegate()
    }
    return false
  }

  /**
   * Kept consistent with equals by hashing the wrapped function.
   */
  override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
