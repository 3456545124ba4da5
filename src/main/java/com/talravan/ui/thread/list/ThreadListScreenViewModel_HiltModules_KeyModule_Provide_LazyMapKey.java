/*
 * Stores the fully qualified ThreadListScreenViewModel class name as a static key string.
 */
package com.talravan.ui.thread.list;

public abstract class ThreadListScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.talravan.ui.thread.list.ThreadListScreenViewModel";
}
