/*
 * Hilt_CoreActivity casts its component to this type to inject itself.
 */
package com.zenneto.ui.base;

public interface CoreActivity_GeneratedInjector {
  void injectCoreActivity(CoreActivity coreActivity);
}
