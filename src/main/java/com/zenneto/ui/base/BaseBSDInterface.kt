/*
 * Default no-op hooks for observer and UI setup, overridable by implementers.
 */
package com.zenneto.ui.base

interface BaseBSDInterface {
  
  fun initObservers() {}
  fun initUi() {}
}
