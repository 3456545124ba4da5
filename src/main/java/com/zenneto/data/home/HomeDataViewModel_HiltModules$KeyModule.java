/*
 * Supplies a constant true flag tied to the HomeDataViewModel key.
 */
package com.zenneto.data.home;

public final class HomeDataViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
