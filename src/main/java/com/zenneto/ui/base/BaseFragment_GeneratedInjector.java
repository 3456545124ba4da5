/*
 * Declares the component method that injects dependencies into a BaseFragment.
 */
package com.zenneto.ui.base;

public interface BaseFragment_GeneratedInjector {
  void injectBaseFragment(BaseFragment baseFragment);
}
