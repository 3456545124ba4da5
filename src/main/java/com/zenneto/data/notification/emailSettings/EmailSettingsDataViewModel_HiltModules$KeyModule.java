/*
 * Supplies a constant true flag tied to the EmailSettingsDataViewModel key.
 */
package com.zenneto.data.notification.emailSettings;

public final class EmailSettingsDataViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
