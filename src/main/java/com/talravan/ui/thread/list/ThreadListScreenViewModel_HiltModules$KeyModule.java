/*
 * provide() always returns true; the class has no state and no other logic.
 */
package com.talravan.ui.thread.list;

public abstract class ThreadListScreenViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
