/*
 * provide() always returns true; the class has no state and no other logic.
 */
package com.talravan.ui.swipe;

public abstract class SwipeScreenViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
