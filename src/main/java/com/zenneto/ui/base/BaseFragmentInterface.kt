/*
 * No-op hooks that BaseFragment calls during view creation and on visibility changes.
 */
package com.zenneto.ui.base

interface BaseFragmentInterface {
  fun initCallbacks() {}
  fun initObservers() {}
  fun initOnClickListeners() {}
  fun initOtherListeners() {}
  fun initUi(fromViewCreated: Boolean) {}
  
  fun setToolbar() {}
}
