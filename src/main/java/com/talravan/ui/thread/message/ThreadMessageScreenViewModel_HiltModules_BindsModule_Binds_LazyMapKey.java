/*
 * Stores the fully qualified ThreadMessageScreenViewModel class name as a static key string for
 * lookup.
 */
package com.talravan.ui.thread.message;

public abstract class ThreadMessageScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.talravan.ui.thread.message.ThreadMessageScreenViewModel";
}
