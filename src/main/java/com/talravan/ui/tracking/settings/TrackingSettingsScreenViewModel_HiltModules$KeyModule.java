/*
 * provide() always returns true; the class has no state and no other logic.
 */
package com.talravan.ui.tracking.settings;

public abstract class TrackingSettingsScreenViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
