/*
 * Stores HomeDataViewModel's qualified class name as the lazy key for its provided flag.
 */
package com.zenneto.data.home;

public final class HomeDataViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.zenneto.data.home.HomeDataViewModel";
}
