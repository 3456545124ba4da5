/*
 * provide() always returns true; the class has no state and no other logic.
 */
package com.talravan.ui.thread.message;

public abstract class ThreadMessageScreenViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
