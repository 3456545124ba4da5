/*
 * Static provide() takes no input and always returns true.
 */
package com.zenneto.data.thread.list;

public final class ThreadListDataViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
