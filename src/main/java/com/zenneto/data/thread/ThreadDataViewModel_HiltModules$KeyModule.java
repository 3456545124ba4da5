/*
 * Static provide() takes no input and always returns true.
 */
package com.zenneto.data.thread;

public final class ThreadDataViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
