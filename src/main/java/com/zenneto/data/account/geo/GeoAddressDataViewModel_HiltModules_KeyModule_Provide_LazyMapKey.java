/*
 * Stores GeoAddressDataViewModel's qualified class name as the lazy key for its provided flag.
 */
package com.zenneto.data.account.geo;

public final class GeoAddressDataViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.zenneto.data.account.geo.GeoAddressDataViewModel";
}
