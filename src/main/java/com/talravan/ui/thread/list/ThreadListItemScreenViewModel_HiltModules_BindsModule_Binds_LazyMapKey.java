/*
 * Stores the fully qualified ThreadListItemScreenViewModel class name as a static key string for
 * lookup.
 */
package com.talravan.ui.thread.list;

public abstract class ThreadListItemScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.talravan.ui.thread.list.ThreadListItemScreenViewModel";
}
