/*
 * Static provide always returns true, a constant marker value for wiring.
 */
package com.zenneto.ui.account;

public final class AccountScreenViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
