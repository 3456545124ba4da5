/*
 * Supplies a constant true flag tied to the AccountDataViewModel key.
 */
package com.zenneto.data.account;

public final class AccountDataViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
