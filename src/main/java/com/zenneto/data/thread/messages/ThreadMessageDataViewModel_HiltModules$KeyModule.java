/*
 * Static provide() takes no input and always returns true.
 */
package com.zenneto.data.thread.messages;

public final class ThreadMessageDataViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
