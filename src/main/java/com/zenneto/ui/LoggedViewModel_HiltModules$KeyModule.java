/*
 * Static provide always returns true, a constant marker value for wiring.
 */
package com.zenneto.ui;

public final class LoggedViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
