/*
 * Stores the fully qualified ThreadScreenViewModel class name as a static key string.
 */
package com.talravan.ui.thread;

public abstract class ThreadScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.talravan.ui.thread.ThreadScreenViewModel";
}
