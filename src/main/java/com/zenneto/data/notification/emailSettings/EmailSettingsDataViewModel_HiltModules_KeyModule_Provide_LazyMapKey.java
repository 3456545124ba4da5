/*
 * Stores EmailSettingsDataViewModel's fully qualified class name, used as the lazy map key for its
 * provided flag.
 */
package com.zenneto.data.notification.emailSettings;

public final class EmailSettingsDataViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.zenneto.data.notification.emailSettings.EmailSettingsDataViewModel";
}
