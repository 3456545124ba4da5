/*
 * Static provide() takes no input and always returns true.
 */
package com.zenneto.data.user;

public final class MagicModeProfileDataViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
