/*
 * Public static string giving the ThreadListItemDataViewModel class by fully qualified name.
 */
package com.zenneto.data.thread.list;

public final class ThreadListItemDataViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.zenneto.data.thread.list.ThreadListItemDataViewModel";
}
