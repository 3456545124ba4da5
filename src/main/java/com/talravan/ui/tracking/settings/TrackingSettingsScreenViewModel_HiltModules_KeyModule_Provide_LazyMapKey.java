/*
 * Stores the fully qualified TrackingSettingsScreenViewModel class name as a static key string for
 * lookup.
 */
package com.talravan.ui.tracking.settings;

public abstract class TrackingSettingsScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.talravan.ui.tracking.settings.TrackingSettingsScreenViewModel";
}
