/*
 * Public static string giving the ThreadMessageDataViewModel class by fully qualified name.
 */
package com.zenneto.data.thread.messages;

public final class ThreadMessageDataViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.zenneto.data.thread.messages.ThreadMessageDataViewModel";
}
