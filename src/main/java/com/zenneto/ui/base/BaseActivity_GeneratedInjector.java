/*
 * Hilt_BaseActivity casts its component to this type to inject itself.
 */
package com.zenneto.ui.base;

public interface BaseActivity_GeneratedInjector {
  void injectBaseActivity(BaseActivity baseActivity);
}
